package com.valsator.fm.cache;

/**
 * Video preloading for the home feed. HomeV2Fragment only declares a field of this type and never
 * uses it; downloads ahead of playback are done by VideoCacheManager.
 */
public class PreloadManager {
}
