/*
 * Subclasses MeizuPushReceiver without adding or overriding anything, so all behaviour is
 * inherited.
 */
package com.valsator.fm.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuPushCustomReceiver extends MeizuPushReceiver {
}
