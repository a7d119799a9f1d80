/*
 * Callback for an item click, giving the clicked view and its position.
 */
package com.valsator.fm.utils;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
