/*
 * Spaces the rows of a RecyclerView through getItemOffsets, converting 1 dp to pixels with UtilBox
 * on each call.
 */
package com.valsator.fm.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1 dp gap above every row but the first.
 */
public class HomeVideoV1Decoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1) get no offset; at density 3 the gap is 3 px.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = UtilBox.dip2px(1, view.getContext());
        }
    }
}
