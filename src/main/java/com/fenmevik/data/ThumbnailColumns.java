/*
 * Collects column-name strings as public constants so that code reading or writing these rows uses
 * one spelling for each name. The names mix case styles, such as thumbnail_uri, LabelText and
 * isVodCollect, so each must be used exactly as written.
 */
package com.fenmevik.data;

public class ThumbnailColumns {
    public static final String ImageUriColumn = "thumbnail_uri";
    /**
     * Uses the same name as Android's BaseColumns._ID.
     */
    public static final String ImageIdColumn = "_id";
    public static final String LabelTextColumn = "LabelText";
    public static final String LabelIconColumn = "LabelIcon";
    public static final String FavoriteColumn = "favorite";
    public static final String FreshColumn = "Fresh";
    public static final String LiveColumn = "Live";
    public static final String NewColumn = "New";
    public static final String OnlineColumn = "Online";
    public static final String ProgressColumn = "Progress";
    public static final String RatingColumn = "Rating";
    public static final String DetailUriColumn = "DetailUri";

    /**
     * Media type
     */
    public static final String MediaTypeColumn = "media_type";
    /**
     * Paired with the media_type column above.
     */
    public static final String MediaSubTypeColumn = "media_sub_type";

    public static final String ContentTypeColumn = "contentType";

    public static final String ClipColumn = "clip";

    /***
     * The definition
     */
    public static final String DefinitionColumn = "definition";

    /***
     * the category id
     */
    public static final String CategoryIdColumn = "category_id";

    /***
     * The update mark of vod
     */
    public static final String UpdateMarkColumn = "update_mark";

    /***
     * VOD COLLECT FLAG
     */
    public static final String VodCollectColumn = "isVodCollect";

    /***
     * VOD WATCH COUNT
     */
    public static final String WatchCountColumn = "watch_count";

    public static final String TypeCodeColumn = "typecode";

    /**
     * The start and end index columns form a pair sharing the hl_ prefix.
     */
    public static final String EndIndexColumn = "hl_end_index";
    public static final String StartIndexColumn = "hl_start_index";
}
