package com.torrafen.moho.data.pojo.group;

import com.torrafen.moho.data.pojo.DiscoverColumnItem;

import java.util.List;

/**
 * The paged programme grid of the discover tab.
 */
public class DiscoverColumnGroup extends ListGroup<DiscoverColumnItem> {

    public List<DiscoverColumnItem> getDiscoverColumnItems() {
        return getData();
    }
}
