package com.fenmevik.data;

import android.net.Uri;

public class VodDataContract{

    /**
     * ContentResolver sends a URI to the provider registered under that URI's authority. This
     * string must equal the authority the provider declares, or every URI built here reaches no
     * provider.
     */
    public static final String AUTHORITY = "com.fenmevik.data.vod";
    
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final String VOD_SOURCE_PROPERTY_NAME = "com.fenmevik.vod_source";
    
    /**
     * Same string as ExternalPlayerAction.PlayerActionParameter.SOURCE and the "source" literal
     * read in isFenmevikCloudTvShow. They are separate declarations, so a rename must touch all
     * three.
     */
    public static final String SOURCE = "source";

    public static final String CNTV_SOURCE = "CNTV";

    public static final String FENMEVIK_CLOUD_SOURCE = "FENMEVIK_CLOUD";

    /**
     * Current source; Fenmevik Cloud is the default.
     * */
    public static String VOD_SOURCE = FENMEVIK_CLOUD_SOURCE; 

    public static final class InitSourcePlugin{
    	public static final String INIT_SOURCE_PLUGIN = "init_source";
        public static final Uri CONTENT_URI = 
            Uri.withAppendedPath(AUTHORITY_URI, INIT_SOURCE_PLUGIN);
        public static final class InitSourcePluginResult{
            public static final String RESULT_CODE = "resultCode";
            public static final String RESULT_MESSAGE = "resultMesssage";
        }
        public static final String VERSION_CODE_APP = "app_version_code";
    }
    
    public static final class ApplicationDescriptor{
        public static final String TABLE_NAME = "application_descriptor";
        public static final Uri CONTENT_URI = 
            Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final class Columns {
            public static final String _ID = "_id";
            public static final String DATA = "data";
            public static final String TOKEN = "token";
        };
        
        public static final class ApplicationDescriptorQueryParameter{
            public static final String FETCH_ONLY = "fetch_only";

        }
    }
    
    public static final class SwitchApplicationDescriptor{
        public static final String TABLE_NAME = "switch_application_descriptor";
        public static final Uri CONTENT_URI = 
            Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final class Columns {
            public static final String _ID = "_id";
            public static final String RESULT = "result";
        };
        
        public static final class SwitchApplicationDescriptorQueryParameter{
            /**
             * Same string, "token", as ApplicationDescriptor.Columns.TOKEN.
             */
            public static final String TOKEN = "token";

        }
    }

    public static final class PluginNetworkStatus{
        public static final String TABLE_NAME = "plugin_network_status";
        public static final Uri CONTENT_URI = 
            Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final class Columns {
            public static final String _ID = "_id";
            public static final String RESULT = "result";
        };
        
    }

    /**
     * Not final, so the query classes below can extend it and share its columns. A subclass that
     * declares its own CONTENT_URI or TABLE_NAME hides the one here rather than replacing it.
     */
    public static class CollectionQuery {
        public static final String TABLE_NAME = "content_collection";

        public static final Uri CONTENT_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * If the query URI contains the query parameter "collectionId", we will
         * need to query in the Favorite / History collections
         */
        public static final String COLLECTION_ID = "collectionId";         

        /**
         * Content collection table columns; any types of data coming from any
         * type of sources will be mapped to these columns for an uniform
         * representation
         */
        public static final class Columns {
            /**
             * Account ID; The value of this column is filled in by the content
             * provider automatically
             */
            public static final String _ID = "_id";

            /** Item ID */
            public static final String ITEM_ID = "ItemId";

            /** Content Parent ID */
            public static final String PARENT_ID = "ParentId";

            /** Display name */
            public static final String NAME  = "LabelText";

            /** The content sales price */
            public static final String PRICE = "price";

            /** Poster picture url */
            public static final String POSTER_URL = "ImageUri";
            
            /** Content remote picture url */
            public static final String REMOTE_POSTER_URL = "remote_poster_url";              

            /** Details URL */
            public static final String DETAIL_URL  = "DetailUri";

            /** The string value to indicate this is a new content */
            public static final String IS_NEW = "New";

            /** Rating value */
            public static final String RATING = "Rating";

            /** Is marked as favorite by user */
            public static final String FAVORITE = "favorite";            

            /** Is this an online content */
            public static final String ONLINE = "Online";

            /** Progress value */
            public static final String PROGRESS = "Progress";

            /** Content Type */
            public static final String CONTENT_TYPE = "contentType";

            public static final String IS_CLIP = "clip";

            /** Content definition - SD/HD/FHD/UHD etc */
            public static final String DEFINITION = "definition";

            /** Content category id */
            public static final String CATEGORY_ID = "category_id";
            
            /** Content update mark */
            public static final String UPDATE_MARK = "update_mark";
            
            /** Content isVodCollect mark */
            public static final String VOD_COLLECT = "isVodCollect";

            /** Content watch count */
            public static final String WATCH_COUNT = "watch_count";      
            
