package com.torrafen.moho.data.pojo.group;

import com.torrafen.moho.data.pojo.DiscoverActivityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged activity list of the discover tab, plus the activities shown in its banner.
 */
public class DiscoverActivityGroup extends ListGroup<DiscoverActivityItem> {
    private final List<DiscoverActivityItem> bannerItems = new ArrayList<>();

    public List<DiscoverActivityItem> getDiscoverActivityItems() {
        return getData();
    }

    public List<DiscoverActivityItem> getDiscoverActivityBannerItems() {
        return bannerItems;
    }
}
