/*
 * Declares the string names of TV input sources as shared constants, from ATV and DTV through HDMI
 * and VGA to CUSTOM, ANDROID and UNKNOWN; interface fields are implicitly public, static and
 * final.
 */
package com.fenmevik.tv;

import com.fenmevik.tv.common.IConfigGroup;

public interface ITvConfig extends IConfigGroup {

    public String INPUT_SOURCE_NAME_ATV = "ATV";
    public String INPUT_SOURCE_NAME_DTV = "DTV";
    public String INPUT_SOURCE_NAME_COMPONENT = "COMPONENT";
    public String INPUT_SOURCE_NAME_COMPOSITE = "COMPOSITE";
    public String INPUT_SOURCE_NAME_HDMI = "HDMI";
    public String INPUT_SOURCE_NAME_SCART = "SCART";
    public String INPUT_SOURCE_NAME_SVIDEO = "SVIDEO";
    public String INPUT_SOURCE_NAME_VGA = "VGA";
    public String INPUT_SOURCE_NAME_CUSTOM = "CUSTOM";
    public String INPUT_SOURCE_NAME_ANDROID = "ANDROID";
    public String INPUT_SOURCE_NAME_UNKNOWN = "UNKNOWN";

}
