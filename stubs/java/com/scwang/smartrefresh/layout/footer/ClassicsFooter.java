// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh), which is not served
// here: the served 3.0.0-alpha classics footer under its old name.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    /** Size of the arrow and progress images, in dp. */
    @Override
    public ClassicsFooter setDrawableSize(float dp) {
        super.setDrawableSize(dp);
        return this;
    }
}
