package com.torrafen.moho.data.pojo.group;

import com.torrafen.moho.data.pojo.DiscoverActivityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged activity list of the discover tab. Its banner shows the pictures of the loaded
 * activities, in list order (the banner's image loader takes picture urls, and a banner tap is
 * read as an index into the activity list).
 */
public class DiscoverActivityGroup extends ListGroup<DiscoverActivityItem> {

    public List<DiscoverActivityItem> getDiscoverActivityItems() {
        return getData();
    }

    public List<String> getDiscoverActivityBannerItems() {
        List<String> pictures = new ArrayList<>();
        for (DiscoverActivityItem item : getData()) {
            pictures.add(item.getAtPicUrl());
        }
        return pictures;
    }
}
