/*
 * Gives activities a shared screen frame. onCreate installs a common layout with a title bar,
 * more-button, divider and no-network hint, then inflates the subclass's layout, named by
 * setBaseView, into a container inside that frame. Subclasses pick the title through setTitleText
 * and can react to back, more-image, more-text and hint clicks by overriding the hook methods. For
 * the activity's lifetime it is registered with BusUtils, locked to portrait, and given the theme
 * status-bar colour and keyboard mode. Subclasses must call super.onCreate before touching any
 * views, because the layout and container exist only after it returns.
 */
package com.valsator.fm.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BusUtils;
import com.valsator.fm.R;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.StatusBarCompat;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.NoNetHintView;

public abstract class BaseActivity extends SuperBaseActivity {
    /**
     * These frame views are assigned in initView, so the setters below work only after onCreate
     * has run; before that the fields are null.
     */
    private TextView base_activity_moretext, base_activity_title_text;//标题和更多文本
    private ImageView base_activity_back, base_activity_more;//返回和更多图片
    private FrameLayout base_activity_father_view;//子view父容器
    private View base_activity_divider_line;//分割线
    private RelativeLayout base_activity_title;//标题View

    /**
     * Protected so subclasses can show or hide the hint; its clicks reach onNoNetHintClick.
     */
    protected NoNetHintView noNetHintView;

    /**
     * Set to this in onCreate, so anonymous callbacks in subclasses can get the activity without
     * qualifying this.
     */
    protected Context mContext;

    /**
     * 设置默认页面
     */
    public abstract int setBaseView();

    /**
     * 设置默认标题
     */
    public abstract String setTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById there searches this frame layout.
        setContentView(R.layout.activity_base);
        DebugUtils.d(BaseActivity.class.getSimpleName(), BaseActivity.this.getClass().getName());
        mContext=this;
        // Paired with unregister in onDestroy, so the bus never keeps a destroyed activity
        // registered.
        BusUtils.register(this);
        // ADJUST_RESIZE shrinks the window while the keyboard is open, and STATE_HIDDEN keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        StatusBarCompat.setStatusBarColor(BaseActivity.this, ContextCompat.getColor(BaseActivity.this, R.color.theme));
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    private void initView() {
        //基类引用的控件
        base_activity_moretext = (TextView) findViewById(R.id.base_activity_moretext);
        base_activity_back = (ImageView) findViewById(R.id.base_activity_back);
        base_activity_father_view = (FrameLayout) findViewById(R.id.base_activity_father_view);
        base_activity_more = (ImageView) findViewById(R.id.base_activity_more);
        base_activity_title = (RelativeLayout) findViewById(R.id.base_activity_title);
        base_activity_title_text = (TextView) findViewById(R.id.base_activity_title_text);
        base_activity_divider_line = findViewById(R.id.base_activity_divider_line);

        // The child layout is inflated with no parent. addView then gives it the FrameLayout's
        // default match-parent layout params in place of the root params from its XML.
        base_activity_father_view.addView(View.inflate(BaseActivity.this, setBaseView(), null));

        // setTitleText is called twice, here and for the text below. A null or "" title hides the
        // bar. A single space, as returned by BindAlipayActivity, is not empty, so the bar stays
        // visible with blank text.
        if (TextUtils.isEmpty(setTitleText())) {
            base_activity_title.setVisibility(View.GONE);
        } else {
            base_activity_title.setVisibility(View.VISIBLE);
        }
        base_activity_title_text.setText(setTitleText());//默认标题

        base_activity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener();
            }
        });
        base_activity_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreImgListener();
            }
        });
        base_activity_moretext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moretextListener();
            }
        });

        // The hint view comes from the frame layout, not the subclass layout, so every subclass
        // has it.
        noNetHintView = (NoNetHintView) findViewById(R.id.hint_no_net);
        noNetHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoNetHintClick();
            }
        });
    }


    /**
     * Empty by default; subclasses override it to retry work after a network failure.
     */
    protected void onNoNetHintClick() {
    }

    protected void setLineGone() {
        base_activity_divider_line.setVisibility(View.GONE);
    }

    // *************************************以下***********基类引用的控件的默认事件即操作**************************

    public void backListener() {//返回键操作事件
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        UtilBox.hintKeyboard(BaseActivity.this);
        finish();

    }

    public void moreImgListener() {//更多图片

    }

    public void moretextListener() {//更多文字

    }

    /**
     * Overloads Activity.setTitle(CharSequence). A String argument picks this version, which
     * changes only the frame's title text.
     */
    public void setTitle(String title) {
        base_activity_title_text.setText(title);
    }

    /**
     * setMoreImg and setMoreText each show one of the two more-controls and hide the other;
     * setMoreImgText shows both.
     */
    public void setMoreImg(int drawable) {
        base_activity_moretext.setVisibility(View.GONE);
        base_activity_more.setVisibility(View.VISIBLE);
        base_activity_more.setImageResource(drawable);
    }

    public void setMoreText(String more) {
        base_activity_moretext.setVisibility(View.VISIBLE);
        base_activity_more.setVisibility(View.GONE);
        base_activity_moretext.setText(more);
    }

    public void setMoreImgText(int drawable, String more) {
        base_activity_moretext.setVisibility(View.VISIBLE);
        base_activity_more.setVisibility(View.VISIBLE);
        base_activity_more.setImageResource(drawable);
        base_activity_moretext.setText(more);
    }

    public void setBaseBack(String BaseColor) {
        // Color.parseColor takes strings such as "#FFFFFF" and throws IllegalArgumentException for
        // text it cannot parse.
        base_activity_father_view.setBackgroundColor(Color.parseColor(BaseColor));
    }

    public void showBack(boolean isback) {
        if (isback) {
            base_activity_back.setVisibility(View.VISIBLE);
        } else {
            base_activity_back.setVisibility(View.GONE);
        }
    }

    public void setTitleTextColor(int colorid) {
        // colorid is a colour resource id, resolved through the resources before it is applied.
        base_activity_title_text.setTextColor(getResources().getColor(colorid));
    }

    /**
     * color is applied as a packed colour value, not a resource id. setTitleTextColor, by contrast,
     * resolves a resource id.
     */
    public void setTitleBackground(int color) {
        base_activity_title.setBackgroundColor(color);
    }

    public void setTitleBackgroundImg(int bgid) {
        base_activity_title.setBackgroundResource(bgid);
    }

    protected void SetStatusBarColor(int colorID){
        // colorID is a colour resource id, resolved the same way as the default theme colour in
        // onCreate.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(BaseActivity.this, colorID));
    }
    protected void setTranslucentStatusBar(){
        StatusBarCompat.translucentStatusBar(this);
    }
    /**
     * Does not call super. Back press does the same as the title back button: hide the keyboard,
     * then finish.
     */
    @Override
    public void onBackPressed() {
        UtilBox.hintKeyboard(BaseActivity.this);
        finish();
    }
}
