// Stand-in for dueeeke videoplayer 2.x (com.dueeeke.videoplayer), which is not served here: hands
// on to the controller of the served dkplayer 3.3.7, which inflates getLayoutId() into itself, so
// controllerView is the controller.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseVideoController extends xyz.doikki.videoplayer.controller.BaseVideoController {
    protected View controllerView;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        controllerView = this;
    }
}