            /** Content typecode */
            public static final String TYPE_CODE = "typecode"; 
            
            public static final String HL_START_INDEX = "hl_start_index";
            
            public static final String HL_END_INDEX = "hl_end_index";
        };

        /**
         * Definition codes are strings, not ints, so compare them with equals. Parsed as numbers
         * they run 11, 21, 31, 41, 51.
         */
        public static final class DefinitionColumn {
            public static final String VIDEO_NORMAL_DEFINITION = "11";
            public static final String VIDEO_HIGH_DEFINITION = "21";
            public static final String VIDEO_SUPER_DEFINITION = "31";
            public static final String VIDEO_1080P_DEFINITION = "41";
            public static final String VIDEO_4K_DEFINITION = "51";
        }
    }
    
    /**
     * Inherits TABLE_NAME, COLLECTION_ID, Columns and DefinitionColumn from CollectionQuery.
     * SearchQuery.Columns is the same class as CollectionQuery.Columns, so search rows share its
     * column names.
     */
    public static final class SearchQuery extends CollectionQuery {      
        /**
         * Use vendor's specific collection
         */
        public static final String COLLECTION_ID_SEARCH = "search_collection";
                
        public static final Uri CONTENT_URI = CollectionQuery.CONTENT_URI
                .buildUpon()
                .appendQueryParameter(CollectionQuery.COLLECTION_ID, COLLECTION_ID_SEARCH)
                .build();
        
        /**
         * Additional query parameters.
         */
        public static final class SearchQueryParameter {
            
            /** Search type */
            public static final String TYPE = "type"; 
            
            /** Search keyword */
            public static final String KEYWROD = "keyword"; 
            
            /** Content category id */
            public static final String CATEGORYID = "category_id"; 
            
            /**
             * Whether the search results are from outer source when the content
             * does not exist in cache db.
             * */
            public static final String OUTER_SEARCH_RESULT = "outer_search_result";
            
        }
    }
    
    public static final class RetrievalQuery extends CollectionQuery {      
        
        /**
         * Use vendor's specific collection
         */
        public static final String COLLECTION_ID_RETRIEVAL = "filter_collection";
                
        public static final Uri CONTENT_URI = CollectionQuery.CONTENT_URI
                .buildUpon()
                .appendQueryParameter(CollectionQuery.COLLECTION_ID, COLLECTION_ID_RETRIEVAL)
                .build();
        
        /**
         * Additional query parameters.
         */
        public static final class RetrievalQueryParameter{
            
            /** Retrieval type */
            public static final String TYPE     = "type" ;
            
            /** Retrieval Year */
            public static final String YEAR     = "year";
            
            /** Retrieval Region */
            public static final String REGION   = "region";
            
            /** Retrieval Genre */
            public static final String GENRE    = "genre";            
            
        }
        
    }
    
    /**
     * Unlike the search, retrieval, history and favorite queries, this class hides TABLE_NAME and
     * uses its own path, "related_content", instead of a collectionId parameter. It still inherits
     * CollectionQuery.Columns, so its rows use the same column names.
     */
    public static final class RelatedContent extends CollectionQuery {
        public static final String TABLE_NAME = "related_content";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                TABLE_NAME);

        /**
         * Additional query parameters.
         */
        public static final class RelatedContentQueryParameter {

            /** "movie" or "tv" */  
            public static final String CONTENT_TYPE = "content_type";
            
            /** program series id */
            public static final String PROGRAM_SERIES_ID = "programSeriesId";
            
            /** directors name */
            public static final String DIRECTORS = "directors";
            
