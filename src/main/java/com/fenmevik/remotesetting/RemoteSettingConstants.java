/*
 * Plain int and String constants grouped into nested holder classes: widget kinds, submenu dialog
 * kinds and root menu tokens, then paired register/unregister action names and two extra keys.
 * Nothing here holds state.
 */
package com.fenmevik.remotesetting;

public final class RemoteSettingConstants {

    /**
     * Codes run from 0 to 6, and they overlap the values in the other nested groups, so a bare int
     * is only a view type when the caller knows which group it came from.
     */
    public static final class ViewType {
        public static final int NONE = 0;
        public static final int BUTTON = 1;
        public static final int SWITCH = 2;
        public static final int PROGRESS_BAR = 3;
        public static final int DROPDOWN_SPINNER = 4;
        public static final int STRIP_BAR = 5;
        public static final int DETAIL_ITEM = 6;
    }

    public static final class SubMenuType {
        public static final int DIALOG_COMMON = 0;
        public static final int DIALOG_ALERT = 1;
        public static final int DIALOG_EDIT = 2;
        public static final int DIALOG_LIST = 3;
    }

    public static final class RootMenuToken {
        public static final int DEFAULT = 0;
        /**
         * MENU_SILO has the same value as DEFAULT (0), so comparing against 0 cannot tell these
         * two apart.
         */
        public static final int MENU_SILO = 0;
        public static final int MENU_PIC = 1;
        public static final int MENU_SCREEN = 2;
        public static final int MENU_3D = 3;
        public static final int MENU_SOUND = 4;
        public static final int MENU_TUNER = 5;
    }

    public static final String ACTION_REGISTER_SILO_SETTINGS =
            "com.fenmevik.remotesetting.REGISTER_SILO_SETTINGS";
    /**
     * Each REGISTER action has an UNREGISTER counterpart with the same package prefix.
     */
    public static final String ACTION_UNREGISTER_SILO_SETTINGS =
            "com.fenmevik.remotesetting.UNREGISTER_SILO_SETTINGS";
    public static final String ACTION_REGISTER_SYSTEM_SETTINGS =
            "com.fenmevik.remotesetting.REGISTER_SYSTEM_SETTINGS";
    public static final String ACTION_UNREGISTER_SYSTEM_SETTINGS =
            "com.fenmevik.remotesetting.UNREGISTER_SYSTEM_SETTINGS";

    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_AUTHORITY = "authority";
}
