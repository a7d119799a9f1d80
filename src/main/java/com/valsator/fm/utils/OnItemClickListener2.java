package com.valsator.fm.utils;

import android.view.View;

public interface OnItemClickListener2 {

    /**
     * @param groupPosition 组别
     * @param itemPosition  item
     */
    void onItemClick(View view, int groupPosition, int itemPosition);
}
