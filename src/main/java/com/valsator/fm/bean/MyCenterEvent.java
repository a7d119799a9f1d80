/*
 * An empty class with no fields; only its type carries meaning.
 */
package com.valsator.fm.bean;

public class MyCenterEvent {
}
