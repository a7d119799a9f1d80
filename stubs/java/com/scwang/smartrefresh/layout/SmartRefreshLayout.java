// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh), which is not served
// here: the old static setters register the creators on the served 3.0.0-alpha
// com.scwang.smart.refresh.layout.SmartRefreshLayout, so they reach every refresh layout.
package com.scwang.smartrefresh.layout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class SmartRefreshLayout {

    public static void setDefaultRefreshHeaderCreator(final DefaultRefreshHeaderCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, layout) -> creator.createRefreshHeader(context, asOld(layout)));
    }

    public static void setDefaultRefreshFooterCreator(final DefaultRefreshFooterCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (context, layout) -> creator.createRefreshFooter(context, asOld(layout)));
    }

    /** Shows the served layout to an old-API creator; every call goes on to the served layout. */
    private static RefreshLayout asOld(final com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        if (layout == null || layout instanceof RefreshLayout) {
            return (RefreshLayout) layout;
        }
        return (RefreshLayout) Proxy.newProxyInstance(RefreshLayout.class.getClassLoader(),
                new Class<?>[]{RefreshLayout.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(layout, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
