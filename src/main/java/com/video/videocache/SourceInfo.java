package com.video.videocache;

/**
 * Metadata of one source, kept by SourceInfoStorage under the source's url. Nothing in the app
 * stores or reads any yet, so it carries no field.
 */
public class SourceInfo {
}