            /** actors name */
            public static final String ACTORS = "actors";
            
        }
    }

    /**Used for Vod album content data*/
    public static final class VodAlbumContent extends CollectionQuery {
        public static final String TABLE_NAME = "vodalbum_content";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                TABLE_NAME);

        /**
         * Additional query parameters.
         */
        public static final class VodAlbumContentQueryParameter {
            /** program series id */
            public static final String PROGRAM_SERIES_ID = "programSeriesId";
        }
    }
    
    /**Used for Recommended content data*/
    public static final class RecommendedContent extends CollectionQuery {
        public static final String TABLE_NAME = "recommended_content";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                TABLE_NAME);
    }
    
    
    /**
     * The URI for getting contents from the history collection 
     */
    public static final class HistoryCollectionQuery extends CollectionQuery {      
       
        /*
         * Use vendor's specific collection
         */
        public static final String COLLECTION_ID_HISTORY = "history_collection";        
        
        public static final Uri CONTENT_URI = CollectionQuery.CONTENT_URI
                .buildUpon()
                .appendQueryParameter(CollectionQuery.COLLECTION_ID, COLLECTION_ID_HISTORY)
                .build();         
        
        /** History date */
        public static final String HISTORY_DATE = "history_Date"; 
        /**vendor define every historic time*/
        public static final String HISTORY_DATE_TODAY = "today";
        
        public static final String HISTORY_DATE_YESTERDAY = "yesterday";
        
        public static final String HISTORY_DATE_BEFOREYESTERDAY = "before_yesterday";
        
        public static final String HISTORY_DATE_THISWEEK = "this_week";
        
        public static final String HISTORY_DATE_LASTWEEK = "last_week";
        
        public static final String HISTORY_DATE_MOREEARLIER = "more_earlier";
    
    }
    
    /**
     * URI for getting contents from favorite collection 
     */
    public static final class FavoriteCollectionQuery extends CollectionQuery {
      
        /**
         * Use vendor's specific collection
         */
        public static final String COLLECTION_ID_FAVORITE = "favorited_collection";        
        
        public static final Uri CONTENT_URI = CollectionQuery.CONTENT_URI
                .buildUpon()
                .appendQueryParameter(CollectionQuery.COLLECTION_ID, COLLECTION_ID_FAVORITE)
                .build();               
        
        /**
         * Additional query parameter.
         */
        public static final class FavoriteCollectionQueryParameters {
            
            /** Favorite type */
            public static final String TYPE = "type"; 
            
        }
        
        
    }
    
    
    public static final class PlayerAction
    {
        public static final String TABLE_NAME = "player_action";
        public static final Uri CONTENT_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);      
        
        /**
         * Additional query parameters.
         */
        public static final class PlayerActionParameter {

            /** Action - open, close or seek */  
            public static final String ACTION = "action";
            
            /** Played url */
            public static final String PLAYED_URL = "played_url";
            
        }
        
        /**
         * Additional query parameter values.
         */
        public static final class PlayerActionParameterValue {

            /** Open */  
            public static final String OPEN = "open";
            
            /** Close */
            public static final String CLOSE = "close";

            /** Seek */
            public static final String SEEK = "seek";
            
        }
        
        /**
         * Player action result keys.
         */
        public static final class PlayerActionResult {

            /** Status */  
            public static final String STATUS = "status";
            
            /** Video Stream URL */
            public static final String VIDEO_STREAM = "video_stream";
            
        }
        
    }

    public static final class ExternalPlayerAction
    {
        public static final String TABLE_NAME = "external_player_action";
        public static final Uri CONTENT_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);      
        
        /**
         * Additional query parameters.
         */
        public static final class PlayerActionParameter {

            /** Action - a key-value */  
            public static final String ACTION = "action";
            
            /** Source - such as television, movie, variety, etc */
            public static final String SOURCE = "source";
            
            /** Program Series Id */
            public static final String PROGRAM_ID = "programSeriesId";

            /** Episode id */
            public static final String EPISODE_ID = "episodeId";
            
            /** Last position by second */
            public static final String POSITION = "position";

            /** Last percentage */
            public static final String PERCENTAGE = "percentage";
            
            /** Event */
            public static final String EVENT = "event";
        }
        
        /**
         * Additional query parameter values.
         */
        public static final class PlayerActionParameterValue {

            /** History */  
            public static final String HISTORY = "history";
            
            /** Logging */
            public static final String LOGGING = "logging";

            /** packagenames */
            public static final String PACKAGENAMES = "packagenames";  
            
            
            /** Video Exit */
            public static final String VIDEO_EXIT = "video_exit";
            
            /** Video Start */
            public static final String VIDEO_START = "video_start";

            /** Video End */
            public static final String VIDEO_END = "video_end";
            
            /** Video Seek */
            public static final String VIDEO_SEEK = "video_seek";
          
            /** Video Buffering */
            public static final String VIDEO_BUFFERING = "video_buffering";
            
            /** Video Resolution Change */
            public static final String VIDEO_RESOLUTION_CHANGE = "video_resolution_change";
            
            /** Video Error */
            public static final String VIDEO_ERROR = "video_error";

            
        }  
    }
    
    /**
     * Content detail query/update/delete related data definitions 
     */
    public static final class ContentDetailData {
        /**
         * Table name used by this provider. Be sure this table name is unique 
         * across all other tables used by Vod Provider
         */    
        public static final String TABLE_NAME = "content_detail";

        public static final Uri CONTENT_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * For query parameter
         */
        public static final String PROGRAM_SERIES_ID = "programSeriesId";
        
        /**
         * For delete parameter
         */
        public static final class ContentDetailDeleteParameter {            
            public static final String HISTORY_ITEM = "history_item";
        }

        /**
         * For update field name/value pair
         */
        public static final class ContentDetailUpdateParameter {
            public static final String TITLE = "title";
            public static final String TYPE = "type";
            public static final String POSTER_URL = "poster_url";
            public static final String FAVORITE = "favorite";
            public static final String EPISODE_ID = "episode_id";
            /**
             * Same name as ContentDetailSourceData.Columns.LAST_POSITION_INFO and
             * Positions.Columns.LAST_POSITION_INFO.
             */
            public static final String LAST_POSITION_INFO = "last_position_info";
            /**
             * "Progress", with a capital P, is also the column name in CollectionQuery,
             * ContentDetailData and ContentDetailSourceData.
             */
            public static final String PROGRESS = "Progress";
            public static final String CONTENT_PROVIDER_NAME = "content_provider_name";
            /**
             * The update key is "clip", the same as CollectionQuery.Columns.IS_CLIP. The detail
             * and Tagged columns are "is_clip", so use the constant from the class that matches
             * the operation.
             */
            public static final String IS_CLIP = "clip";
            /**
             * Key "is_show", the same string as Tagged.Columns.SHOW_LEFT_BADGE.
             */
            public static final String SHOW_LEFT_BADGE = "is_show";
            public static final String DEFINITION = "definition";
        }       
        
        /**
         * Content detail query/update/delete column definitions
         */
        public static final class Columns {    
            
            /** Account ID; The value of this column is filled in by the content
             * provider automatically
             */        
            public static final String _ID = "_id";
    
            
            /**
             * Column "program_id", the same name as in Tagged and Positions. A lookup by series
             * uses the separate "programSeriesId" parameter, PROGRAM_SERIES_ID.
             */
            public static final String PROGRAM_ID = "program_id";               
    
            /** Video Length */
            public static final String LENGTH = "length";
            
            /** Video name */
            public static final String NAME = "name";
            
            /** Content type video, television, movie */
            public static final String TYPE = "type";
            
            /** Genre/class */
            public static final String CLASSES = "classes";
            
            /** Region */
            public static final String REGION = "region";
    
            /** Director */
            public static final String DIRECTOR = "director";
    
            /** Actors */
            public static final String ACTORS = "actors";
    
            /** Language */
            public static final String LANGUAGE = "language";
    
            /** Release date */
            public static final String RELEASE_DATE = "release_date";
            
            /** Product price */
            public static final String PRODUCT_PRICE = "product_price";
            
            /** Product name */
            public static final String PRODUCT_NAME = "product_name";
            
            /** Product type */
            public static final String PRODUCT_TYPE = "product_type";
            
            /** Poster picture url */
            public static final String POSTER_URL = "poster_url";
            
            /** Content remote picture url */
            public static final String REMOTE_POSTER_URL = "remote_poster_url";
            
            /** Content category id */
            public static final String CATALOG_ID = "catalog_id";
            
            /** Is new */
            public static final String ISNEW = "is_new";
            
            /** Description */
            public static final String DESCRIPTION = "description";
            
            /** Program total season */
            public static final String TOTAL_SEASON = "total_season";
            
            /** Definition */
            public static final String RESOLUTION = "resolution";
            
            /** Content Type */
            public static final String CONTENT_TYPE = "content_type";
            
            /** Favorite */
            public static final String FAVORITE = "Favorite";

            /** Progress */
            public static final String PROGRESS = "Progress";
            
            /** Sound Channel */
            public static final String SOUND_CHANNEL = "sound_channel";
            
            /** Rating_Value */
            public static final String RATING_VALUE = "rating_value";
            
            /** Episode Total */
            public static final String EPISODE_TOTAL = "episode_total";
            
            /** Back ground picture url */
            public static final String BACKGROUND_PIC_URL = "background_pic_url";
            
            /** Remote background picture url */
            public static final String REMOTE_BACKGROUND_PIC_URL = "remote_background_pic_url";
                        
            /** Human picture url */
            public static final String HUMAN_PIC_URL = "human_pic_url";
            
            /** Remote human picture url */
            public static final String REMOTE_HUMAN_PIC_URL = "remote_human_pic_url";
            
            /** Text picture url */
            public static final String TEXT_PIC_URL = "text_pic_url";
            
            /** Remote text picture url */
            public static final String REMOTE_TEXT_PIC_URL = "remote_text_pic_url";
            
            /** Video Count */
            public static final String VIDEOS_COUNT = "videos_count";
            
            /** Episode last watched */
            public static final String EPISODE_LAST_WATCHED = "episode_last_watched";

            public static final String IS_CLIP = "is_clip";
            
            public static final String DEFINITION = "definition";
            
            /** id matches with play url */
            public static final String RESOURCE_ID = "resuorce_id";
        };
    }
    
    /**
     * Content detail source query related data definitions 
     */
    public static final class ContentDetailSourceData {
        /**
         * Table name used by this provider. Be sure this table name is unique 
         * across all other tables used by Vod Provider
         */    
        public static final String TABLE_NAME = "content_detail_source";

        public static final Uri CONTENT_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * For query parameter
         */
        public static final class ContentDetailSourceQueryParameter {
            /**
             * Both go on the query string of CONTENT_URI, as
             * "content_detail_source?programSeriesId=…&seasonId=…".
             */
            public static final String PROGRAM_SERIES_ID = "programSeriesId";
            public static final String SEASON_ID = "seasonId";
        }
        
        /**
         * Content detail source column definitions
         */
        public static final class Columns {    
            
            /** Account ID; The value of this column is filled in by the content
             * provider automatically
             */        
            public static final String _ID = "_id";
    
            
            /**
             * Column "episode_id", the same name as Positions.Columns.EPISODE_ID and the update
             * key ContentDetailUpdateParameter.EPISODE_ID.
             */
            public static final String EPISODE_ID = "episode_id";               
            
            /** Episode Name */
            public static final String EPISODE_NAME = "episode_name";
            
            /** Episode File Size */
            public static final String EPISODE_FILE_SIZE = "episode_file_size";
            
            /** Episode Season */
            public static final String EPISODE_SEASON = "episode_season";
            
            /** Episode Resolution Flag */
            public static final String EPISODE_RESOLUTION_FLAG = "episode_resolution";
    
            /** Episode Action-Launch third party app, to play video; such cntv program*/
            public static final String EPISODE_ACTION = "episode_action";
            
            /** Episode Action Url-Used to store video address, that is used for third party app to play video*/
            public static final String EPISODE_ACTION_URL = "episode_action_url";
    
            public static final String EPISODE_PROGRAM_ID = "episode_program_id";
            
            /** Content Progress  */
            public static final String EPISODE_PROGRESS = "Progress";
           
            public static final String LAST_POSITION_INFO = "last_position_info";
            
            /**
             * Same column name, "content_provider_name", as the update key and
             * Positions.Columns.CONTENT_PROVIDER_NAME.
             */
            public static final String EPISODE_CONTENT_PROVIDER_NAME = "content_provider_name";

            public static final String EPISODE_CONTENT_PLAY_TYPE = "content_play_type";
            
            public static final String EPISODE_CONTENT_GENERIC_PLAY_PARAMS = "generic_play_params";

            public static final String CHANGE_CONTENT_DEFINITION_PLSY_PARAMS = "all_definiton_play_params";
            
            /** Fee signal; Non-Zeros means has fee; zeros means free */
            public static final String EPISODE_CONTENT_FEE = "fee";
        
            
        };
    }
    
    public static final class VOD_CONTENT_TYPE {
        public static final String MOVIE = "movie";
        public static final String TV = "tv";
        public static final String MIC_VIDEO = "micVideo";
        public static final String VARIETY = "variety";
        /**    vod album type	*/
        public static final String VOD_ALBUM = "vodAlbum";
    }

    /***Id will be used to identity different vod resources*/
    public static final class VOD_CONTENT_ID {
        /**
         * Category ids run 1001 to 1018, plus 1100. The ints 1001 to 1004 also appear in
         * VOD_TYPE_CODE with other meanings, so an int alone does not show which set it belongs
         * to.
         */
        public static final int VIDEO_CATEGORY_TV = 1001;
        public static final int VIDEO_CATEGORY_VARIETY = 1002;
        public static final int VIDEO_CATEGORY_DOCUMENTARY = 1003;
        public static final int VIDEO_CATEGORY_FILM = 1004;
        public static final int VIDEO_CATEGORY_ANIMATION = 1005;
        public static final int VIDEO_CATEGORY_MUSIC = 1006;
        public static final int VIDEO_CATEGORY_SPORTS = 1007;
        public static final int VIDEO_CATEGORY_MICRO_FILM = 1008;
        public static final int VIDEO_CATEGORY_NEWS = 1009;
        public static final int VIDEO_CATEGORY_ENTERTAINMENT = 1010;
        public static final int VIDEO_CATEGORY_EDUCATION = 1011;
        public static final int VIDEO_CATEGORY_CHILDREN = 1012;
        public static final int VIDEO_CATEGORY_OPERA = 1013;
        public static final int VIDEO_CATEGORY_FINANCIAL = 1014;
        public static final int VIDEO_CATEGORY_AUTOMOBILE = 1015;
        public static final int VIDEO_CATEGORY_LIFE = 1016;
        public static final int VIDEO_CATEGORY_INFORMATION = 1017;
        public static final int VIDEO_CATEGORY_WORLD_CUP = 1018;
        public static final int VIDEO_CATEGORY_OTHER = 1100;

    }
    
    public static final class VOD_TYPE_CODE {
        
        /**
         * Codes are grouped by thousands: 1xxx for content kinds, 2xxx for the search collection
         * and 3xxx for the history and favorite collections. 3006 to 3008 are not defined here.
         */
        public final static int JAMDEOCLOUD_CONTENT_TYPE_CATEGORY = 1001;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_MOVIE = 1002;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_TVSERIAL = 1003;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_APPLICATION = 1004;
        
        //Search collection
        public final static int JAMDEOCLOUD_CONTENT_TYPE_SEARCH = 2001;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_ALLWATCHING = 2002; //有人爱看
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_7DAYSNEW = 2003;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_HOTLIST  = 2004;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_TOPIC  = 2005;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_GUESSYOULIKE = 2006;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_RELATEDMEDIAS = 2007;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_TOPICLIST = 2008;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_SEARCHLIST = 2009;
        
        //History collection
        public final static int JAMDEOCLOUD_CONTENT_TYPE_HISTORY = 3001;
        
        public final static int JAMDEOCLOUD_CONTENT_TYPE_CATCH = 3002;
        
        //Favorite collection
        public final static int JAMDEOCLOUD_CONTENT_TYPE_FAVORITE = 3003;
        
        /**
         * Adding and deleting a favorite have their own codes, separate from 3003, which is used
         * to read the favorite collection.
         */
        public final static int JAMDEOCLOUD_CONTENT_TYPE_FAVORITE_ADD = 3004;
        public final static int JAMDEOCLOUD_CONTENT_TYPE_FAVORITE_DELETE = 3005;
        
        //Add watched history collection
        public final static int JAMDEOCLOUD_CONTENT_TYPE_HISTORY_ADD = 3009;
        
    }
    
    public static final class ContentResolution {
        public static final String UHD = "UHD";
        public static final String HD = "HD";
        public static final String SD = "SD";
        public static final String _1080P = "1080P";
    }
    
    public static final class SoundChannelType {
        public static final String MONO = "mono";
        public static final String STEREO = "stereo";
    }

    /**
     * Common method result message definitions 
     */	
    public class ResultMessage {    	
    	/**
    	 * ResultMessage is an inner class, but its fields are compile-time constants, so they can
    	 * be read as VodDataContract.ResultMessage.STATUS without an instance.
    	 */
    	public static final String STATUS = "status";    	
    	public static final String MESSAGE = "message";    	
        /**
         * Status values are the strings "0" and "-1", not ints, so compare them with equals.
         */
        public static final String SUCCESS = "0";
        public static final String FAILURE = "-1";        
    }
    
    public static final class UserRegistration {
        public static final String USER_REGISTRATION = "user_registration";
        /**
         * Named USER_REGISTER_URI rather than CONTENT_URI, as are GET_USER_INFORMATION_URI and
         * JOURNAL_REPORT_URI. Searches for CONTENT_URI will not find these.
         */
        public static final Uri USER_REGISTER_URI = Uri.withAppendedPath(AUTHORITY_URI, USER_REGISTRATION);
        
        public static final class UserRegistrationParameter{
            public static final String LOGIN_NAME = "loginName";
            public static final String PASSWORD = "password";
            public static final String VERIFY_PASSWORD = "verifyPassword";
            public static final String PHONE = "phone";
            public static final String USER_ID = "userId";
            public static final String SEX = "sex";
            public static final String AGE = "age";
            public static final String PROVINCE = "province";
        }
    }
    
    public static final class UserInformation {
        public static final String TABLE_NAME = "get_user_information";
        public static final Uri GET_USER_INFORMATION_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        public static final String DATA = "data";
        
        public static final class UserInfoData{
            public static final String LOGIN_NAME = "loginName";
            public static final String USER_ID = "userId";
            public static final String PHONE = "phone";
        }
    }

    public static final class JournalReport {
        public static final String JOURNAL_REPORT = "journal_report";
        public static final Uri JOURNAL_REPORT_URI = Uri.withAppendedPath(AUTHORITY_URI, JOURNAL_REPORT);
        public static final String JOURNAL_SEND_RESULT = "result";
        public static final String MODULE = "module";
        public static final String ACTION = "action";
        
        public static final class Module{
            public static final String PLAYER = "Player";
            public static final String PANEL = "Panel";
            public static final String WEBINDEX = "WebIndex";
            public static final String EPGLIST = "EPGList";
            public static final String EPGDETAIL = "EPGDetail";
            public static final String EPGSEARCH = "EPGSearch";
            public static final String EPGHISTORY = "EPGHistory";
            public static final String ALBUM = "Album";
        }
        
        public static final class Action{
            public static final String PLAYER_LOG = "PlayLog";
            public static final String APP_LOG = "AppLog";
        }
        
        public static final class PlayerJournalParam{
            public static final String OPER_TYPE = "OperType";
            public static final String PRO_GATHER_ID = "ProGatherID";
            public static final String PROGRAM_ID = "ProgramID";
            public static final String TIME_LINE = "TimeLine";
        }
        
        public static final class EpgJournalParam{
            public static final String PAGE_NAME_EPGLIST = "EPGList";
            public static final String PAGE_NAME_EPGDETAIL = "EPGDetail";
            public static final String PAGE_NAME_EPGSEARCH = "EPGSearch";
            public static final String PAGE_NAME_EPGHISTORY = "EPGHistory";
            public static final String ACTION = "Action";
            public static final String URL = "URL";
            public static final String PAGE_NAME = "PageName";
            public static final String CATGID = "CatgID";
            public static final String PRO_GATHER_ID = "ProGatherID";
            public static final String KEYWORD = "Keyword";
        }
    }
    
    /**
     * User data behavior report
     * 
     */
    public static final class InTimeBehaviorReport {
        /**
         * Table name used by this provider
         */
        public static final String TABLE_NAME = "intime_user_behavior";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        
        public static final String BEHAVIOR_TYPE = "behavior_type";
        
        public static final String RESULT = "result";
    }
    /**
     * Returns <code>true</code> if this tv show uri comes from the Fenmevik Cloud source
     * 
     * @param detailUri The detail uri string of the video.
     * @return <code>true</code> if the uri has a non-movie type and the Fenmevik Cloud
     *     source; <code>false</code> otherwise.
     */
    public static boolean isFenmevikCloudTvShow(String detailUri) {
        
        // Any exception ends in false instead of reaching the caller. Uri.parse throws on a null
        // string, and getQueryParameter throws UnsupportedOperationException for an opaque URI
        // such as "mailto:a"; both cases return false here.
        try{
            // The literal "type" is the same key as the TYPE query parameters in this file, but it
            // is not tied to them. Renaming one of those constants does not change this lookup.
            String typeString = Uri.parse(detailUri).getQueryParameter("type");
            // A URI with no type parameter is never counted as a Cloud tv show, even if its source
            // is FENMEVIK_CLOUD.
            if(typeString == null){
                return false;
            }
            
            // The string is parsed a second time, and both lookups read the same query. The
            // "source" literal matches SOURCE but is written out here, so the two must be kept in
            // step by hand.
            String source = Uri.parse(detailUri).getQueryParameter("source");
            
            if(FENMEVIK_CLOUD_SOURCE.equals(source) && !typeString.equals(VOD_CONTENT_TYPE.MOVIE))
            {
                return true;
            }
            return false;

        } catch(Exception e){            
            return false;
        }        
    }
    
    /**
     * Datatype: Tagged
     * 
     */
    public static final class Tagged {
        /**
         * Table name used by this provider
         */
        public static final String TABLE_NAME = "tagged";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        
        public static final class Columns {
            public static final String _ID = "_id";
            /** Program provider name: such as CNTV */
            public static final String PROVIDER = "provider";
            public static final String TITLE = "title";
            public static final String CONTENT_TYPE = "contentType";
            public static final String PROGRAM_ID = "program_id";
            public static final String POSTER_URL = "poster_url";
            public static final String DETAIL_URL = "detail_url";            
            public static final String APP_DATA = "app_data";
            public static final String FAVORITE = "favorite";
            public static final String DATE_WATCHED = "date_watched"; 
            public static final String LAST_FAVORITE_UPDATE_TIME = "last_favorite_update_time";
            public static final String TOTAL_COLLECTIONS = "total_collections";    
                        
            public static final String IS_CLIP = "is_clip";
            public static final String SHOW_LEFT_BADGE = "is_show";
            public static final String DEFINITION = "definition";            
        }
    } 
    
    /**
     * Datatype: Positions;
     * 
     */
    public static final class Positions {
        /**
         * Table name used by this provider; be sure this table name is unique
         * across all other tables used by Vod Provider
         */
        public static final String TABLE_NAME = "positions";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        
        public static final class Columns {
            
            /** Account ID; The value of this column is filled in by the
             * content provider automatically
             */
            
            public static final String _ID = "_id";
            public static final String PROVIDER = "provider";
            public static final String PROGRAM_ID = "program_id";
            public static final String EPISODE_ID = "episode_id";
            public static final String LAST_POSITION_INFO = "last_position_info";
            public static final String LAST_PERCENTAGE = "last_percentage";
            public static final String CONTENT_PROVIDER_NAME = "content_provider_name";
            public static final String WATCHED_TIME = "watched_time";
        }
    }
    
    /**
     * Datatype: Thumbnails;
     */
    public static final class Thumbnails {
        /**
         * Table name used by this provider; be sure this table name is unique
         * across all other tables used by the Vod Provider ABS
         */
        public static final String TABLE_NAME = "thumbnails";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        
        /**
         * Additional columns specific to Vendor
         */
        public static final class Columns {
            public static final String _ID = "_id";
            public static final String URL = "url";
            public static final String PRIORITY = "priority";
            public static final String DATE_LASTUSED = "date_lastused";
            public static final String LAST_MODIFIED = "last_modified";
            public static final String SYNC_FLAG = "sync_flag";
            public static final String MODE_FLAG = "mode_flag";            
        }        
        
        /**
         * Values for {@link Columns#SYNC_FLAG}
         *
         */
        public static final class SyncFlagValues {
        	public static final int NO_ACTION = 0;
        	public static final int CHECK_LAST_MODIFIED = 1;
        	public static final int FORCE_SYNC = 2;        	
        }
        
        public static final class ThumbnailModeFlagValues {
        	/**
        	 * DEFAULT has no bits set, so images are compressed. Test NOT_COMPRESSED with (flag &
        	 * NOT_COMPRESSED) != 0, so that other bits set in the same int do not break the check.
        	 */
        	public static final int DEFAULT = 0; 
        	
        	/** If this bit is set, do NOT compress the image when storing it in 
        	 * the file cache. If the flag is not set, the image will be 
        	 * compressed.
        	 */
        	public static final int NOT_COMPRESSED = 1;
        }
        
        /**
         * Nested in Thumbnails, but it holds "enter"/"exit" values and record key names, not
         * thumbnail columns.
         */
        public static final class PlayRecord {
            public static final String ENTER = "enter";            
            public static final String EXIT = "exit";
            
            /** 
             * Device ID - the unique key that identifies the device, unit or
             * box.
             */
            public static final String DEVICE_ID = "deviceId";
            
            /** 
             * Program Serial ID - content developer defined ID that
             * uniquely identifies a content asset group; For instance the
             * series ID for a movie.
            */
            public static final String PROGRAM_SERIAL_ID = "programSerialId";
            
            /** 
             * Program ID - content developer defined ID that uniquely
             * identifies a content asset, such as an episode; for instance,
             * the episode ID for a tv series. null for a standalone program
             * such as move.
            */
            public static final String PROGRAM_ID = "programId";  
            
        }
    }
        
    
    public static final class VodRemoteSettings {
    	public static final String TABLE_NAME = "remote_settings";

        /**
         * Authority and path with no scheme: "com.fenmevik.data.vod/remote_settings". Unlike
         * CONTENT_URI below, it is a plain string, not a content URI.
         */
        public static final String AUTHORITY_WITH_PATH = AUTHORITY + "/" + TABLE_NAME;
        
    	public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
    }
    
    /**
     * Datatype: vendor_configs;
     */
    public static final class VideoSource {
        /**
         * Table name used by this provider; be sure this table name is unique
         * across all other tables used by the Vod Provider ABS
         */
        public static final String TABLE_NAME = "vendor_configs";
        
        /**
         * flag is  1, mean the video source is current source
         * flag is  0, mean the vedio source is available, can be used      flag should be 0 by default

         * flag is  9, mean the video source is disabled
         */
        public static int VENDOR_CONFIG_FLAG_CURRENTSOURCE = 1;
        
        /**
         * These flags are static but not final, so they are not compile-time constants. They
         * cannot be used as switch case labels, and a runtime write changes what every reader in
         * the process sees.
         */
        public static int VENDOR_CONFIG_FLAG_ENABLESOURCE = 0;

        public static int VENDOR_CONFIG_FLAG_DISABLESOURCE = 9;
        
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Additional columns specific to Vendor
         */
        public static final class Columns {
            public static final String _ID = "_id";
            public static final String FLAG = "flag";
            public static final String NAME = "vendor_name";
            public static final String CODE = "vendor_code";            
            public static final String ICON_URL = "icon_url";
            public static final String PACKAGE_NAME = "package_name";
            /*   actionview  or  selectplay*/
            public static final String VIDEO_PLAY_METHOD = "video_play_method";
            /**video play required param, separated by semicolon*/
            public static final String VIDEO_PLAY_PARAM = "video_play_param";
            /**player package name if necessary*/ 
            public static final String PLAYER_PACKAGE_NAME = "player_package_name";
        }
    }
    
    public static final class VodMeta {
        /**
         * Table name used by this provider; be sure this table name is unique
         * across all other tables used by Vod Provider
         */
        public static final String TABLE_NAME = "meta";
        
        public static final String VOD_CLARITY = "vod_clarity";
        
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Additional columns
         */
        public static final class Columns {
            public static final String NAME = "name";
            public static final String VALUE = "value";
            public static final String _id = "_id";
        }
    }
    
    public static final class SearchCategory {        
        public static final String TABLE_NAME = "search_category";        
        public static final Uri CONTENT_URI = 
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * For query parameter
         */
        public static final class SearchCategoryParameter {
            public static final String CATEGORYID = "category_id";
            public static final String CATEGORYNAME = "category_name";
        }       
    }

    public static final String UNLOAD_SOURCE_PLUGIN = "unload_source";
    public static final Uri UNLOAD_SOURCE_PLUGIN_URI = Uri.withAppendedPath(AUTHORITY_URI,
            UNLOAD_SOURCE_PLUGIN);

    public static final String PERSONAL_CENTER_POSTER = "personal_center_poster";
    public static final Uri PERSONAL_CENTER_POSTER_URI = Uri.withAppendedPath(AUTHORITY_URI,
            PERSONAL_CENTER_POSTER);
    public static final String PERSONAL_CENTER_TOTAL_COLLECTIONS = "personal_center_total_collections";
    public static final Uri PERSONAL_CENTER_TOTAL_COLLECTIONS_URI = Uri.withAppendedPath(AUTHORITY_URI,
            PERSONAL_CENTER_TOTAL_COLLECTIONS);
    

    /**
     * Key names only, with no URI of their own.
     */
    public static final String FORCE_REFRESH_FLAG = "forceRefreshFlag";
    public static final String ITEM_CLICKED_FLAG = "itemClickedFlag";    
}
