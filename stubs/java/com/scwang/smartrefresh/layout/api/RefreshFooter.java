// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh), which is not served
// here: the old name of the served 3.0.0-alpha RefreshFooter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
