package com.valsator.fm.widget;

/**
 * item滚动监听器
 */
public interface OnViewPagerListener {
    /**
     * 页面初始化完成时调用
     */
    void onInitComplete();

    /**
     * 释放视频调用
     *
     * @param isNext   是否是滑动到下一个
     * @param position 当前位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 播放调用
     *
     * @param position      当前位置
     * @param isBottomCheck 是否是滑动到底部
     */
    void onPageSelected(int position, boolean isBottomCheck);

}
