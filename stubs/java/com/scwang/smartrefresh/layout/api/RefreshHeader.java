// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh), which is not served
// here: the old name of the served 3.0.0-alpha RefreshHeader.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
