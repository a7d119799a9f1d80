package com.valsator.fm.bean;

/**
 * 视频暂停播放
 */
public class HomeVideoPauseEvent {
}
