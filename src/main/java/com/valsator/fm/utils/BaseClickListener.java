/*
 * Callback for a click on a single item, receiving the clicked view.
 */
package com.valsator.fm.utils;

import android.view.View;

public interface BaseClickListener {
    /**
     * item被点击时回调
     */
    void onItemClick(View view);
}
