package com.valsator.fm.utils;

/**
 * ad controller callback.
 */
public interface ControllerListener {

    /**
     * The method is called back when the ad is clicked.
     */
    void onAdClick();
}
