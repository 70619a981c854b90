package com.fenmevik.tv.common;

/**
 * A callback object handed to the native layer.
 *
 * @hide
 */
public class JNIEvent {
}
