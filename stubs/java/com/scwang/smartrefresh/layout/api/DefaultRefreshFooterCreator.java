// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh), which is not served
// here: the old footer creator, wrapped by SmartRefreshLayout into the served one.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
