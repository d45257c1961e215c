package com.torrafen.moho.data.pojo.group;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list as a screen loads it: the items loaded so far, the number of pages loaded
 * (curPage, 0 before the first page), whether a load is running and whether more pages exist.
 */
public class ListGroup<T> {
    private final List<T> data = new ArrayList<>();
    private int curPage;
    private boolean onLoading;
    private boolean hasMore = true;

    public List<T> getData() {
        return data;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public boolean isOnLoading() {
        return onLoading;
    }

    public void setOnLoading(boolean onLoading) {
        this.onLoading = onLoading;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
