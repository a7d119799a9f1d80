// Stand-in for the SmartRefreshLayout 1.x MaterialHeader (com.scwang.smartrefresh), which is not
// served here: an own header for the served 3.0.0-alpha kernel, a round spinning progress bar.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context, null, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (36 * density);
        ProgressBar progress = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_IN_PARENT);
        addView(progress, lp);
        setMinimumHeight((int) (70 * density));
    }
}
