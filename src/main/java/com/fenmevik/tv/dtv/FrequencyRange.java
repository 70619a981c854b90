/*
 * An empty class that offers only a public no-argument constructor.
 */
package com.fenmevik.tv.dtv;

/**
 * The frequency range of a country, filled by the native layer.
 *
 * @hide
 */
public class FrequencyRange {

    public FrequencyRange() {
    }
}
