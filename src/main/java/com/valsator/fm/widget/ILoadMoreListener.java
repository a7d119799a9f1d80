/*
 * Callback with a single no-argument hook that asks the implementer to load more items.
 */
package com.valsator.fm.widget;

public interface ILoadMoreListener {
    void onLoadMore();
}
