/*
 * Defines named int codes for TV settings, status values, error results, notification types,
 * buffer sizes and serial command words, grouped into nested classes so each family reads as
 * EnumConstants.Group.NAME. Setting identifiers in AudioOptions, PictureOptions, TvOptions,
 * SystemOptions and AccessoryOptions are built as an OptionBase group value in the top byte plus a
 * small index, so one int carries both the group and the setting. The value sets next to them are
 * either plain sequential codes, compared with ==, or single-bit flags that can be OR-ed into a
 * mask. Every member is a static final int initialized from a constant expression, so there is no
 * state, no method and no required call order, and the compiler copies each value into the code
 * that reads it.
 */
package com.fenmevik.tv.common;

/**
 * Holds no fields or methods of its own. Each nested class is declared without static, which makes
 * it an inner class. Its constants can still be read as
 * EnumConstants.AudioMode.TIL_AUDIO_MODE_MUSIC without any instance, because they are constant
 * variables. Before Java 16, an inner class may declare no static member other than such
 * constants, so adding a static method or a non-constant static field to one of these classes
 * needs that class made static first.
 */
public class EnumConstants {

    /**
     * Each accessory setting id is TIL_ACCESSORY_OPTION_BASE (5 << 24, 0x05000000) plus an index
     * from 0 to 26 with no gaps. For example, TIL_LED_ALARM is 0x05000000 + 18 = 0x05000012.
     * OptionBase is declared further down, which Java accepts because these are compile-time
     * constants and the order of the nested classes does not matter for them.
     */
    public class AccessoryOptions {
        /**
         * This is the bare base with index 0, so masking any accessory id with
         * OptionBase.TIL_OPTION_BASE_MASK yields exactly this value. For example, 0x05000012 &
         * 0xFF000000 = 0x05000000.
         */
        public static final int TIL_ACCESSORY_GROUP = (OptionBase.TIL_ACCESSORY_OPTION_BASE);
        public static final int TIL_SOUNDBOX_BASS_VOLUME = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 1);
        public static final int TIL_SOUNDBOX_SURROUND_VOLUME = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 2);
        public static final int TIL_SOUNDBOX_LAYOUT = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 3);
        public static final int TIL_SOUNDBOX_EQ = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 4);
        public static final int TIL_SOUDBOX_SOUND_FIELD = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 5);
        public static final int TIL_PROJECTION_MODE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 6);
        public static final int TIL_GEOMETRIC_CORRECTION_MODE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 7);
        public static final int TIL_ENERGY_SAVING_MODE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 8);
        public static final int TIL_SOUND_EFFECT_MODE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 9);
        public static final int TIL_EFFECTOR = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 10);
        public static final int TIL_MIC_VOLUME = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 11);
        public static final int TIL_MUSIC_VOLUME = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 12);
        public static final int TIL_SING_MODE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 13);
        public static final int TIL_TONE_VALUE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 14);
        public static final int TIL_AUDIO_EFFECT = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 15);
        public static final int TIL_CHILD_PROTECTION = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 16);
        public static final int TIL_MCU_UPDATE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 17);
        public static final int TIL_LED_ALARM = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 18);
        public static final int TIL_GEOMETRIC_CORRECTION_EIGHT_POINTS = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 19);
        public static final int TIL_LIGHT_SENSOR = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 20);
        public static final int TIL_KARAOKE_REVERB = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 21);
        public static final int TIL_NO_SIGNAL_STANDBY = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 22);
        public static final int TIL_ENERGY_SAVING_CUSTOM_VALUE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 23);
        public static final int TIL_SOUNDBOX_STATUS = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 24);
        public static final int TIL_CHILD_PROTECTION_STATUS = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 25);
        public static final int TIL_CHILD_PROTECTION_MODE = (OptionBase.TIL_ACCESSORY_OPTION_BASE + 26);
    }

    /**
     * The eight voice effects are consecutive codes 0 to 7, not bits, so one value holds exactly
     * one effect and is tested with ==. Because TIL_VOICE_CHANGE_NONE is 0, a zero-initialized int
     * field reads as no effect.
     */
    public class VoiceChange {
        public static final int TIL_VOICE_CHANGE_NONE = 0;
        public static final int TIL_VOICE_CHANGE_MALE = 1;
        public static final int TIL_VOICE_CHANGE_FEMALE = 2;
        public static final int TIL_VOICE_CHANGE_ROBOT = 3;
        public static final int TIL_VOICE_CHANGE_DONALD_DUCK = 4;
        public static final int TIL_VOICE_CHANGE_MICKEY_MOUSE = 5;
        public static final int TIL_VOICE_CHANGE_SQUIRREL = 6;
        public static final int TIL_VOICE_CHANGE_CHORUS = 7;
    };

    /**
     * Both layouts start from 1, so 0 matches neither of them. A receiver getting 0 has a value
     * outside this set rather than a default layout.
     */
    public class SoundboxLayout {
        public static final int TIL_SOUNDBOX_HORIZONTAL    = 1;   //Soundbox horizontal layout
        public static final int TIL_SOUNDBOX_VERTICAL      = 2;   //Soundbox vertical layout
    };

    /**
     * These codes are 1 to 3, while AudioSoundField further down uses 0 and 1.
     * TIL_SOUND_FIELD_STEREO here and AudioSoundField.TIL_SOUND_FIELD_HANGING are both 1, so a
     * value only has meaning against the class it was taken from.
     */
    public class SoundboxSoundField {
        public static final int TIL_SOUND_FIELD_STEREO     = 1;   //Sound field stereo
        public static final int TIL_SOUND_FIELD_5_1        = 2;   //Sound field 5.1
        public static final int TIL_SOUND_FIELD_AUTO       = 3;   //Sound field auto
    };

    /**
     * Declaration order is not numeric order: front 1, front ceiling 2, rear 3, rear ceiling 4.
     * Numerically, 1 and 2 are the front modes and 3 and 4 the rear ones, while odd codes lack
     * CEILING and even codes have it. Code that steps through modes by adding 1 therefore walks
     * front, front ceiling, rear, rear ceiling.
     */
    public class ProjectionMode {
        public static final int TIL_PROJECTION_FRONT_MODE         = 1;
        public static final int TIL_PROJECTION_REAR_MODE          = 3;
        public static final int TIL_PROJECTION_FRONT_CEILING_MODE = 2;
        public static final int TIL_PROJECTION_REAR_CEILING_MODE  = 4;
    };

    /**
     * The three levels rise in order (low 1, middle 2, high 3), so < and > compare them by
     * strength. Dynamic 4 and custom 5 follow them numerically but are other modes, not stronger
     * levels, and 0 is outside the set.
     */
    public class EnergySavingMode {
        public static final int TIL_ENERGY_SAVING_LOW_MODE        = 1;
        public static final int TIL_ENERGY_SAVING_MIDDLE_MODE     = 2;
        public static final int TIL_ENERGY_SAVING_HIGH_MODE       = 3;
        public static final int TIL_ENERGY_SAVING_DYNAMIC_MODE    = 4;
        public static final int TIL_ENERGY_SAVING_CUSTOM_MODE     = 5;
    };

    /**
     * Three values carry two names each. 2 is both TIL_SOUND_EFFECT_MODE_ON_SPOT_1 and
     * TIL_SOUND_EFFECT_FILM_MODE, 4 is both TIL_SOUND_EFFECT_MODE_VOICE and
     * TIL_SOUND_EFFECT_NEWS_MODE, and 5 is both TIL_SOUND_EFFECT_SPORTS_MODE and
     * TIL_SOUND_EFFECT_MODE_ON_SPOT_2. A received code cannot tell which name of a pair was meant.
     * A Java switch cannot use both names of one pair as case labels, because duplicate constant
     * labels do not compile.
     */
    public class SoundEffectMode {
        public static final int TIL_SOUND_EFFECT_STANDARD_MODE   = 1;
        public static final int TIL_SOUND_EFFECT_MODE_ON_SPOT_1  = 2;
        public static final int TIL_SOUND_EFFECT_FILM_MODE       = 2;
        public static final int TIL_SOUND_EFFECT_MUSIC_MODE      = 3;
        public static final int TIL_SOUND_EFFECT_MODE_VOICE      = 4;
        public static final int TIL_SOUND_EFFECT_NEWS_MODE       = 4;
        public static final int TIL_SOUND_EFFECT_SPORTS_MODE     = 5;
        public static final int TIL_SOUND_EFFECT_MODE_ON_SPOT_2  = 5;
        public static final int TIL_SOUND_EFFECT_THEATRE_MODE    = 6;
        public static final int TIL_SOUND_EFFECT_KARAOKE_MODE    = 7;
        public static final int TIL_SOUND_EFFECT_CUSTOM_MODE     = 8;
    };

    /**
     * Eight consecutive codes from 1 to 8, with 0 outside the set. Subtracting TIL_SING_GENERAL
     * gives a zero-based index 0 to 7 for an eight-element table; for example, TIL_SING_CLUB 4
     * maps to 3.
     */
    public class SingMode {
        public static final int TIL_SING_GENERAL   = 1;  //SING MODE : General
        public static final int TIL_SING_STUDIO    = 2;  //SING MODE : STUDIO
        public static final int TIL_SING_KTV       = 3;  //SING MODE : KTV
        public static final int TIL_SING_CLUB      = 4;  //SING MODE : Club
        public static final int TIL_SING_CONCERT   = 5;  //SING MODE : Concert
        public static final int TIL_SING_CHURCH    = 6;  //SING MODE : Church
        public static final int TIL_SING_CONFERENCE= 7;  //SING MODE : Conference
        public static final int TIL_SING_PARTY     = 8;  //SING MODE : Party
    };

    /**
     * The first four codes fit their trailing comments as two bits: bit 0 set means connected and
     * bit 1 set means the UART is ok. So 3 (binary 11) is connected and ok, 2 (binary 10) is ok
     * but not connected, and 1 is connected with a failing UART. (status & 1) and (status & 2)
     * test each condition on its own.
     */
    public class SoundboxStatus {
        public static final int TIL_DISCONNECTED_UART_FAIL  = 0;   // Uart fail and UART is not connected
        public static final int TIL_CONNECTED_UART_FAIL     = 1;   // Uart fail and UART is connected
        public static final int TIL_DISCONNECTED_UART_OK    = 2;   // Uart ok and UART is not connected
        public static final int TIL_CONNECTED_UART_OK       = 3;   // Uart ok and UART is connected

        /**
         * This pair reuses 0 and 1 from the four codes above, so TIL_SOUNDBOX_CONNECTED equals
         * TIL_CONNECTED_UART_FAIL. Which meaning applies depends on where the value was read, not
         * on the number.
         */
        public static final int TIL_SOUNDBOX_NOT_CONNECTED  = 0;   // Soundbox is not connected
        public static final int TIL_SOUNDBOX_CONNECTED      = 1;   // Soundbox connected
    };

    /**
     * Audio setting ids are TIL_AUDIO_OPTION_BASE (2 << 24 = 0x02000000) plus an index from 0 to
     * 44. No name uses index 17, so TIL_BASS_MODE is 0x02000010 and the next name,
     * TIL_SEPARATE_HEAR, is 0x02000012. A lookup keyed by index must not assume every index from 0
     * to 44 has an entry.
     */
    public class AudioOptions {
        /* audio group */
        public static final int TIL_AUDIO_GROUP = (OptionBase.TIL_AUDIO_OPTION_BASE);
        public static final int TIL_AUDIO_MODE = (OptionBase.TIL_AUDIO_OPTION_BASE + 1);
        public static final int TIL_BALANCE = (OptionBase.TIL_AUDIO_OPTION_BASE + 2);
        public static final int TIL_AUTO_VOLUME = (OptionBase.TIL_AUDIO_OPTION_BASE + 3);
        public static final int TIL_SRS = (OptionBase.TIL_AUDIO_OPTION_BASE + 4);
        public static final int TIL_SOUND_FIELD = (OptionBase.TIL_AUDIO_OPTION_BASE + 5);
        public static final int TIL_SPDIF_MODE = (OptionBase.TIL_AUDIO_OPTION_BASE + 6);
        public static final int TIL_EQ = (OptionBase.TIL_AUDIO_OPTION_BASE + 7);
        public static final int TIL_MAGIC = (OptionBase.TIL_AUDIO_OPTION_BASE + 8);
        public static final int TIL_SYNC_DELAY = (OptionBase.TIL_AUDIO_OPTION_BASE + 9);
        public static final int TIL_SPEAKER_MODE = (OptionBase.TIL_AUDIO_OPTION_BASE + 10);
        public static final int TIL_VOLUME_MUTE = (OptionBase.TIL_AUDIO_OPTION_BASE + 11);
        public static final int TIL_TREBLE = (OptionBase.TIL_AUDIO_OPTION_BASE + 12);
        public static final int TIL_BASS = (OptionBase.TIL_AUDIO_OPTION_BASE + 13);
        /**
         * Worked example: 0x02000000 + 14 = 0x0200000E, or 33554446. TIL_VOLUME &
         * TIL_OPTION_BASE_MASK gives 0x02000000, the audio group, and TIL_VOLUME &
         * ~TIL_OPTION_BASE_MASK gives 14.
         */
        public static final int TIL_VOLUME = (OptionBase.TIL_AUDIO_OPTION_BASE + 14);
        public static final int TIL_EAR_VOLUME = (OptionBase.TIL_AUDIO_OPTION_BASE + 15);
        public static final int TIL_BASS_MODE = (OptionBase.TIL_AUDIO_OPTION_BASE + 16);
        public static final int TIL_SEPARATE_HEAR = (OptionBase.TIL_AUDIO_OPTION_BASE + 18);
        public static final int TIL_DIALOG_CLARITY = (OptionBase.TIL_AUDIO_OPTION_BASE + 19);
        public static final int TIL_TRUE_BASS = (OptionBase.TIL_AUDIO_OPTION_BASE + 20);
        public static final int TIL_BASS_VOLUME = (OptionBase.TIL_AUDIO_OPTION_BASE + 21);
        public static final int TIL_FAC_SOUND_CURVE = (OptionBase.TIL_AUDIO_OPTION_BASE + 22);
        public static final int TIL_FAC_SOUND_MODE = (OptionBase.TIL_AUDIO_OPTION_BASE + 23);
        public static final int TIL_FAC_PRE_SCALE = (OptionBase.TIL_AUDIO_OPTION_BASE + 24);
        public static final int TIL_AUDIO_PATH = (OptionBase.TIL_AUDIO_OPTION_BASE + 25);
        public static final int TIL_AUDIO_CODEC = (OptionBase.TIL_AUDIO_OPTION_BASE + 26);
        public static final int TIL_AUDIO_OUTPUT_DEVICE = (OptionBase.TIL_AUDIO_OPTION_BASE + 27);
        public static final int TIL_ARC = (OptionBase.TIL_AUDIO_OPTION_BASE + 28);
        public static final int TIL_DOLBY_COMPRESSION = (OptionBase.TIL_AUDIO_OPTION_BASE + 29);
        public static final int TIL_DBX = (OptionBase.TIL_AUDIO_OPTION_BASE + 30);
        public static final int TIL_DIGITAL_AUDIO_DELAY = (OptionBase.TIL_AUDIO_OPTION_BASE + 31);
        public static final int TIL_AUDIO_DATA_RESET = (OptionBase.TIL_AUDIO_OPTION_BASE + 32);
        public static final int TIL_AUDIO_RESTORE = (OptionBase.TIL_AUDIO_OPTION_BASE + 33);
        public static final int TIL_AUDIO_HIS3D = (OptionBase.TIL_AUDIO_OPTION_BASE + 34);
        public static final int TIL_AUDIO_DEMO_SWITCH = (OptionBase.TIL_AUDIO_OPTION_BASE + 35);
        public static final int TIL_AUDIO_SOUND3D = (OptionBase.TIL_AUDIO_OPTION_BASE + 36);
        public static final int TIL_AUDIO_DIALOG_BOOST = (OptionBase.TIL_AUDIO_OPTION_BASE + 37);
        public static final int TIL_AUDIO_WOOFER_ONLY = (OptionBase.TIL_AUDIO_OPTION_BASE + 38);
        /**
         * With TIL_SPDIF_MODE at index 6, there are three separate SPDIF mode ids: 0x02000006,
         * 0x02000027 (index 39) and 0x02000028 (index 40). Each is its own key with its own value.
         */
        public static final int TIL_SPDIF_MODE_DTV = (OptionBase.TIL_AUDIO_OPTION_BASE + 39);
        public static final int TIL_SPDIF_MODE_NONE_DTV = (OptionBase.TIL_AUDIO_OPTION_BASE + 40);
        public static final int TIL_SOURCE_MUTE_STATUS = (OptionBase.TIL_AUDIO_OPTION_BASE + 41);
        public static final int TIL_AUDIO_RESET_EQ = (OptionBase.TIL_AUDIO_OPTION_BASE + 42);
        public static final int TIL_AUDIO_RESET_ENHANCER = (OptionBase.TIL_AUDIO_OPTION_BASE + 43);
        public static final int TIL_SPDIF_MUTE_STATUS = (OptionBase.TIL_AUDIO_OPTION_BASE + 44);
    };

    /**
     * Selector codes 0 to 2, consecutive rather than bit flags, so one value names one factory
     * audio parameter.
     */
    public class AudioFacType {
        public static final int TIL_AUDFAC_BASS_FREQ        = 0;
        public static final int TIL_AUDFAC_TREB_LEFREQ      = 1;
        public static final int TIL_AUDFAC_SOUND3D_MODE     = 2;
    };

    /**
     * Normal is 0, so a zero-initialized field means normal. Night is 1 and off is 2. These are
     * plain codes with no ordering of loudness implied by the numbers.
     */
    public class TotalVolume {
        public static final int TIL_TOTAL_VOLUME_NORMAL = 0;
        public static final int TIL_TOTAL_VOLUME_NIGHT = 1;
        public static final int TIL_TOTAL_VOLUME_OFF = 2;
    };

    /* enum constants */
    // for audio
    public class AudioMode {
        /**
         * Apart from STANDARD 0 and MUSIC 1, each mode is one higher bit: LIVE1 = 1 << 1 = 2,
         * LIVE2 = 4, THEATER = 8, SPEECH = 16 and CUSTOM = 32. Every nonzero value is a distinct
         * power of two, so several modes can be OR-ed into a mask; for example, MUSIC | THEATER =
         * 9. STANDARD, being 0, leaves no trace in such a mask and has to be compared with ==.
         */
        public static final int TIL_AUDIO_MODE_STANDARD   = 0;
        public static final int TIL_AUDIO_MODE_MUSIC      = 1;
        public static final int TIL_AUDIO_MODE_LIVE1      = 1 << 1;
        public static final int TIL_AUDIO_MODE_LIVE2      = 1 << 2;
        public static final int TIL_AUDIO_MODE_THEATER    = 1 << 3;
        public static final int TIL_AUDIO_MODE_SPEECH     = 1 << 4;
        public static final int TIL_AUDIO_MODE_CUSTOM     = 1 << 5;
    };

    /**
     * Only 0 and 1, a separate set from SoundboxSoundField even though both classes use
     * TIL_SOUND_FIELD_ names.
     */
    public class AudioSoundField {
        public static final int TIL_SOUND_FIELD_STANDING  = 0;
        public static final int TIL_SOUND_FIELD_HANGING   = 1;
    };

    /**
     * Auto is 0, so a zero-initialized field selects auto. PCM 1 and off 2 are sequential codes,
     * not bits.
     */
    public class SpdifMode {
        public static final int TIL_SPDIF_MODE_AUTO       = 0;               // auto
        public static final int TIL_SPDIF_MODE_PCM        = 1;               // PCM
        public static final int TIL_SPDIF_MODE_OFF        = 2;               // off
    };

    /**
     * Internal 0 and external 1, so the value can also index a two-element array.
     */
    public class SpeakerMode {
        public static final int TIL_SPEAKER_INTERNAL      = 0;
        public static final int TIL_SPEAKER_EXTERNAL      = 1;
    };

    /**
     * Off is 0, and the two other modes are 1 and 2. A nonzero value is therefore always one of
     * the two non-off modes.
     */
    public class BassMode {
        public static final int TIL_BASS_MODE_OFF         = 0;
        public static final int TIL_BASS_MODE_INTERNAL    = 1;
        public static final int TIL_BASS_MODE_EXTERNAL    = 2;
    }

    /**
     * Stereo is 2, not the OR of left and right (0 | 1 = 1), so these are plain codes and cannot
     * be combined bit by bit.
     */
    public class AudioPath {
        public static final int TIL_AUDIO_PATH_LEFT       = 0;
        public static final int TIL_AUDIO_PATH_RIGHT      = 1;
        public static final int TIL_AUDIO_PATH_STEREO     = 2;
    };

    /**
     * Consecutive codes from 0 (unknown) to 33 with no gaps, so a table indexed by them needs 34
     * entries. The ten codes 16 to 25 form one run of DRA_MODE names. A zero-initialized field
     * reads as the unknown codec.
     */
    public class AudioCodec {
        public static final int TIL_AUDIO_ENC_UNKNOWN       = 0; // Unknown audio decoder
        public static final int TIL_AUDIO_ENC_AC3           = 1; // AC3 Dolby Digital
        public static final int TIL_AUDIO_ENC_MPEG_1        = 2; // MPEG1 (mp3)
        public static final int TIL_AUDIO_ENC_MPEG_2        = 3; // MPEG2 (mpeg2)
        public static final int TIL_AUDIO_ENC_PCM           = 4; // PCM values (WAV)
        public static final int TIL_AUDIO_ENC_TV_SYS        = 5; // TV system (ATV PAL/SECAM...)
        public static final int TIL_AUDIO_ENC_DTS           = 6; // DTS (Digital Theater System)
        public static final int TIL_AUDIO_ENC_AAC           = 7; // AAC (Advanced Audio Coding)
        public static final int TIL_AUDIO_ENC_EU_CANAL_PLUS = 8; // Canal Plus
        public static final int TIL_AUDIO_ENC_WMA_V1        = 9; // WMA V1
        public static final int TIL_AUDIO_ENC_WMA_V2        = 10; // WMA V2
        public static final int TIL_AUDIO_ENC_WMA_V3        = 11; // WMA V3

        public static final int TIL_AUDIO_ENC_E_AC3         = 12; // Extended AC3 (Enhanced AC3, Dolby Digital Plus)
        public static final int TIL_AUDIO_ENC_LPCM          = 13; // DVD LPCM (Linear PCM)
        public static final int TIL_AUDIO_ENC_FM_RADIO      = 14;
        public static final int TIL_AUDIO_ENC_COOK          = 15; // Real cook codec
        public static final int TIL_AUDIO_ENC_DRA_MODE10    = 16;
        public static final int TIL_AUDIO_ENC_DRA_MODE11    = 17;
        public static final int TIL_AUDIO_ENC_DRA_MODE20    = 18;
        public static final int TIL_AUDIO_ENC_DRA_MODE21    = 19;
        public static final int TIL_AUDIO_ENC_DRA_MODE30    = 20;
        public static final int TIL_AUDIO_ENC_DRA_MODE31    = 21;
        public static final int TIL_AUDIO_ENC_DRA_MODE40    = 22;
        public static final int TIL_AUDIO_ENC_DRA_MODE41    = 23;
        public static final int TIL_AUDIO_ENC_DRA_MODE50    = 24;
        public static final int TIL_AUDIO_ENC_DRA_MODE51    = 25;

        public static final int TIL_AUDIO_ENC_VORBIS        = 26; // Vorbis
        public static final int TIL_AUDIO_ENC_WMA_PRO       = 27;
        public static final int TIL_AUDIO_ENC_WMA_LOSSLESS  = 28;
        public static final int TIL_AUDIO_ENC_AWB           = 29;
        public static final int TIL_AUDIO_ENC_AMR           = 30;
        public static final int TIL_AUDIO_ENC_AVS           = 31; // AVS (Audio Video Standard)
        public static final int TIL_AUDIO_ENC_EAVS          = 32;
        public static final int TIL_AUDIO_ENC_MPEG4AAC      = 33; // MPEG4 Advanced Audio Coding Low Complexity
    };

    public class DolbyCompressionMode {
        public static final int TIL_DOLBY_LINE_MODE       = 0;
        public static final int TIL_DOLBY_RF_MODE         = 1;
    };

    /**
     * Consecutive device codes 0 to 6 with the built-in TV output at 0. They are indexes, not
     * bits, so one value names a single output and a set of outputs cannot be held in one int.
     */
    public class AudioOutputDevice {
        public static final int TIL_AUDIO_OUTPUT_DEVICE_TV                = 0;
        public static final int TIL_AUDIO_OUTPUT_DEVICE_EXTERNAL          = 1;
        public static final int TIL_AUDIO_HDMI_ARC                        = 2;
        public static final int TIL_AUDIO_OUTPUT_BLUETOOTH                = 3;
        public static final int TIL_AUDIO_OUTPUT_USB                      = 4;
        public static final int TIL_AUDIO_OUTPUT_EARPHONE                 = 5;
        public static final int TIL_AUDIO_OUTPUT_VIRTUAL_DEVICE           = 6;
    };

    /* CAS APIs Macros */
    public class CasEnum {
        /**
         * The two ID sizes are linked: TIL_SMARTCARD_ID_STRING_LENGTH (12) is exactly twice
         * TIL_SMARTCARD_ID_LENGTH (6), room for two characters per ID byte.
         */
        public static final int TIL_SMARTCARD_ID_LENGTH = 6;
        public static final int TIL_SMARTCARD_ID_STRING_LENGTH = 12;
        /**
         * Together with the next two limits, the mail store is bounded at TIL_MAIL_MAX_NUM ×
         * TIL_MAIL_DATA_MAX_LENGTH = 7 × 800 = 5600 units of body data. Each message also has a
         * title of at most TIL_MAIL_TITLE_MAX_LENGTH (20).
         */
        public static final int TIL_MAIL_DATA_MAX_LENGTH = 800;
        public static final int TIL_MAIL_MAX_NUM = 7;
        public static final int TIL_MAIL_TITLE_MAX_LENGTH = 20;
        /**
         * Read is 1 and unread is 2, so 0 matches neither status. These small codes are separate
         * from the 0x1000-range mail codes below.
         */
        public static final int TIL_MAIL_STATUS_READ = 1;
        public static final int TIL_MAIL_STATUS_UNREAD = 2;
        public static final int TIL_SMC_DISPLAY_CARD_ID_LENGTH = 24;
        public static final int TIL_SMC_DISPLAY_CARD_IDENTIFIER_LENGTH = 4;
        public static final int TIL_SMC_DISPLAY_GROUP_ID_LENGTH = 30;
        public static final int TIL_SMC_DISPLAY_GROUP_ID_MAX_NUM = 7;

        // Transfered Packet Length
        public static final int TIL_CAS_TRANSFER_DATA_MAX_LENGTH = 1000;

        // CAS Status Define (IRD Card Status)
        public static final int TIL_CAS_SMARTCARD_STATUS_UNKNOW = 0x1000;

        // CAS Mail Status Define
        public static final int TIL_CAS_MAIL_STATUS_UNKNOWN = 0x1005;
        /**
         * The status and option codes sit in the 0x1000 block (4096 upward): 0x1000, 0x1005 and
         * 0x1008 here, then 0x1009 and 0x100a. They never share a number with the small read and
         * unread codes 1 and 2, even though both describe mail state.
         */
        public static final int TIL_CAS_MAIL_STATUS_DELETED = 0x1008;

        // CAS Mail Option Define
        public static final int TIL_CAS_MAIL_OPTION_READ = 0x1009;
        public static final int TIL_CAS_MAIL_OPTION_DELETE = 0x100a;
    };

    public class CasCardStatus {
    };

    public class CasMailStatus {
    };

    public class CasNfyEvent {
    };

    /**
     * Source codes step by 100 from TCS_ANALOG_AIR (100) to TCS_ISDBC (1000), with TCS_NONE at 0.
     * Dividing by 100 gives positions 0 to 10 in declaration order; for example, TCS_DVBS 500 /
     * 100 = 5. WUBIGN_TEST00 (1001) is the only code not a multiple of 100, and integer division
     * gives it 10, the same as TCS_ISDBC.
     */
    public class ChannelSource {
        public static final int TCS_NONE = 0;
        public static final int TCS_ANALOG_AIR = 100;
        public static final int TCS_ANALOG_CABLE = 200;
        public static final int TCS_DVBT = 300;
        public static final int TCS_DVBC = 400;
        public static final int TCS_DVBS = 500;
        public static final int TCS_DTMB = 600;
        public static final int TCS_ISDBT = 700;
        public static final int TCS_ISDBS_BS = 800;
        public static final int TCS_ISDBS_CS = 900;
        public static final int TCS_ISDBC = 1000;
        public static final int WUBIGN_TEST00 = 1001;
    };

    /**
     * Zero-based codes 0 to 4 in declaration order, usable as indexes into a five-element table.
     */
    public class City {
        public static final int HUANG_DAO = 0;
        public static final int HUANG_DAO_NEW = 1;
        public static final int QING_DAO = 2;
        public static final int GUI_YANG = 3;
        public static final int SHUN_DE = 4;
    };

    /**
     * Zero-based: TIL_SOURCE_TUNER_n equals n − 1, so TIL_SOURCE_TUNER_9 is 8, and the nine values
     * index a nine-element array directly.
     */
    public class SourceTuner {
        public static final int TIL_SOURCE_TUNER_1 = 0;
        public static final int TIL_SOURCE_TUNER_2 = 1;
        public static final int TIL_SOURCE_TUNER_3 = 2;
        public static final int TIL_SOURCE_TUNER_4 = 3;
        public static final int TIL_SOURCE_TUNER_5 = 4;
        public static final int TIL_SOURCE_TUNER_6 = 5;
        public static final int TIL_SOURCE_TUNER_7 = 6;
        public static final int TIL_SOURCE_TUNER_8 = 7;
        public static final int TIL_SOURCE_TUNER_9 = 8;
    };

    /**
     * Scan outcomes and the started state are 1 to 4, so 0 means no status was reported.
     */
    public class ScanStatus {
        public static final int TIL_SCAN_OK = 1;
        public static final int TIL_SCAN_FAILED = 2;
        public static final int TIL_SCAN_CANCELED = 3;
        public static final int TIL_SCAN_STARTED = 4;
    };

    /**
     * TIL_COUNTRY_INVALID (-1) and TIL_COUNTRY_NONE (0) are different values: -1 lies below every
     * other code here and 0 is zero. CHINA 156, TAIWAN 158, USA 840 and JAPAN 392 are the standard
     * three-digit numbers. TIL_COUNTRY_CHINA_CHS at 1000 lies outside that three-digit range,
     * whose highest possible value is 999, so it cannot collide with any standard country number.
     */
    public class CountryCodes {
        /* Currently, the country code is defined by ISO 3166-1 numeric code */
        public final static int TIL_COUNTRY_INVALID     = -1;
        public final static int TIL_COUNTRY_NONE        = 0;
        public final static int TIL_COUNTRY_CHINA       = 156;
        public final static int TIL_COUNTRY_CHINA_CHS   = 1000;
        public final static int TIL_COUNTRY_TAIWAN      = 158;
        public final static int TIL_COUNTRY_USA         = 840;
        public final static int TIL_COUNTRY_JAPAN       = 392;
    };

    /**
     * The channel-layout codes run 1100 to 1104, with -1 for invalid and 0 for none. This is a
     * separate encoding from AtvNicamMode, which uses 1 to 3: mono is 1100 here but 1 there. A
     * value has to be converted between the two classes, not passed across.
     */
    public class AtvNicamCodes {
        public final static int TIL_AUDIO_INVALID = -1 ;
        public final static int TIL_AUDIO_NONE    = 0;
        public final static int TIL_AUDIO_MONO    = 1100;
        public final static int TIL_AUDIO_STEREO  = 1101;
        public final static int TIL_AUDIO_DUAL_I  = 1102;
        public final static int TIL_AUDIO_DUAL_II = 1103;
        public final static int TIL_AUDIO_DUAL    = 1104;
    };

    public class AtvNicamMode {
        public static final int TIL_AUDIO_MODE_MONO = 1;
        public static final int TIL_AUDIO_MODE_STEREO = 2;
        public static final int TIL_AUDIO_MODE_MULTI_LAN = 3;
    };

    /**
     * Values 0 to 63 fill a six-bit field exactly, since 63 is binary 111111, so a region id packs
     * into six bits without loss. Five values carry UNDEF in their names: 0, 7, 8, 9 and 63. The
     * named regions occupy 1 to 6 and 10 to 62.
     */
    public class IsdbRegionId {
        public static final int TIL_ISDB_REGION_ID_ZERO_UNDEF           = 0;
        public static final int TIL_ISDB_REGION_ID_KANTO_WIDE_AREA      = 1;
        public static final int TIL_ISDB_REGION_ID_KINKI_WIDE_AREA      = 2;
        public static final int TIL_ISDB_REGION_ID_CHUKYO_WIDE_AREA     = 3;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_WIDE_AREA   = 4;
        public static final int TIL_ISDB_REGION_ID_OKAYAMA_KAGAWA       = 5;
        public static final int TIL_ISDB_REGION_ID_SHIMANE_TOTTORI      = 6;
        public static final int TIL_ISDB_REGION_ID_SEVEN_UNDEF          = 7;
        public static final int TIL_ISDB_REGION_ID_EIGHT_UNDEF          = 8;
        public static final int TIL_ISDB_REGION_ID_NINE_UNDEF           = 9;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_SAPPORO     = 10;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_HAKODATE    = 11;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_ASAHIKAWA   = 12;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_OBIHIRO     = 13;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_KUSHIRO     = 14;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_KITAMI      = 15;
        public static final int TIL_ISDB_REGION_ID_HOKKAIDO_MURORAN     = 16;
        public static final int TIL_ISDB_REGION_ID_TOHOKU_MIYAGI        = 17;
        public static final int TIL_ISDB_REGION_ID_TOHOKU_AKITA         = 18;
        public static final int TIL_ISDB_REGION_ID_TOHOKU_YAMAGATA      = 19;
        public static final int TIL_ISDB_REGION_ID_TOHOKU_IWATE         = 20;
        public static final int TIL_ISDB_REGION_ID_TOHOKU_FUKUSHIMA     = 21;
        public static final int TIL_ISDB_REGION_ID_TOHOKU_AOMORI        = 22;
        public static final int TIL_ISDB_REGION_ID_KANTO_TOKYO          = 23;
        public static final int TIL_ISDB_REGION_ID_KANTO_KANAGAWA       = 24;
        public static final int TIL_ISDB_REGION_ID_KANTO_GUMMA          = 25;
        public static final int TIL_ISDB_REGION_ID_KANTO_IBARAKI        = 26;
        public static final int TIL_ISDB_REGION_ID_KANTO_CHIBA          = 27;
        public static final int TIL_ISDB_REGION_ID_KANTO_TOCHIGI        = 28;
        public static final int TIL_ISDB_REGION_ID_KANTO_SAITAMA        = 29;
        public static final int TIL_ISDB_REGION_ID_KOUSHINETSU_NAGANO   = 30;
        public static final int TIL_ISDB_REGION_ID_KOUSHINETSU_NIIGATA  = 31;
        public static final int TIL_ISDB_REGION_ID_KOUSHINETSU_YAMANASHI= 32;
        public static final int TIL_ISDB_REGION_ID_CHUBU_AICHI          = 33;
        public static final int TIL_ISDB_REGION_ID_CHUBU_ISHIKAWA       = 34;
        public static final int TIL_ISDB_REGION_ID_CHUBU_SHIZUOKA       = 35;
        public static final int TIL_ISDB_REGION_ID_CHUBU_FUKUI          = 36;
        public static final int TIL_ISDB_REGION_ID_CHUBU_TOMIYAMA       = 37;
        public static final int TIL_ISDB_REGION_ID_CHUBU_MIE            = 38;
        public static final int TIL_ISDB_REGION_ID_CHUBU_GIFU           = 39;
        public static final int TIL_ISDB_REGION_ID_KINKI_OSAKA          = 40;
        public static final int TIL_ISDB_REGION_ID_KINKI_KYOTO          = 41;
        public static final int TIL_ISDB_REGION_ID_KINKI_HYOUGO         = 42;
        public static final int TIL_ISDB_REGION_ID_KINKI_WAKAYAMA       = 43;
        public static final int TIL_ISDB_REGION_ID_KINKI_NARA           = 44;
        public static final int TIL_ISDB_REGION_ID_KINKI_SHIGA          = 45;
        public static final int TIL_ISDB_REGION_ID_CHUGOKU_HIROSHIMA    = 46;
        public static final int TIL_ISDB_REGION_ID_CHUGOKU_OKAYAMA      = 47;
        public static final int TIL_ISDB_REGION_ID_CHUGOKU_SHIMANE      = 48;
        public static final int TIL_ISDB_REGION_ID_CHUGOKU_TORITORI     = 49;
        public static final int TIL_ISDB_REGION_ID_CHUGOKU_YAMAGUCHI    = 50;
        public static final int TIL_ISDB_REGION_ID_SHIKOKU_EHIME        = 51;
        public static final int TIL_ISDB_REGION_ID_SHIKOKU_KAGAWA       = 52;
        public static final int TIL_ISDB_REGION_ID_SHIKOKU_TOKUSHIMA    = 53;
        public static final int TIL_ISDB_REGION_ID_SHIKOKU_KOUCHI       = 54;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_FUKUOKA      = 55;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_KUMAMOTO     = 56;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_NAGASAKI     = 57;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_KAGOSHIMA    = 58;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_MIYASAKI     = 59;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_OOITA        = 60;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_SAGA         = 61;
        public static final int TIL_ISDB_REGION_ID_OKINAWA_OKINAWA      = 62;
        public static final int TIL_ISDB_REGION_ID_SIXTY_THREE_UNDEF    = 63;

    };

    /**
     * Two numbering schemes share this class: small codes 0 to 8, and grouped codes formed as
     * country × 1000 + n. TIL_OPERATOR_CHINA_GROUP is 156 × 1000 = 156000, matching
     * CountryCodes.TIL_COUNTRY_CHINA, and TIL_OPERATOR_JAPAN_GROUP (392000) matches
     * TIL_COUNTRY_JAPAN. For grouped codes, code / 1000 recovers the country (156009 / 1000 = 156)
     * and code % 1000 the position (9). For the small codes the same division gives 0, which
     * equals TIL_COUNTRY_NONE.
     */
    public class DvbcOperator {
        public static final int TIL_OPERATOR_NONE = 0;
        public static final int TIL_OPERATOR_UPC = 1;
        public static final int TIL_OPERATOR_COMHEM = 2;
        public static final int TIL_OPERATOR_CANAL_DIGITAL = 3;
        public static final int TIL_OPERATOR_TELE2 = 4;
        public static final int TIL_OPERATOR_STOFA = 5;
        public static final int TIL_OPERATOR_YOUSEE = 6;
        public static final int TIL_OPERATOR_ZIGGO = 7;
        public static final int TIL_OPERATOR_UNITYMEDIA = 8;

        /**
         * The group code itself has remainder 0 and names the whole country group. Its members run
         * from 156001 upward.
         */
        public static final int TIL_OPERATOR_CHINA_GROUP = 156000;
        public static final int TIL_OPERATOR_CN_GUANGZHOU_SHENGWANG = 156001;
        public static final int TIL_OPERATOR_CN_GUANGZHOU_SHIWANG = 156002;
        public static final int TIL_OPERATOR_CN_HUNAN_GUANGDIAN = 156003;
        public static final int TIL_OPERATOR_CN_CHANGSHA_GUOAN = 156004;
        public static final int TIL_OPERATOR_CN_WUHAN_SHENGWANG = 156005;
        public static final int TIL_OPERATOR_CN_WUHAN_SHIWANG = 156006;
        public static final int TIL_OPERATOR_CN_XIAN_GUANGDIAN = 156007;
        public static final int TIL_OPERATOR_CN_BEIJING_GEHUAYOUXIAN = 156008;
        public static final int TIL_OPERATOR_CN_QINGDAO_GUANGDIAN = 156009;
        public static final int TIL_OPERATOR_CN_HUBEI_HUANGSHI = 156010;
        public static final int TIL_OPERATOR_CN_DALIAN_GUANGDIAN = 156011;
        public static final int TIL_OPERATOR_CN_SHAOXING_GUANGDIAN = 156012;
        public static final int TIL_OPERATOR_CN_NEIMENGGU_YOUXIAN = 156013;
        /**
         * 156014 is not assigned: 156013 is followed directly by 156015. Code that walks the
         * members by counting up from 156001 reaches an unnamed value at 156014.
         */
        public static final int TIL_OPERATOR_CN_SHANGHAI_GUANGDIAN = 156015;
        public static final int TIL_OPERATOR_CN_HEFEI_GUANGDIAN = 156016;

        public static final int TIL_OPERATOR_JAPAN_GROUP = 392000;
    };

    /**
     * -1 marks undefined, 0 is not used, and the named types run 1 to 23 without gaps.
     * TIL_SELECT_CHANNEL_NFY_AUDIO_VIDEO_NORMAL (22) lacks the TYPE_ part of the other names, so a
     * search for the prefix TIL_SELECT_CHANNEL_NFY_TYPE_ does not find it.
     */
    public class SelectChannelNfyMsgType {
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_UNDEFINED                       = -1;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_NO_SIGNAL                       = 1;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_WITH_SIGNAL                     = 2;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SERVICE_UNBLOCKED               = 3;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SERVICE_BLOCKED                 = 4;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SERVICE_CHANGED                 = 5;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_STREAM_OPENED                   = 6;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_STREAM_STOPPED                  = 7;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_STREAM_STARTED                  = 8;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_NO_STREAM                       = 9;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_UPDATED                   = 10;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_UPDATED                   = 11;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_NO_AUDIO_VIDEO                  = 12;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_ONLY                      = 13;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_ONLY                      = 14;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SVC_STOPPED                     = 15;
        /**
         * Codes 16 to 21 give one code per scrambling combination, not bit flags. For example, 18
         * is not a mix of 16 and 17, so each combination is compared with ==.
         */
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SVC_SCRAMBLED                   = 16;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_AND_VIDEO_SCRAMBLED       = 17;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_CLEAR_VIDEO_SCRAMBLED     = 18;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_NO_VIDEO_SCRAMBLED        = 19;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_CLEAR_AUDIO_SCRAMBLED     = 20;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_NO_AUDIO_SCRAMBLED        = 21;
        public static final int TIL_SELECT_CHANNEL_NFY_AUDIO_VIDEO_NORMAL                   = 22;
        public static final int TIL_SELECT_CHANNEL_NFY_TYPE_STREAM_ERROR                    = 23;
    };

    /**
     * Unlike SelectChannelNfyMsgType, these codes start at 0. A zero here is the channel-block
     * reason, not an empty value, and -1 again marks undefined.
     */
    public class SelectChannelNfyMsgData {
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_UNDEFINED                       = -1;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_CHANNEL_BLOCK                    = 0 ;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_INPUT_BLOCK                      = 1;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_NOT_BROADCAST_CHANNEL            = 2;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_LOW_SIGNAL                       = 3;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_NO_SIGNAL                        = 4;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_NOT_BROADCASTED                  = 5;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_NOT_FOUND                        = 6;
        public static final int TIL_SELECT_CHANNEL_NFY_DATA_UNCOMPATIBLE_CHANNEL             = 7;
    };

    /**
     * Value 2 is unused: the numbering goes 0, 1, then 3 to 9. An array indexed by these codes
     * needs 10 slots and leaves slot 2 unnamed. -1 marks undefined and must be checked before
     * indexing.
     */
    public class EventNfyMsgData {
        public static final int TIL_EVENT_NFY_TYPE_UNDEFINED                 = -1;
        public static final int TIL_EVENT_NFY_TYPE_PF_COMPLETE_SERVICE       = 0;
        public static final int TIL_EVENT_NFY_TYPE_SCH_COMPLETE_SERVICE      = 1;
        public static final int TIL_EVENT_NFY_TYPE_EPG_UPDATING              = 3;
        public static final int TIL_EVENT_NFY_TYPE_EPG_COMPLETE_TS           = 4;
        public static final int TIL_EVENT_NFY_TYPE_EPG_COMPLETE_ALL          = 5;
        public static final int TIL_EVENT_NFY_TYPE_EPG_ERROR                 = 6;
        public static final int TIL_EVENT_NFY_TYPE_EPG_EVENT_RELAY           = 7;
        public static final int TIL_EVENT_NFY_TYPE_EWS_START                 = 8;
        public static final int TIL_EVENT_NFY_TYPE_EWS_END                   = 9;
    };

    /**
     * Four scan kinds, 1 to 4, so 0 names no scan type.
     */
    public class ScanType {
        public static final int TIL_SCAN_TYPE_FULL   = 1;
        public static final int TIL_SCAN_TYPE_UPDATE = 2;
        public static final int TIL_SCAN_TYPE_AUTO   = 3;
        public static final int TIL_SCAN_TYPE_MANUAL = 4;
    };

    /**
     * A count, so valid private-data indexes run 0 to 19.
     */
    public class PrivateDataMaxLang {
        public static final int MAX_PRIVATE_DATA = 20;
    };

    /**
     * Both limits are counts: MAX_NUM_SBT_LANG (16) allows indexes 0 to 15, and MAX_NUM_AUDIO_LANG
     * (32) allows 0 to 31. A language list longer than these does not fit a buffer sized by them.
     */
    public class MaxLang {
        public static final int MAX_NUM_SBT_LANG = 16;
        public static final int MAX_NUM_AUDIO_LANG = 32;
    };

    /**
     * -1 marks unknown, and the categories 0 to 10 are consecutive, so they index an 11-element
     * array. The unknown value has to be checked first, because indexing with -1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public class EpgFilterType {
        public static final int TIL_UNKNOWN_EPG_FILTER_TYPE = -1;
        public static final int TIL_MOVIE = 0;
        public static final int TIL_NEWS = 1;
        public static final int TIL_SHOW = 2;
        public static final int TIL_SPORTS = 3;
        public static final int TIL_CHILDREN = 4;
        public static final int TIL_MUSIC = 5;
        public static final int TIL_ARTS = 6;
        public static final int TIL_SOCIAL = 7;
        public static final int TIL_EDUCATION = 8;
        public static final int TIL_LEISURE = 9;
        public static final int TIL_SPECIAL = 10;
    };

    /**
     * -1 marks unknown, 0 is unused, and 1 to 8 are the named service types. Zero therefore is
     * neither a type nor the unknown marker.
     */
    public class ChannelServiceType {
        public static final int TIL_SERVICE_TYPE_UNKNOWN = -1;
        public static final int TIL_SERVICE_TYPE_TV = 1;
        public static final int TIL_SERVICE_TYPE_RADIO = 2;
        public static final int TIL_SERVICE_TYPE_DATA = 3;
        public static final int TIL_SERVICE_TYPE_SPL = 4;
        public static final int TIL_SERVICE_TYPE_ENGINEERING = 5;
        public static final int TIL_SERVICE_TYPE_BOOKMARKLIST = 6;
        public static final int TIL_SERVICE_TYPE_SPL_VIDEO = 7;
        public static final int TIL_SERVICE_TYPE_SPL_DATA = 8;
    };

    /**
     * TIL_DVBC_NIT_SEARCH_MODE_NUM (3) equals the number of modes 0 to 2 listed before it. That
     * makes it an array size or loop bound, as in i < TIL_DVBC_NIT_SEARCH_MODE_NUM, rather than a
     * mode.
     */
    public class DvbcNitSearchMode {
        public static final int TIL_DVBC_NIT_SEARCH_MODE_OFF = 0;
        public static final int TIL_DVBC_NIT_SEARCH_MODE_QUICK = 1;
        public static final int TIL_DVBC_NIT_SEARCH_MODE_EX_QUICK = 2;
        public static final int TIL_DVBC_NIT_SEARCH_MODE_NUM = 3;
    };

    /**
     * A 0 to 100 scale with TIL_ATV_FINE_TUNE_MIDDLE at (0 + 100) / 2 = 50. An offset from the
     * centre is value − 50, which ranges from −50 to +50; for example, 62 is +12.
     */
    public class AtvFineTune {
        public static final int TIL_ATV_FINE_TUNE_LOWER     = 0;
        public static final int TIL_ATV_FINE_TUNE_UPPER     = 100;
        public static final int TIL_ATV_FINE_TUNE_MIDDLE    = 50;
    };

    /**
     * Consecutive codes 0 to 27, with 0 for unknown and 27 for all other modes. The codes are not
     * ordered by channel count: 5.0 is 16 while 5.1 is 11. Comparing codes numerically therefore
     * says nothing about how many channels a mode has.
     */
    public class DigitalMts {
        public static final int TIL_DIGITAL_MTS_UNKNOWN               = 0;    //Unknown audio mode
        public static final int TIL_DIGITAL_MTS_MONO                  = 1;    //Mono audio mode
        public static final int TIL_DIGITAL_MTS_MONO_SUB              = 2;    //Mono_SAP audio mode
        public static final int TIL_DIGITAL_MTS_DUAL_MONO             = 3;    //Dual mono audio mode
        public static final int TIL_DIGITAL_MTS_STEREO                = 4;    //Stereo audio mode
        public static final int TIL_DIGITAL_MTS_STEREO_SUB            = 5;    //Stereo_SAP audio mode
        public static final int TIL_DIGITAL_MTS_STEREO_DOLBY_SURROUND = 6;    //Stereo_dolby_surround audio mode
        public static final int TIL_DIGITAL_MTS_SURROUND_2CH          = 7;    //Two channel surround audio mode
        public static final int TIL_DIGITAL_MTS_SURROUND              = 8;    //Surround audio mode
        public static final int TIL_DIGITAL_MTS_3_0                   = 9;    //3.0 audio mode
        public static final int TIL_DIGITAL_MTS_4_0                   = 10;   //4.0 audio mode
        public static final int TIL_DIGITAL_MTS_5_1                   = 11;   //5.1 audio mode
        public static final int TIL_DIGITAL_MTS_7_1                   = 12;   //7.1 audio mode
        public static final int TIL_DIGITAL_MTS_FM_MONO_NICAM_MONO    = 13;   //fm mono / nicam mono dual
        public static final int TIL_DIGITAL_MTS_FM_MONO_NICAM_STEREO  = 14;   //fm mono / nicam stereo dual
        public static final int TIL_DIGITAL_MTS_FM_MONO_NICAM_DUAL    = 15;   //fm mono / nicam dual
        public static final int TIL_DIGITAL_MTS_5_0                   = 16;   //5.0 audio mode
        public static final int TIL_DIGITAL_MTS_JOINT_STEREO          = 17;   //joint stereo audio mode
        public static final int TIL_DIGITAL_MTS_FMRDO_MONO            = 18;   //FMRadio mono audio mode
        public static final int TIL_DIGITAL_MTS_FMRDO_STEREO          = 19;   //FMRadio stereo audio mode
        public static final int TIL_DIGITAL_MTS_MONO_LFE              = 20;   //Mono with SW audio mode
        public static final int TIL_DIGITAL_MTS_DUAL_MONO_LFE         = 21;   //dual mono with SW audio mode
        public static final int TIL_DIGITAL_MTS_STEREO_LFE            = 22;   //stereo with SW audio mode
        public static final int TIL_DIGITAL_MTS_SURROUND_2CH_LFE      = 23;   //two surround channel with SW audio mode
        public static final int TIL_DIGITAL_MTS_SURROUND_LFE          = 24;   //surround with SW audio mode
        public static final int TIL_DIGITAL_MTS_3_1                   = 25;   //3.1 audio mode
        public static final int TIL_DIGITAL_MTS_4_1                   = 26;   //4.1 audio mode
        public static final int TIL_DIGITAL_MTS_OTHERS                = 27;   //other audio mode
    };

    /**
     * Only 1 and 2 are defined, so 0 selects neither exchange type.
     */
    public class DvbcExchangeDataType {
        public static final int TIL_INSTALL_SPECIFIED_NVOD = 1;  // Install Specified Nvod
        public static final int TIL_EXTRA_SVC_TYPE = 2;  // Extra Service type
    };

    /**
     * TIL_OK (0) is success and every failure is negative, so a caller can test result < 0. The
     * small codes equal the Linux errno numbers negated: EPERM 1, ENOENT 2, EIO 5, E2BIG 7, EAGAIN
     * 11, ENOMEM 12, EBUSY 16, ENODEV 19 and EINVAL 22. The remaining codes count down from
     * TIL_ERROR_BASE (-10000), far below any of those.
     */
    public class ErrorCode {
        public static final int TIL_OK              = 0;
        public static final int TIL_NOTPERM         = -1;
        public static final int TIL_NOTFOUND        = -2;
        public static final int TIL_IO              = -5;
        public static final int TIL_TOOBIG          = -7;
        public static final int TIL_TRYAGAIN        = -11;
        public static final int TIL_OUTOFMEM        = -12;
        public static final int TIL_BUSY            = -16;
        public static final int TIL_NODEVICE        = -19;
        public static final int TIL_INVALID         = -22;
        public static final int TIL_ERROR_BASE      = -10000;
        /**
         * TIL_ERROR_BASE − n gives −10001 for TIL_FAIL down to −10009 for
         * TIL_DEV_CANNOT_DISCONNECT. n is recovered as TIL_ERROR_BASE − code; for example, −10000
         * − (−10004) = 4 for TIL_UNSUPPORTED.
         */
        public static final int TIL_FAIL            = TIL_ERROR_BASE - 1;
        public static final int TIL_UNIMPLEMENTED   = TIL_ERROR_BASE - 2;
        public static final int TIL_MALFORMED       = TIL_ERROR_BASE - 3;
        public static final int TIL_UNSUPPORTED     = TIL_ERROR_BASE - 4;
        public static final int TIL_NO_VIDEO        = TIL_ERROR_BASE - 5;
        public static final int TIL_NO_AUDIO        = TIL_ERROR_BASE - 6;
        public static final int TIL_WRONG_SOURCE    = TIL_ERROR_BASE - 7;
        public static final int TIL_DEV_CANNOT_CONNECT = TIL_ERROR_BASE - 8;
        public static final int TIL_DEV_CANNOT_DISCONNECT = TIL_ERROR_BASE - 9;
    };
/*********************************************************
 * Tv Tcon Option Enumerations
 ********************************************************/
    public class OptionBase {
        /* define base macros */
        public static final int TIL_OPTION_BASE_MASK =                             (0xff << 24);
        /**
         * Each group base puts a group number in the top byte: (1 & 0xff) << 24 = 0x01000000, or
         * 16777216. The & 0xff keeps the group number to one byte before the shift.
         * TIL_OPTION_BASE_MASK, 0xff << 24, is 0xFF000000, which as a Java int is negative
         * (−16777216). So id & TIL_OPTION_BASE_MASK gives the group, id & ~TIL_OPTION_BASE_MASK
         * gives the index, and masked values are compared with ==, not by sign. An index must stay
         * below 1 << 24, or it carries into the group byte.
         */
        public static final int TIL_SYSTEM_OPTION_BASE =  ((1 & 0xff) << 24);
        public static final int TIL_AUDIO_OPTION_BASE =  ((2 & 0xff) << 24);
        public static final int TIL_PICTURE_OPTION_BASE =  ((3 & 0xff) << 24);
        public static final int TIL_TV_OPTION_BASE= ((4 & 0xff) << 24);
        /**
         * The five bases step by 1 << 24 from 0x01000000 to 0x05000000, in the order system,
         * audio, picture, tv, accessory. This one is 0x05000000, or 83886080.
         */
        public static final int TIL_ACCESSORY_OPTION_BASE =  ((5 & 0xff) << 24);
    } ;


    /**
     * These are bit flags describing a parameter's shape: int 1, lower bound 2, upper bound 4, int
     * array 8, byte array 16, string 32, bool 64 and custom data 128. TPP_VOID is 0 and sets none
     * of them. The bound bits combine with a base kind, so (type & TPP_MIN_BOUND_INT) != 0 reports
     * a lower bound whatever the element kind.
     */
    public class ParamType {
        public static final int TPP_VOID          = (int)0;
        public static final int TPP_INT           = (int)1;
        public static final int TPP_MIN_BOUND_INT = (int)2;
        public static final int TPP_MAX_BOUND_INT = (int)4;
        /**
         * 2 | 4 | 1 = 7 (binary 111) is an int with both bounds. For type 7, type & TPP_ARRAY_INT
         * is 0, so a ranged int never reads as an array.
         */
        public static final int TPP_RANGED_INT    = (TPP_MIN_BOUND_INT | TPP_MAX_BOUND_INT | TPP_INT);
        public static final int TPP_ARRAY_INT     = (int)8;
        public static final int TPP_ARRAY_BYTE    = (int)16;
        public static final int TPP_STRING        = (int)32;
        public static final int TPP_BOOL          = (int)64;
        public static final int TPP_CUSTOM_DATA         = (int)128;
        /**
         * This has the same bound bits as TPP_RANGED_INT but bit 3 instead of bit 0. So (type &
         * TPP_INT) is 1 for the ranged int (7) and 0 here (14), which tells the two apart.
         */
        public static final int TPP_RANGED_ARRAY_INT    = (TPP_MIN_BOUND_INT | TPP_MAX_BOUND_INT | TPP_ARRAY_INT); // 14
    };

    /**
     * Consecutive codes 0 to 7. The scalar kinds occupy 0 to 4 and the kinds named ARRAY occupy 5
     * to 7, so value >= TIL_EEPROM_DATA_UNSIGNED_CHAR_ARRAY picks out the array forms.
     */
    public class EepromDataType {// type eeprom_data_type
        public static final int TIL_EEPROM_DATA_UNSIGNED_CHAR          = 0;
        public static final int TIL_EEPROM_DATA_SIGNED_CHAR            = 1;
        public static final int TIL_EEPROM_DATA_UNSIGNED_SHORT         = 2;
        public static final int TIL_EEPROM_DATA_SIGNED_SHORT           = 3;
        public static final int TIL_EEPROM_DATA_SIGNED_INT             = 4;
        public static final int TIL_EEPROM_DATA_UNSIGNED_CHAR_ARRAY    = 5;
        public static final int TIL_EEPROM_DATA_SIGNED_CHAR_ARRAY      = 6;
        public static final int TIL_EEPROM_DATA_SIGNED_INT_ARRAY       = 7;
    };

    /**
     * Main window 0 and sub window 1, usable as a two-element array index.
     */
    public class OutputId {
        public static final int TIL_WIN_ID_MAIN = 0;               // Main window
        public static final int TIL_WIN_ID_SUB  = 1;               // Sub window
    };

    /**
     * Four reset kinds, 0 to 3, compared with ==. The first, 0, is a factory state rather than a
     * user action, going by its name.
     */
    public class ResetType {
        public static final int TIL_RESET_TYPE_FACTORY_OK         = 0;
        public static final int TIL_RESET_TYPE_UNPROTECTED_CLEAN  = 1;
        public static final int TIL_RESET_TYPE_PROTECTED_CLEAN    = 2;
        public static final int TIL_RESET_TYPE_USER_RESET         = 3;
    };

    /**
     * Ten consecutive selectors, 0 to 9. The first six come as three pairs in which the WOOFER
     * form is the base plus 3: DRC 0 → 3, PAGAIN 1 → 4 and OUTPORT 2 → 5. Codes 6 to 9 are further
     * DRC variants.
     */
    public class DrcType {
        public static final int TIL_AUDIO_DRC               = 0;
        public static final int TIL_AUDIO_PAGAIN            = 1;
        public static final int TIL_AUDIO_OUTPORT           = 2;
        public static final int TIL_AUDIO_DRC_WOOFER        = 3;
        public static final int TIL_AUDIO_PAGAIN_WOOFER     = 4;
        public static final int TIL_AUDIO_OUTPORT_WOOFER    = 5;
        public static final int TIL_AUDIO_DRC_L             = 6;
        public static final int TIL_AUDIO_DRC_H             = 7;
        public static final int TIL_AUDIO_DRC_S             = 8;
        public static final int TIL_AUDIO_DRC_P             = 9;
    };

    /**
     * Selectors 0 to 3. The first three follow the same switch, frequency, range order as
     * DdrControlType, and TIL_VBYONE_RANGE takes 3.
     */
    public class LvdsControlType {
        public static final int TIL_LVDS_SWITCH         = 0;
        public static final int TIL_LVDS_FREQUENCY      = 1;
        public static final int TIL_LVDS_RANGE          = 2;
        public static final int TIL_VBYONE_RANGE        = 3;
    };


    /**
     * Five bypass targets, 0 to 4, as plain codes rather than bits, so one call names one target.
     */
    public class ByPassType {
        public static final int TIL_PQ_BYPASS             = 0;
        public static final int TIL_GAMMA_BYPASS          = 1;
        public static final int TIL_COLOR_BYPASS          = 2;
        public static final int TIL_LOCALDIMMING_BYPASS   = 3;
        public static final int TIL_IMAGE_BYPASS          = 4;
    };

    /**
     * Switch 0, frequency 1 and range 2, in the same order and with the same values as the first
     * three of LvdsControlType.
     */
    public class DdrControlType {
        public static final int TIL_DDR_SWITCH            = 0;
        public static final int TIL_DDR_FREQUECY          = 1;
        public static final int TIL_DDR_RANGE             = 2;
    };

    /**
     * Three tuning parameters, 0 to 2, each named on its own rather than combined.
     */
    public class AvcControlType {
        public static final int TIL_AVC_THRESHOLD         = 0;
        public static final int TIL_AVC_ATTACK_TIME       = 1;
        public static final int TIL_AVC_RELEASE_TIME      = 2;
    };

    /**
     * Consecutive selectors 0 to 6. TIL_KEY_DEV_PROTECT_FLAG (4) and TIL_CLEAR_ALL_KEY (5) sit
     * between key kinds, with another key kind at 6. A range check alone therefore cannot tell
     * whether a code names a key.
     */
    public class KeyType {
        public static final int TIL_HDCP_KEY14              = 0; // hdcp 1.4 key
        public static final int TIL_HDCP_KEY22              = 1; // hdcp 2.2 key
        public static final int TIL_WIDE_VINE_KEY           = 2; // widevine key
        public static final int TIL_CHINA_DRM_KEY           = 3; // chinadrm key
        public static final int TIL_KEY_DEV_PROTECT_FLAG    = 4; // key device protect system settings
        public static final int TIL_CLEAR_ALL_KEY           = 5; // clear all keys
        public static final int TIL_PLAY_READY_KEY          = 6;
    };

    /**
     * Picture setting ids are TIL_PICTURE_OPTION_BASE (3 << 24 = 0x03000000) plus an index.
     * Indexes 14 and 34 have no name, so the run is 0–13, 15–33 and 35–94; for example,
     * TIL_ZOOM_MODE is 0x0300000F. From index 55 on, the expressions drop their parentheses, which
     * changes nothing because + is the only operator.
     */
    public class PictureOptions {
        /* picture group */
        public static final int TIL_PICTURE_GROUP = (OptionBase.TIL_PICTURE_OPTION_BASE);
        public static final int TIL_BRIGHTNESS = (OptionBase.TIL_PICTURE_OPTION_BASE + 1);
        public static final int TIL_CONTRAST = (OptionBase.TIL_PICTURE_OPTION_BASE + 2);
        public static final int TIL_SATURATION = (OptionBase.TIL_PICTURE_OPTION_BASE + 3);
        public static final int TIL_SHARPNESS = (OptionBase.TIL_PICTURE_OPTION_BASE + 4);
        public static final int TIL_HUE = (OptionBase.TIL_PICTURE_OPTION_BASE + 5);
        public static final int TIL_PICTURE_MODE = (OptionBase.TIL_PICTURE_OPTION_BASE + 6);
        public static final int TIL_COLOR_TEMPERATURE = (OptionBase.TIL_PICTURE_OPTION_BASE + 7);
        public static final int TIL_NOISE_REDUCTION = (OptionBase.TIL_PICTURE_OPTION_BASE + 8);
        public static final int TIL_SKIN_TONE = (OptionBase.TIL_PICTURE_OPTION_BASE + 9);
        public static final int TIL_H_POSITION = (OptionBase.TIL_PICTURE_OPTION_BASE + 10);
        public static final int TIL_V_POSITION = (OptionBase.TIL_PICTURE_OPTION_BASE + 11);
        public static final int TIL_H_SIZE = (OptionBase.TIL_PICTURE_OPTION_BASE + 12);
        public static final int TIL_V_SIZE = (OptionBase.TIL_PICTURE_OPTION_BASE + 13);
        public static final int TIL_ZOOM_MODE = (OptionBase.TIL_PICTURE_OPTION_BASE + 15);
        public static final int TIL_PHASE = (OptionBase.TIL_PICTURE_OPTION_BASE + 16);
        public static final int TIL_CLOCK = (OptionBase.TIL_PICTURE_OPTION_BASE + 17);
        public static final int TIL_FREEZE = (OptionBase.TIL_PICTURE_OPTION_BASE + 18);
        public static final int TIL_HDMI_RANGE = (OptionBase.TIL_PICTURE_OPTION_BASE + 19);
        public static final int TIL_HDMI_MODE = (OptionBase.TIL_PICTURE_OPTION_BASE + 20);
        public static final int TIL_MWE_MODE = (OptionBase.TIL_PICTURE_OPTION_BASE + 21);
        /**
         * This picture-group id is 0x03000016. SystemOptions.TIL_BACKLIGHT_MODE is a different
         * int, 0x01000042, so the name spelled BACK_LIGHT and the one spelled BACKLIGHT address
         * different ids.
         */
        public static final int TIL_BACK_LIGHT_MODE = (OptionBase.TIL_PICTURE_OPTION_BASE + 22);
        public static final int TIL_BACK_LIGHT_CUSTOM = (OptionBase.TIL_PICTURE_OPTION_BASE + 23);
        public static final int TIL_VGA_H_POSITION = (OptionBase.TIL_PICTURE_OPTION_BASE + 24);
        public static final int TIL_VGA_V_POSITION = (OptionBase.TIL_PICTURE_OPTION_BASE + 25);
        public static final int TIL_3D_TAG = (OptionBase.TIL_PICTURE_OPTION_BASE + 26);
        public static final int TIL_3D_MANUAL_SWITCH = (OptionBase.TIL_PICTURE_OPTION_BASE + 27);
        public static final int TIL_3D_MODE = (OptionBase.TIL_PICTURE_OPTION_BASE + 28);
        public static final int TIL_3D_DEPTH = (OptionBase.TIL_PICTURE_OPTION_BASE + 29);
        public static final int TIL_3D_VIEWPOINT = (OptionBase.TIL_PICTURE_OPTION_BASE + 30);
        public static final int TIL_3D_LEFT_RIGHT_SWAP = (OptionBase.TIL_PICTURE_OPTION_BASE + 31);
        public static final int TIL_3D_DISPLAY_2D = (OptionBase.TIL_PICTURE_OPTION_BASE + 32);
        public static final int TIL_3D_SUPPORTED_MODES = (OptionBase.TIL_PICTURE_OPTION_BASE + 33);
        public static final int TIL_FAC_PANEL_TYPE = (OptionBase.TIL_PICTURE_OPTION_BASE + 35);
        public static final int TIL_FAC_WB_GAIN = (OptionBase.TIL_PICTURE_OPTION_BASE + 36);
        public static final int TIL_FAC_WB_OFFSET = (OptionBase.TIL_PICTURE_OPTION_BASE + 37);
        public static final int TIL_FAC_TEMP_GAIN = (OptionBase.TIL_PICTURE_OPTION_BASE + 38);
        public static final int TIL_FAC_TEMP_OFFSET = (OptionBase.TIL_PICTURE_OPTION_BASE + 39);
        public static final int TIL_FAC_CURVE_BRIGHTNESS = (OptionBase.TIL_PICTURE_OPTION_BASE + 40);
        public static final int TIL_FAC_CURVE_CONTRAST = (OptionBase.TIL_PICTURE_OPTION_BASE + 41);
        public static final int TIL_FAC_CURVE_SHARPNESS = (OptionBase.TIL_PICTURE_OPTION_BASE + 42);
        public static final int TIL_FAC_CURVE_SATURATION = (OptionBase.TIL_PICTURE_OPTION_BASE + 43);
        public static final int TIL_FAC_CURVE_HUE = (OptionBase.TIL_PICTURE_OPTION_BASE + 44);
        public static final int TIL_FAC_CURVE_BACKLIGHT = (OptionBase.TIL_PICTURE_OPTION_BASE + 45);
        public static final int TIL_FAC_PICTURE_MODE = (OptionBase.TIL_PICTURE_OPTION_BASE + 46);
        public static final int TIL_FAC_OVERSCAN = (OptionBase.TIL_PICTURE_OPTION_BASE + 47);
        /**
         * Indexes 48 to 54 repeat the factory ids at 36, 37 and 40 to 44 with a _3D suffix. Each
         * 3D id is a separate value; for example, TIL_FAC_CURVE_BRIGHTNESS is 0x03000028 and
         * TIL_FAC_CURVE_BRIGHTNESS_3D is 0x03000032.
         */
        public static final int TIL_FAC_WB_GAIN_3D = (OptionBase.TIL_PICTURE_OPTION_BASE + 48);
        public static final int TIL_FAC_WB_OFFSET_3D = (OptionBase.TIL_PICTURE_OPTION_BASE + 49);
        public static final int TIL_FAC_CURVE_BRIGHTNESS_3D = (OptionBase.TIL_PICTURE_OPTION_BASE + 50);
        public static final int TIL_FAC_CURVE_CONTRAST_3D = (OptionBase.TIL_PICTURE_OPTION_BASE + 51);
        public static final int TIL_FAC_CURVE_SHARPNESS_3D = (OptionBase.TIL_PICTURE_OPTION_BASE + 52);
        public static final int TIL_FAC_CURVE_SATURATION_3D = (OptionBase.TIL_PICTURE_OPTION_BASE + 53);
        public static final int TIL_FAC_CURVE_HUE_3D = (OptionBase.TIL_PICTURE_OPTION_BASE + 54);
        public static final int TIL_3D_TAG_AUTO_DETECT = OptionBase.TIL_PICTURE_OPTION_BASE + 55;
        public static final int TIL_VIDEO_HEIGHT = OptionBase.TIL_PICTURE_OPTION_BASE + 56;
        public static final int TIL_UHD_IMAGE_VIEW_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 57;
        public static final int TIL_UHD_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 58;
        public static final int TIL_VID_LUMA_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 59;
        public static final int TIL_OVER_SCAN = OptionBase.TIL_PICTURE_OPTION_BASE + 60;
        public static final int TIL_DYNAMIC_CONTRAST = OptionBase.TIL_PICTURE_OPTION_BASE + 61;
        public static final int TIL_ECO_SENSOR = OptionBase.TIL_PICTURE_OPTION_BASE + 62;
        public static final int TIL_MIN_BACK_LIGHT = OptionBase.TIL_PICTURE_OPTION_BASE + 63;
        /**
         * This is separate from TIL_FAC_WB_GAIN at index 36. The two ids are 0x03000040 and
         * 0x03000024.
         */
        public static final int TIL_WB_GAIN = OptionBase.TIL_PICTURE_OPTION_BASE + 64;
        public static final int TIL_WB_OFFSET = OptionBase.TIL_PICTURE_OPTION_BASE + 65;
        public static final int TIL_FAC_CURVE_BACKLIGHT_NEW = OptionBase.TIL_PICTURE_OPTION_BASE + 66;
        public static final int TIL_4K2K_3D_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 67;
        public static final int TIL_PICTURE_DATA_RESET = OptionBase.TIL_PICTURE_OPTION_BASE + 68;
        public static final int TIL_PICTURE_3D_STATUS = OptionBase.TIL_PICTURE_OPTION_BASE + 69;
        public static final int TIL_PICTURE_8K_DISPLAY_STATUS = OptionBase.TIL_PICTURE_OPTION_BASE + 70;
        public static final int TIL_PICTURE_FOOTBALL_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 71;
        public static final int TIL_PICTURE_GAMMA_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 72;
        public static final int TIL_PICTURE_LIGHT_DYNAMIC_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 73;
        public static final int TIL_PICTURE_COLOUR_CORRECTION = OptionBase.TIL_PICTURE_OPTION_BASE + 74;
        public static final int TIL_PICTURE_COLOUR_CORRECTION_GAIN = OptionBase.TIL_PICTURE_OPTION_BASE + 75;
        public static final int TIL_PICTURE_OTT_STATUS = OptionBase.TIL_PICTURE_OPTION_BASE + 76;
        public static final int TIL_PICTURE_OTT_TIMMING_TYPE = OptionBase.TIL_PICTURE_OPTION_BASE + 77;
        public static final int TIL_PICTURE_RGB_TIMMING_STATUS = OptionBase.TIL_PICTURE_OPTION_BASE + 78;
        public static final int TIL_VIDEO_RGB_MODE = OptionBase.TIL_PICTURE_OPTION_BASE + 79;
        public static final int TIL_GAMMA = OptionBase.TIL_PICTURE_OPTION_BASE + 80;
        public static final int TIL_COLOR_SPACE = OptionBase.TIL_PICTURE_OPTION_BASE + 81;
        public static final int TIL_FIRST_COLOR_WHEEL = OptionBase.TIL_PICTURE_OPTION_BASE + 82;
        public static final int TIL_SECOND_COLOR_WHEEL = OptionBase.TIL_PICTURE_OPTION_BASE + 83;
        /**
         * Index 84 is separate from TIL_PICTURE_COLOUR_CORRECTION at index 74, spelled COLOUR. The
         * two ids are 0x03000054 and 0x0300004A.
         */
        public static final int TIL_COLOR_CORRECTION = OptionBase.TIL_PICTURE_OPTION_BASE + 84;
        public static final int TIL_COLOR_CORRECTION_HUE = OptionBase.TIL_PICTURE_OPTION_BASE + 85;
        public static final int TIL_COLOR_CORRECTION_SAT = OptionBase.TIL_PICTURE_OPTION_BASE + 86;
        public static final int TIL_COLOR_CORRECTION_BRI = OptionBase.TIL_PICTURE_OPTION_BASE + 87;
        public static final int TIL_DYNAMIC_BLACK_STATUS = OptionBase.TIL_PICTURE_OPTION_BASE + 88;
        public static final int TIL_ACTUATOR_VALUE = OptionBase.TIL_PICTURE_OPTION_BASE + 89;
        public static final int TIL_OPEN_MIRROR = OptionBase.TIL_PICTURE_OPTION_BASE + 90;
        public static final int TIL_RESET_PICTURE_PARAMETERS = OptionBase.TIL_PICTURE_OPTION_BASE + 91;
        public static final int TIL_MIRROR_FUNCTION_STATUS = OptionBase.TIL_PICTURE_OPTION_BASE + 92;
        public static final int TIL_SCREEN_SELECT = OptionBase.TIL_PICTURE_OPTION_BASE + 93;
        public static final int TIL_SOURCE_DISABLE_3D = OptionBase.TIL_PICTURE_OPTION_BASE + 94;
    };

    /**
     * Starts at 1, so 0 selects neither reset.
     */
    public class ResetPictureParametersMode {
        public static final int TIL_RESET_PICTURE_MODE              = 1;
        public static final int TIL_RESET_PICTURE_COLOR_TEMPERATURE = 2;
    };

    public class ColorSpaceMode {
        public static final int TIL_COLOR_SPACE_MODE_ORIGINAL = 0;
        public static final int TIL_COLOR_SPACE_MODE_BT709    = 1;
    };

    /**
     * Strength rises with the value (off 0, low 1, medium 2, high 3), so a larger code is a
     * stronger setting and 0 is off.
     */
    public class DynamicContrastMode {
        public static final int TIL_CONTRAST_OFF                = 0;
        public static final int TIL_CONTRAST_LOW                = 1;
        public static final int TIL_CONTRAST_MEDIUM             = 2;
        public static final int TIL_CONTRAST_HIGH               = 3;
    };

    /**
     * This class uses the TIL_CONTRAST_ prefix too, but its codes 0 to 2 are a different set from
     * DynamicContrastMode. TIL_CONTRAST_DEFAULT here and TIL_CONTRAST_OFF there are both 0.
     */
    public class LightDynamicMode {
        public static final int TIL_CONTRAST_DEFAULT            = 0;
        public static final int TIL_CONTRAST_ALL                = 1;
        public static final int TIL_CONTRAST_LIMIT              = 2;
    };

    /**
     * Auto is 0, so a zero-initialized field selects auto. Full and limit are 1 and 2.
     */
    public class VideoRgbMode {
        public static final int TIL_VIDEO_RGB_MODE_AUTO         = 0;
        public static final int TIL_VIDEO_RGB_MODE_FULL         = 1;
        public static final int TIL_VIDEO_RGB_MODE_LIMIT        = 2;
    };

    /**
     * Consecutive codes 0 to 21 with standard at 0. They are single codes, not bits: 3 is CINEMA,
     * not STADIUM | GAME (1 | 2). So a picture mode is always tested with ==.
     */
    public class PictureMode {
        public static final int  TIL_PICTURE_MODE_STANDARD = 0;    //Picture mode : standard
        public static final int  TIL_PICTURE_MODE_STADIUM = 1;    //Picture mode : STADIUM
        public static final int  TIL_PICTURE_MODE_GAME = 2;    //Picture mode : Game
        public static final int  TIL_PICTURE_MODE_CINEMA = 3;    //Picture mode : CINEMA
        public static final int  TIL_PICTURE_MODE_CONCERT = 4;    //Picture mode : Concert
        public static final int  TIL_PICTURE_MODE_STUDIO = 5;    //Picture mode : Studio
        public static final int  TIL_PICTURE_MODE_USER = 6;    //Picture mode : User
        public static final int  TIL_PICTURE_MODE_DYNAMIC = 7;    //Picture mode : dynamic
        public static final int  TIL_PICTURE_MODE_SPORTS = 8;    //Picture mode : sports
        public static final int  TIL_PICTURE_MODE_8K_DISPLAY_START = 9;    //Picture mode : 8K display start
        public static final int  TIL_PICTURE_MODE_8K_DISPLAY_END = 10;   //Picture mode : 8K display end
        public static final int  TIL_PICTURE_MODE_NATURE = 11;   //Picture mode : nature
        public static final int  TIL_PICTURE_MODE_TEXT = 12;   //Picture mode : text
        public static final int  TIL_PICTURE_MODE_DOLBY_DARK = 13;   //Picture mode : Dolby Dark
        public static final int  TIL_PICTURE_MODE_DOLBY_BRIGHT = 14;   //Picture mode : Dolby Bright
        public static final int  TIL_PICTURE_MODE_DOLBY_VIVID = 15;   //Picture mode : Dolby Vivid
        public static final int  TIL_PICTURE_MODE_PROFESSION = 16;   //Picture mode : Profession
        public static final int  TIL_PICTURE_MODE_HDR_STANDARD = 17;   //Picture mode : HDR Standard
        public static final int  TIL_PICTURE_MODE_HDR_COLOR = 18;   //Picture mode : HDR Color
        public static final int  TIL_PICTURE_MODE_HDR_MOVIE = 19;   //Picture mode : HDR Movie
        public static final int  TIL_PICTURE_MODE_BRIGHT = 20;   //Picture mode : Bright
        public static final int  TIL_PICTURE_MODE_CINEMA_SECOND = 21;   //Picture mode : Cinema Second
    };

    /**
     * USER is 0 and the other temperatures are single bits: 1, 2, 4, 8 and 16. A set of them fits
     * in a mask; for example, COOL | WARM = 2 | 8 = 10. USER cannot be recorded in such a mask,
     * because OR-ing 0 changes nothing, so it has to be compared with ==.
     */
    public class ColorTemp {
        public static final int TIL_COLOR_TEMP_USER     = 0;
        public static final int TIL_COLOR_TEMP_COLD     = 1;
        public static final int TIL_COLOR_TEMP_COOL     = 2;
        public static final int TIL_COLOR_TEMP_STANDARD = 4;
        public static final int TIL_COLOR_TEMP_WARM     = 8;
        public static final int TIL_COLOR_TEMP_HOT      = 16;
    };

    /**
     * Consecutive selectors 0 to 7: six colour names, then saturation 6 and light 7. A plain
     * eight-entry array covers them all.
     */
    public class ColorCorrection {
        public static final int TIL_COLOR_RED       = 0;
        public static final int TIL_COLOR_GREEN     = 1;
        public static final int TIL_COLOR_BLUE      = 2;
        public static final int TIL_COLOR_CYAN      = 3;
        public static final int TIL_COLOR_YELLOW    = 4;
        public static final int TIL_COLOR_PURPLE    = 5;
        public static final int TIL_COLOR_SATURATION= 6;
        public static final int TIL_COLOR_LIGHT     = 7;
    };

    /**
     * Consecutive codes 0 to 9, ordered by line count from 2160 down to 720, with the higher frame
     * rate first within each group. 2160p takes 0–3, 1080p 4–5, 1080i 6–7 and 720p 8–9. A smaller
     * code therefore never has fewer lines than a larger one.
     */
    public class HdmiResoluton {
        public static final int TIL_HDMI_RESOLUTION_2160P_60HZ  = 0;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_2160P_50HZ  = 1;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_2160P_30HZ  = 2;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_2160P_25HZ  = 3;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_1080P_60HZ  = 4;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_1080P_50HZ  = 5;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_1080I_60HZ  = 6;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_1080I_50HZ  = 7;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_720P_60HZ   = 8;        // TIL_VIDEO_RESOLUTION_INFO
        public static final int TIL_HDMI_RESOLUTION_720P_50HZ   = 9;        // TIL_VIDEO_RESOLUTION_INFO
    };

    /**
     * OFF is 0, then LOW 1, MED 2, HIGH 4 and AUTO 8, each its own bit. Levels are compared with
     * ==; a value such as MED | HIGH = 6 is not a defined level.
     */
    public class NoiseReduction {
        public static final int TIL_NOISE_REDUCTION_OFF   = 0;
        public static final int TIL_NOISE_REDUCTION_LOW   = 1;
        public static final int TIL_NOISE_REDUCTION_MED   = 2;
        public static final int TIL_NOISE_REDUCTION_HIGH  = 4;
        public static final int TIL_NOISE_REDUCTION_AUTO  = 8;
    };

    /**
     * Same layout as NoiseReduction: off 0, then 1, 2 and 4, with no value 3.
     */
    public class FleshTone {
        public static final int TIL_FLESH_TONE_OFF    = 0;
        public static final int TIL_FLESH_TONE_LOW    = 1;
        public static final int TIL_FLESH_TONE_MEDIUM = 2;
        public static final int TIL_FLESH_TONE_STRONG = 4;
    };

    /**
     * 16:9 is 0, while each other mode is one bit from 1 to 64. A mask of allowed modes can hold
     * every mode except TIL_ZOOM_MODE_16_9, which has no bit, so that mode has to be checked with
     * == before masking.
     */
    public class ZoomMode {
        public static final int TIL_ZOOM_MODE_16_9              = 0;
        public static final int TIL_ZOOM_MODE_4_3               = 1;
        public static final int TIL_ZOOM_MODE_14_9              = 2;
        public static final int TIL_ZOOM_MODE_CINEMA            = 4;
        public static final int TIL_ZOOM_MODE_PANORAMA          = 8;
        public static final int TIL_ZOOM_MODE_DOT_BY_DOT        = 16;
        public static final int TIL_ZOOM_MODE_ORIGINAL_PROPORTION = 32;
        public static final int TIL_ZOOM_MODE_DIRECT            = 64;
    };

    public class HdmiRange {
        public static final int TIL_HDMI_RANGE_100 = 0;   //HDMI range : 100%
        public static final int TIL_HDMI_RANGE_97 = 1;    //HDMI range : 97%
    };

    /**
     * UNKNOWN is 0, then AUTO 1, GRAPHIC 2 and VIDEO 4 as separate bits, with no value 3.
     */
    public class HdmiMode {
        public static final int TIL_HDMI_MODE_UNKNOWN = 0;   //HDMI mode : unknown
        public static final int TIL_HDMI_MODE_AUTO = 1;    //HDMI mode : auto
        public static final int TIL_HDMI_MODE_GRAPHIC = 2;   //HDMI mode : graphic
        public static final int TIL_HDMI_MODE_VIDEO = 4;   //HDMI mode : video
    };

    /**
     * OFF is 0 and every other code is a distinct single bit, from 1 (bit 0) to 128 (bit 7), so
     * all eight non-off codes fit in one byte of mask. TIL_MWE_MODE_NUM takes bit 4 (16) in that
     * same sequence.
     */
    public class MweMode {
        // TIL_MWE_MODE
        public static final int TIL_MWE_MODE_OFF                    = 0;
        public static final int TIL_MWE_MODE_CENTER_BASED_SCALE     = 1;
        public static final int TIL_MWE_MODE_DEFAULT                = 2;
        public static final int TIL_MWE_MODE_DYNAMIC_COMPARE        = 4;
        public static final int TIL_MWE_MODE_ENHANCE                = 8;
        public static final int TIL_MWE_MODE_NUM                    = 16;
        public static final int TIL_MWE_MODE_OPTIMIZE               = 32;
        public static final int TIL_MWE_MODE_SIDE_BY_SIDE           = 64;
        public static final int TIL_MWE_MODE_SQUARE_MOVE            = 128;
    };

    /**
     * The codes fall into two bit groups. The low group is USER 0 plus bits 0 to 5 (1 to 32), and
     * the high group is bits 10 to 14 (1024 to 16384); bits 6 to 9 (64 to 512) are unused. Since
     * the groups share no bit, v & 0x3F isolates the low group and v & 0x7C00 the high group. For
     * example, SOFT | TIL_DYNAMIC_BACKLIGHT_MODE_LOW = 2 | 2048 = 2050.
     */
    public class BacklightMode {
        public static final int TIL_BACK_LIGHT_MODE_USER                    = 0;    // Backlight : User mode
        public static final int TIL_BACK_LIGHT_MODE_BRI                     = 1;
        public static final int TIL_BACK_LIGHT_MODE_SOFT                    = 2;
        public static final int TIL_BACK_LIGHT_MODE_AUTO1                   = 4;
        public static final int TIL_BACK_LIGHT_MODE_AUTO2                   = 8;
        public static final int TIL_BACK_LIGHT_MODE_DYNAMIC                 = 16;
        public static final int TIL_BACK_LIGHT_MODE_CUSTOM                  = 32;
        public static final int TIL_DYNAMIC_BACKLIGHT_MODE_OFF              = 1024;
        public static final int TIL_DYNAMIC_BACKLIGHT_MODE_LOW              = 2048;
        public static final int TIL_DYNAMIC_BACKLIGHT_MODE_HIGH             = 4096;
        public static final int TIL_BACK_LIGHT_MODE_STANDARD                = 8192;
        public static final int TIL_BACK_LIGHT_MODE_ENERGY_SAVING           = 16384;
    };

    /**
     * 2D is 0 and each format is one bit from 1 to 1024, with TIL_3D_TAG_3D_NOT_SUPPORT at 2048 as
     * the next bit. A mask of tags therefore cannot record 2D, while NOT_SUPPORT can be tested
     * with & like the others.
     */
    public class ThreedTag {
        public static final int TIL_3D_TAG_3D_2D            = 0;
        public static final int TIL_3D_TAG_3D_MVC           = 1;
        public static final int TIL_3D_TAG_3D_FP            = 2;
        public static final int TIL_3D_TAG_3D_FS            = 4;
        public static final int TIL_3D_TAG_3D_TB            = 8;
        public static final int TIL_3D_TAG_3D_SBS           = 16;
        public static final int TIL_3D_TAG_3D_REALD         = 32;
        public static final int TIL_3D_TAG_3D_SENSIO        = 64;
        public static final int TIL_3D_TAG_3D_LA            = 128;
        public static final int TIL_3D_TAG_3D_CB            = 256;
        public static final int TIL_3D_TAG_3D_DA            = 512;
        public static final int TIL_3D_TAG_3D_TTDO          = 1024;
        public static final int TIL_3D_TAG_3D_NOT_SUPPORT   = 2048;
    };

    /**
     * OFF is 0 and AUTO is 1, then the formats take single bits from 2 to 512. Every mode except
     * OFF can therefore sit in a bit mask.
     */
    public class ThreedMode {
        public static final int TIL_3D_MODE_OFF                     = 0;
        public static final int TIL_3D_MODE_AUTO                    = 1;
        public static final int TIL_3D_MODE_2D_TO_3D                = 2;
        public static final int TIL_3D_MODE_FRAME_SEQUENTIAL        = 4;
        public static final int TIL_3D_MODE_SIDE_BY_SIDE            = 8;
        public static final int TIL_3D_MODE_TOP_AND_BOTTOM          = 16;
        public static final int TIL_3D_MODE_REALD                   = 32;
        public static final int TIL_3D_MODE_SENSIO                  = 64;
        public static final int TIL_3D_MODE_LINE_BY_LINE            = 128;
        public static final int TIL_3D_MODE_VERTICAL_STRIPE         = 256;
        public static final int TIL_3D_MODE_CHECKERBOARD            = 512;
        /**
         * 11 equals the number of named modes from OFF through CHECKERBOARD, and it is not a
         * single bit. 11 = 1 | 2 | 8, so used with & it would match AUTO, 2D_TO_3D and
         * SIDE_BY_SIDE.
         */
        public static final int TIL_3D_MODE_NUM                     = 11;
    };


    /**
     * Off 0, left 1 and right 2, as plain codes.
     */
    public class ThreedDisplay2d {
        public static final int TIL_3D_DISPLAY_2D_OFF      = 0;
        public static final int TIL_3D_DISPLAY_2D_LEFT     = 1;
        public static final int TIL_3D_DISPLAY_2D_RIGHT    = 2;
    };

    /**
     * TIL_MODULE_PANEL_Bn equals n − 1, zero-based like SourceTuner, so B6 is 5.
     */
    public class ModulePanel {
        public static final int TIL_MODULE_PANEL_B1 = 0;    //MODULE PANEL : B1
        public static final int TIL_MODULE_PANEL_B2 = 1;    //MODULE PANEL : B2
        public static final int TIL_MODULE_PANEL_B3 = 2;    //MODULE PANEL : B3
        public static final int TIL_MODULE_PANEL_B4 = 3;    //MODULE PANEL : B4
        public static final int TIL_MODULE_PANEL_B5 = 4;
        public static final int TIL_MODULE_PANEL_B6 = 5;

    };

    //TIL_MEDIA_FILE
    public class VideoCodec {
        /**
         * Consecutive codes 0 to 21 with unknown at 0, so a table indexed by them needs 22
         * entries. The numbering is independent of AudioCodec, where the same small numbers name
         * audio formats.
         */
        public static final int TIL_VIDEO_ENC_UNKNOWN     = 0;        // Unknown video decoder
        public static final int TIL_VIDEO_ENC_MPEG_1      = 1;        // MPEG1 video decoder engine
        public static final int TIL_VIDEO_ENC_MPEG_2      = 2;        // MPEG2 video decoder engine
        public static final int TIL_VIDEO_ENC_MPEG_4      = 3;        // MPEG4 video decoder engine (Divx, XviD)
        public static final int TIL_VIDEO_ENC_DIVX_311    = 4;        // Divx 3.11a video decoder engine
        public static final int TIL_VIDEO_ENC_DIVX_4      = 5;        // Divx 4 video decoder engine
        public static final int TIL_VIDEO_ENC_DIVX_5      = 6;        // Divx 5 video decoder engine
        public static final int TIL_VIDEO_ENC_XVID        = 7;        // Xvid video decoder engine
        public static final int TIL_VIDEO_ENC_WMV1        = 8;        // Windows Media Video 1 video decoder engine
        public static final int TIL_VIDEO_ENC_WMV2        = 9;        // Windows Media Video 2 video decoder engine
        public static final int TIL_VIDEO_ENC_WMV3        = 10;       // Windows Media Video 3 video decoder engine
        public static final int TIL_VIDEO_ENC_WVC1        = 11;       // VC1 video decoder engine
        public static final int TIL_VIDEO_ENC_H264        = 12;       // H264 video decoder engine
        public static final int TIL_VIDEO_ENC_H263        = 13;       // H263 video decoder engine
        public static final int TIL_VIDEO_ENC_MJPEG       = 14;       // Motion JPEG
        public static final int TIL_VIDEO_ENC_RV8         = 15;       // Real Video 8
        public static final int TIL_VIDEO_ENC_RV9         = 16;       // Real Video 9
        public static final int TIL_VIDEO_ENC_SORENSON    = 17;       // Sorenson video encode
        public static final int TIL_VIDEO_ENC_AVS         = 18;
        public static final int TIL_VIDEO_ENC_NV12        = 19;
        public static final int TIL_VIDEO_ENC_VP8         = 20;
        public static final int TIL_VIDEO_ENC_VP6         = 21;
    };

    /**
     * Off 0 and on 1, so the value can be read as a boolean with v != 0.
     */
    public class VideoLumaMode {
        public static final int TIL_VIDEO_LUMA_MODE_OFF = 0;
        public static final int TIL_VIDEO_LUMA_MODE_ON = 1;
    };

    /**
     * Open, capture and save each come as a pair: the success code is even and its error the next
     * odd value (0/1, 2/3, 4/5). So code & 1 is 1 exactly for those three errors among 0 to 5.
     * Codes 6 and 7 fall outside that pattern, since 7 is odd but named DO_SAVING.
     */
    public class CaptureScreeninfoStatus {
        public static final int TIL_CAP_EVENT_TYPE_OPEN_DONE    = 0;
        public static final int TIL_CAP_EVENT_TYPE_OPEN_ERROR   = 1;
        public static final int TIL_CAP_EVENT_TYPE_CAP_DONE     = 2;
        public static final int TIL_CAP_EVENT_TYPE_CAP_ERR      = 3;
        public static final int TIL_CAP_EVENT_TYPE_SAVE_DONE    = 4;
        public static final int TIL_CAP_EVENT_TYPE_SAVE_ERROR   = 5;
        public static final int TIL_CAP_EVENT_TYPE_DO_CAPTURING = 6;
        public static final int TIL_CAP_EVENT_TYPE_DO_SAVING    = 7;

    };

    /**
     * Heights with 0 for none. 1088 sits 8 above 1080 and is a multiple of 16 (16 × 68), which
     * 1080 is not (1080 / 16 = 67.5).
     */
    public class VideoHeight {
        public static final int TIL_VIDEO_HEIGHT_0     = 0;
        public static final int TIL_VIDEO_HEIGHT_480   = 480;
        public static final int TIL_VIDEO_HEIGHT_576   = 576;
        public static final int TIL_VIDEO_HEIGHT_720   = 720;
        public static final int TIL_VIDEO_HEIGHT_1080  = 1080;
        public static final int TIL_VIDEO_HEIGHT_1088  = 1088;
    };

    /**
     * NONE is 0 and the single bits 1 to 512 can form a mask. For example, TIL_DEMO_MODE_MEMC |
     * TIL_DEMO_MODE_FHD_TO_UHD = 64 | 128 = 192.
     */
    public class DemoMode {
        public static final int TIL_DEMO_MODE_NONE                  = 0; // < no demo mode
        public static final int TIL_DEMO_MODE_SUPER_COLOR_GAMUT    = 1; // < super color gamut mode
        public static final int TIL_DEMO_MODE_SUPER_RESPONDENCE     = 2; // < super respondence mode
        public static final int TIL_DEMO_MODE_ULTRA_DIMMING_1       = 4; // <  ultra dimming mode 1
        public static final int TIL_DEMO_MODE_ULTRA_DIMMING_2       = 8; // < ultra dimming mode 2
        public static final int TIL_DEMO_MODE_ULTRA_DIMMING_3       = 16;// < ultra dimming mode 3
        public static final int TIL_DEMO_MODE_ULTRA_DIMMING_4       = 32;// < ultra dimming mode 4
        public static final int TIL_DEMO_MODE_MEMC                  = 64;
        public static final int TIL_DEMO_MODE_FHD_TO_UHD            = 128;
        public static final int TIL_DEMO_MODE_PICTURE_QUALITY_EX    = 256;
        public static final int TIL_DEMO_MODE_CONTRAST_EX           = 512;
        /**
         * The SR codes are not single bits. 20 = 16 | 4 sets the same bits as ULTRA_DIMMING_3 |
         * ULTRA_DIMMING_1, and 21 adds SUPER_COLOR_GAMUT's bit 1. So these two are compared with
         * == and kept out of any mask built from the bit values.
         */
        public static final int TIL_DEMO_MODE_SR_ON                 = 20;
        public static final int TIL_DEMO_MODE_SR_OFF                = 21;
    };

    public class RecordPosition {
        public static final int TIL_RECORD_CURRENT_TIME = 0; //< Current record time
        public static final int TIL_RECORD_CURRENT_SIZE = 1; //< Current record size
    };

    /**
     * Ordered by how much was lost: ok 0, partly 1, fail 2. So result > TIL_RECORD_OK means some
     * data is missing.
     */
    public class RecordResult {
        public static final int TIL_RECORD_OK = 0;       //< record is ok
        public static final int TIL_RECORD_PARTLY = 1;   //< record is partly loss
        public static final int TIL_RECORD_FAIL = 2;     //< record is failed
    };

    /**
     * Once is 0, so a zero-initialized repeat field means a single recording. Daily and weekly are
     * 1 and 2.
     */
    public class RecordRepeat {
        public static final int TIL_RECORD_REPEAT_ONCE = 0;       // < Once record type
        public static final int TIL_RECORD_REPEAT_DAILY = 1;      // < Daily record type
        public static final int TIL_RECORD_REPEAT_WEEKLY = 2;     // Weekly record type
    };

    /**
     * Days run from Sunday 1 to Saturday 7, the same numbering as java.util.Calendar.SUNDAY
     * through Calendar.SATURDAY. A Calendar DAY_OF_WEEK value therefore maps onto these without
     * conversion. Monday's constant is named TIL_RECORD_MONDAY, without REPEAT_.
     */
    public class RecordWeekly {
        public static final int TIL_RECORD_REPEAT_SUNDAY = 1;       //< record repeat Sunday
        public static final int TIL_RECORD_MONDAY = 2;          //< record repeat Monday
        public static final int TIL_RECORD_REPEAT_TUESDAY = 3;          //< record repeat Tuesday
        public static final int TIL_RECORD_REPEAT_WEDNESDAY = 4;          //< record repeat Wednesday
        public static final int TIL_RECORD_REPEAT_THURSDAY = 5;          //< record repeat Thursday
        public static final int TIL_RECORD_REPEAT_FRIDAY = 6;          //< record repeat Friday
        public static final int TIL_RECORD_REPEAT_SATURDAY = 7;          //< record repeat Saturday
    };

    /**
     * Unknown is 0, start 1 and stop 2. Codes 3 to 8 each name a condition under which recording
     * does not go on, so code >= 3 groups them.
     */
    public class RecordStatus {
        public static final int TIL_RECORD_NTFY_UNKNOWN = 0;             //< Unknow notification
        public static final int TIL_RECORD_NTFY_START = 1;               //< Record is started
        public static final int TIL_RECORD_NTFY_STOP = 2;                //< Record is stopped
        public static final int TIL_RECORD_NTFY_DISK_NOT_ENOUGH = 3;     //< The storage is no enough.
        public static final int TIL_RECORD_NTFY_DISK_LOST = 4;           //< The storage is disconnected.
        public static final int TIL_RECORD_NTFY_SIGNAL_LOST = 5;         //< Signal is lost, now do not record
        public static final int TIL_RECORD_NTFY_SERVICE_BLOCK = 6;       //< The channel is blocked.
        public static final int TIL_RECORD_NTFY_WRITE_FAIL = 7;          //< Write stream to disk failed.
        public static final int TIL_RECORD_NTFY_INTERNAL_ERROR = 8;      //< Internal error.
    };

    /**
     * 1-based, so 0 names no field to modify.
     */
    public class ModifyType {
        public static final int TIL_MODIFY_STARTTIME = 1;
        public static final int TIL_MODIFY_REPEATTYPE = 2;
        public static final int TIL_MODIFY_DURATION = 3;
    };

    /**
     * Record list 0 and booking list 1, usable as a two-element index.
     */
    public class ListType {
        public static final int TIL_RECORD_LIST = 0;
        public static final int TIL_BOOKING_LIST = 1;
    };

    /**
     * TIL_PVR_PLAYER_TYPE_MAX (0x1FFFFFFF = 536870911) lies far above the two types 0 and 1. It
     * fits in 29 bits with the top three bits clear, so it stays a positive int.
     */
    public class PvrPlayerType {
        public static final int TIL_PVR_PLAYER_TYPE_REC =         0x00000000;
        public static final int TIL_PVR_PLAYER_TYPE_LIVEPAUSE =   0x00000001;
        public static final int TIL_PVR_PLAYER_TYPE_MAX =         0x1FFFFFFF;
    };

    /**
     * Slow rates are 0–4, NORMAL is 5, fast rates are 6–10, then PAUSE is 11. With NORMAL at the
     * centre, rate − TIL_PVR_PLAY_RATE_NORMAL gives a signed step: SLOW2 (3) gives −2 and FAST3
     * (8) gives +3. PAUSE would give +6, so it has to be checked before that subtraction. MAX
     * repeats PvrPlayerType's 0x1FFFFFFF.
     */
    public class PvrPlayerRate {
        public static final int TIL_PVR_PLAY_RATE_SLOW5 =         0x00000000;
        public static final int TIL_PVR_PLAY_RATE_SLOW4 =         0x00000001;
        public static final int TIL_PVR_PLAY_RATE_SLOW3 =         0x00000002;
        public static final int TIL_PVR_PLAY_RATE_SLOW2 =         0x00000003;
        public static final int TIL_PVR_PLAY_RATE_SLOW1 =         0x00000004;
        public static final int TIL_PVR_PLAY_RATE_NORMAL =        0x00000005;
        public static final int TIL_PVR_PLAY_RATE_FAST1 =         0x00000006;
        public static final int TIL_PVR_PLAY_RATE_FAST2 =         0x00000007;
        public static final int TIL_PVR_PLAY_RATE_FAST3 =         0x00000008;
        public static final int TIL_PVR_PLAY_RATE_FAST4 =         0x00000009;
        public static final int TIL_PVR_PLAY_RATE_FAST5 =         0x0000000A;
        public static final int TIL_PVR_PLAY_RATE_PAUSE =         0x0000000B;
        public static final int TIL_PVR_PLAY_RATE_MAX =           0x1FFFFFFF;
    };

    /**
     * NUM (2) counts callback slots 0 and 1, so it can size the array that holds them.
     */
    public class PvrCallbackIndex {
        public static final int TIL_PVR_CALLBACK_RECORD_STATUS       = 0x00000000;
        public static final int TIL_PVR_CALLBACK_PLAYER_STATUS       = 0x00000001;  ///< callback type for player information notification
        public static final int TIL_PVR_CALLBACK_NUM                 = 0x00000002;
    };

    /**
     * Consecutive states 0 to 9 written in hex, not bits: 3 is its own status, not CONNECTED |
     * DISCONNECTED.
     */
    public class InputSourceStatus {
        public static final int TIL_INPUT_SOURCE_STATUS_UNKNOWN = 0x0;
        public static final int TIL_INPUT_SOURCE_STATUS_CONNECTED = 0x1;
        public static final int TIL_INPUT_SOURCE_STATUS_DISCONNECTED = 0x2;
        public static final int TIL_INPUT_SOURCE_STATUS_VIDEO_UPDATE = 0x3;
        public static final int TIL_INPUT_SOURCE_STATUS_SIGNAL_HDMI = 0x4;
        public static final int TIL_INPUT_SOURCE_STATUS_SIGNAL_DVI = 0x5;
        public static final int TIL_INPUT_SOURCE_STATUS_NO_SIGNAL = 0x6;
        public static final int TIL_INPUT_SOURCE_STATUS_MUTE_ALL_FINISHED = 0x7;
        public static final int TIL_INPUT_SOURCE_STATUS_MHL_IN = 0x8;
        public static final int TIL_INPUT_SOURCE_STATUS_MHL_OUT = 0x9;
    };

    /**
     * A source id packs a type in bits 8 and above with an index in the low byte. id &
     * TIL_INPUT_SOURCE_TYPE_MASK gives the type and id & TIL_INPUT_SOURCE_INDEX_MASK the index;
     * for example, 0x00000502 gives 0x500, TIL_INPUT_SOURCE_TYPE_HDMI, with index 2. Types step by
     * 0x100 from 0x100 to 0xB00, so type >> 8 gives 1 to 11. TYPE_MASK is −256 as an int, which
     * does not affect &. TIL_INPUT_SOURCE_NONE is 0 in both fields, and each type holds at most
     * 256 indexes.
     */
    public class InputSource {
        public static final int TIL_INPUT_SOURCE_NONE = 0;
        public static final int TIL_INPUT_SOURCE_INDEX_MASK          = 0x000000FF;
        public static final int TIL_INPUT_SOURCE_TYPE_MASK           = 0xFFFFFF00;
        public static final int TIL_INPUT_SOURCE_TYPE_ATV            = 0x00000100;
        public static final int TIL_INPUT_SOURCE_TYPE_DTV            = 0x00000200;
        public static final int TIL_INPUT_SOURCE_TYPE_COMPONENT      = 0x00000300;
        public static final int TIL_INPUT_SOURCE_TYPE_COMPOSITE      = 0x00000400;
        public static final int TIL_INPUT_SOURCE_TYPE_HDMI           = 0x00000500;
        public static final int TIL_INPUT_SOURCE_TYPE_SCART          = 0x00000600;
        public static final int TIL_INPUT_SOURCE_TYPE_SVIDEO         = 0x00000700;
        public static final int TIL_INPUT_SOURCE_TYPE_VGA            = 0x00000800;
        public static final int TIL_INPUT_SOURCE_TYPE_CUSTOM         = 0x00000900;
        public static final int TIL_INPUT_SOURCE_TYPE_ANDROID        = 0x00000A00;
        public static final int TIL_INPUT_SOURCE_TYPE_UNKNOWN        = 0x00000B00;
    };
    /**
     * Unknown is 0 and there is no value 1; the ratios run 2 to 10 (0xA). The ratio lives in the
     * name, not the number: 16:9 is 3, so nothing arithmetic turns a code into a ratio.
     */
    public class InputSourceAspectRatio {
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_UNKNOWN = 0x0;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_4_3 = 0x2;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_16_9 = 0x3;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_2_21_1 = 0x4;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_10_11 = 0x5;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_40_33 = 0x6;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_16_11 = 0x7;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_12_11 = 0x8;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_3_2 = 0x9;
        public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_1_1 = 0xA;
    };


    public class HdmiInputMode {
        public static final int TIL_HDMI14_MODE = 0x00000001;       // Internal representation for HDMI v1.4
        public static final int TIL_HDMI20_MODE = 0x00000002;       // Internal representation for HDMI v2.0
    };

    /**
     * NUM (5) counts the callback slots 0 to 4 above it, so it can size their array.
     */
    public class InputSourceCallbackIndex {
        public static final int TIL_INPUT_SOURCE_CALLBACK_SOURCE_DETECTED    = 0x00000000;   ///< callback for each video status change
        public static final int TIL_INPUT_SOURCE_CALLBACK_SOURCE_STATUS      = 0x00000001;   ///< callback for vga cable in/out
        public static final int TIL_INPUT_SOURCE_CALLBACK_SOURCE_PIP_STATUS  = 0x00000002;   ///< callback for sub window
        public static final int TIL_INPUT_SOURCE_CALLBACK_MHL_STATUS         = 0x00000003;   ///< callback for mhl slave status
        public static final int TIL_INPUT_SOURCE_CALLBACK_HDMIDTS_STATUS     = 0x00000004;   ///< callback for hdmi dts status
        public static final int TIL_INPUT_SOURCE_CALLBACK_NUM                = 0x00000005;
    };

    /**
     * TIL_INPUT_AUDIO_CALLBACK_NUM (2) counts the two slots 0 and 1 in this class.
     */
    public class OutputAudioStatusCallbackIndex {
        public static final int TIL_AUDIO_OUTPUT_EAR_PHONE_STATUS        = 0x00000000;  ///< callback for audio output earphone status
        public static final int TIL_AUDIO_OUTPUT_COAXIAL__STATUS         = 0x00000001;  ///< callback for audio output coaxial status
        public static final int TIL_INPUT_AUDIO_CALLBACK_NUM             = 0x00000002;
    };

    /**
     * Both values are negative, so they can stand where a width or height is expected without
     * colliding with any real size, which is zero or more. A receiver has to check for −1 and −2
     * before using the value as a dimension.
     */
    public class ScreenOutputArea {
        public static final int TIL_SCREEN_OUTPUT_AREA_FILL_WIDTH  = (-1);
        public static final int TIL_SCREEN_OUTPUT_AREA_FILL_HEIGHT = (-2);
    };

    /**
     * TV setting ids are TIL_TV_OPTION_BASE (4 << 24 = 0x04000000) plus 0 to 11 with no gaps. For
     * example, TIL_INPUT_SOURCE is 0x04000008, a different int from any InputSource code.
     */
    public class TvOptions {
        /* tv group */
        public static final int TIL_TV_GROUP = (OptionBase.TIL_TV_OPTION_BASE);
        public static final int TIL_TX_SYSTEM = (OptionBase.TIL_TV_OPTION_BASE + 1);
        public static final int TIL_COLOR_SYSTEM = (OptionBase.TIL_TV_OPTION_BASE + 2);
        public static final int TIL_AUDIO_SYSTEM = (OptionBase.TIL_TV_OPTION_BASE + 3);
        public static final int TIL_BROADCAST_TYPE = (OptionBase.TIL_TV_OPTION_BASE + 4);
        public static final int TIL_BROADCAST_MEDIUM = (OptionBase.TIL_TV_OPTION_BASE + 5);
        public static final int TIL_TUNER_BANDWIDTH = (OptionBase.TIL_TV_OPTION_BASE + 6);
        public static final int TIL_TUNER_MODULATION = (OptionBase.TIL_TV_OPTION_BASE + 7);
        public static final int TIL_INPUT_SOURCE = (OptionBase.TIL_TV_OPTION_BASE + 8);
        public static final int TIL_CHANNEL = (OptionBase.TIL_TV_OPTION_BASE + 9);
        public static final int TIL_LAST_TUNER_INPUT_SOURCE = (OptionBase.TIL_TV_OPTION_BASE + 10);
        public static final int TIL_BOARD_ID = (OptionBase.TIL_TV_OPTION_BASE + 11);
    };

    /**
     * Each system letter is one bit, so several can be OR-ed together; for example, TIL_TX_SYS_D |
     * TIL_TX_SYS_K = 0x10 | 0x1000 = 0x1010. Bits 0 to 17 are used, bits 18 to 30 are free, and
     * AUTO takes bit 31.
     */
    public class TxSystem {
        public static final int TIL_TX_SYS_UNKNOWN  = 0x00000000;
        public static final int TIL_TX_SYS_A        = 0x00000001;
        public static final int TIL_TX_SYS_B        = 0x00000002;
        public static final int TIL_TX_SYS_B_PRIME  = 0x00000004;
        public static final int TIL_TX_SYS_C        = 0x00000008;
        public static final int TIL_TX_SYS_D        = 0x00000010;
        public static final int TIL_TX_SYS_D_PRIME  = 0x00000020;
        public static final int TIL_TX_SYS_E        = 0x00000040;
        public static final int TIL_TX_SYS_F        = 0x00000080;
        public static final int TIL_TX_SYS_G        = 0x00000100;
        public static final int TIL_TX_SYS_H        = 0x00000200;
        public static final int TIL_TX_SYS_I        = 0x00000400;
        public static final int TIL_TX_SYS_I_PRIME  = 0x00000800;
        public static final int TIL_TX_SYS_K        = 0x00001000;
        public static final int TIL_TX_SYS_K_PRIME  = 0x00002000;
        public static final int TIL_TX_SYS_L        = 0x00004000;
        public static final int TIL_TX_SYS_L_PRIME  = 0x00008000;
        public static final int TIL_TX_SYS_M        = 0x00010000;
        public static final int TIL_TX_SYS_N        = 0x00020000;
        /**
         * Bit 31, 0x80000000, is Integer.MIN_VALUE (−2147483648) as a Java int. Any set holding it
         * is negative, so a test like v > 0 fails for it; the bit is tested with (v &
         * TIL_TX_SYS_AUTO) != 0.
         */
        public static final int TIL_TX_SYS_AUTO     = 0x80000000;
    };

    /**
     * Same layout as TxSystem: single bits 0 to 6, with AUTO at bit 31, which makes any value
     * holding AUTO negative.
     */
    public class ColorSystem {
        public static final int TIL_COLOR_SYS_UNKNOWN   = 0x00000000;
        public static final int TIL_COLOR_SYS_NTSC      = 0x00000001;
        public static final int TIL_COLOR_SYS_PAL       = 0x00000002;
        public static final int TIL_COLOR_SYS_SECAM     = 0x00000004;
        public static final int TIL_COLOR_SYS_NTSC_443  = 0x00000008;
        public static final int TIL_COLOR_SYS_PAL_M     = 0x00000010;
        public static final int TIL_COLOR_SYS_PAL_N     = 0x00000020;
        public static final int TIL_COLOR_SYS_PAL_60    = 0x00000040;
        public static final int TIL_COLOR_SYS_AUTO      = 0x80000000;
    };

    /**
     * Unlike the neighbouring classes, these are sequential codes 0 to 3, not bits. 3 (not
     * supported) is not VIDEO | GRAPHIC, even though 1 | 2 = 3.
     */
    public class TimingType {
        public static final int TIL_TIMING_UNKNOWN      = 0x00000000;
        public static final int TIL_TIMING_VIDEO        = 0x00000001;
        public static final int TIL_TIMING_GRAPHIC      = 0x00000002;
        public static final int TIL_TIMING_NOT_SUPPORTED = 0x00000003;
    };

    /**
     * Single bits 0 to 8 (1 to 0x100) with AUTO at bit 31. For example, FM_A2 | NICAM = 0x08 |
     * 0x80 = 0x88.
     */
    public class AudioSystem {
        public static final int TIL_AUDIO_SYS_UNKNOWN       = 0x00000000;
        public static final int TIL_AUDIO_SYS_AM            = 0x00000001;
        public static final int TIL_AUDIO_SYS_FM_MONO       = 0x00000002;
        public static final int TIL_AUDIO_SYS_FM_EIA_J      = 0x00000004;
        public static final int TIL_AUDIO_SYS_FM_A2         = 0x00000008;
        public static final int TIL_AUDIO_SYS_FM_A2_DK1     = 0x00000010;
        public static final int TIL_AUDIO_SYS_FM_A2_DK2     = 0x00000020;
        public static final int TIL_AUDIO_SYS_FM_RADIO      = 0x00000040;
        public static final int TIL_AUDIO_SYS_NICAM         = 0x00000080;
        public static final int TIL_AUDIO_SYS_BTSC          = 0x00000100;
        public static final int TIL_AUDIO_SYS_AUTO          = 0x80000000;


    };

    /**
     * UNKNOWN is 0 plus bits 0 to 7. There is no bit-31 value here, so every named value is
     * non-negative.
     */
    public class BroadcastType {
        public static final int TIL_BCAST_TYPE_UNKNOWN  = 0x00000000;
        public static final int TIL_BCAST_TYPE_ANALOG   = 0x00000001;
        public static final int TIL_BCAST_TYPE_DVB     = 0x00000002;
        public static final int TIL_BCAST_TYPE_ATSC     = 0x00000004;
        public static final int TIL_BCAST_TYPE_SCTE     = 0x00000008;
        public static final int TIL_BCAST_TYPE_ISDB     = 0x00000010;
        public static final int TIL_BCAST_TYPE_FMRDO    = 0x00000020;
        public static final int TIL_BCAST_TYPE_DTMB     = 0x00000040;
        public static final int TIL_BCAST_TYPE_MHP      = 0x00000080;
    };

    /**
     * UNKNOWN is 0 plus bits 0 to 9, up to 0x200. Each medium is its own bit, so DIGITAL_CABLE |
     * ANALOG_CABLE = 0x02 | 0x10 = 0x12.
     */
    public class BroadcastMedium {
        public static final int TIL_BCAST_MEDIUM_UNKNOWN               = 0x00000000;
        public static final int TIL_BCAST_MEDIUM_DIGITAL_TERRESTRIAL   = 0x00000001;
        public static final int TIL_BCAST_MEDIUM_DIGITAL_CABLE         = 0x00000002;
        public static final int TIL_BCAST_MEDIUM_DIGITAL_SATELLITE     = 0x00000004;
        public static final int TIL_BCAST_MEDIUM_ANALOG_TERRESTRIAL    = 0x00000008;
        public static final int TIL_BCAST_MEDIUM_ANALOG_CABLE          = 0x00000010;
        public static final int TIL_BCAST_MEDIUM_ANALOG_SATELLITE      = 0x00000020;
        public static final int TIL_BCAST_MEDIUM_1394                  = 0x00000040;
        public static final int TIL_BCAST_MEDIUM_ISDB_TERRESTRIAL      = 0x00000080;
        public static final int TIL_BCAST_MEDIUM_ISDB_SATELLITE_BS     = 0x00000100;
        public static final int TIL_BCAST_MEDIUM_ISDB_SATELLITE_CS  = 0x00000200;

    };

    /**
     * Bits for 6, 7 and 8 MHz (1, 2 and 4), plus AUTO at bit 31. A set allowing 7 and 8 MHz is
     * 0x6.
     */
    public class TunerBandwidth {
        public static final int TIL_TUNER_BWIDTH_UNKNOWN   = 0x00000000;
        public static final int TIL_TUNER_BWIDTH_6_MHz     = 0x00000001;
        public static final int TIL_TUNER_BWIDTH_7_MHz     = 0x00000002;
        public static final int TIL_TUNER_BWIDTH_8_MHz     = 0x00000004;
        public static final int TIL_TUNER_BWIDTH_AUTO      = 0x80000000;
    };

    /**
     * Bits 0 to 28 each name one modulation, from 0x1 to 0x10000000, and AUTO takes bit 31,
     * leaving bits 29 and 30 unused. The QAM sizes rise with the bit, from QAM_16 at bit 3 to
     * QAM_1024 at bit 21.
     */
    public class TunerModulation {
        public static final int TIL_TUNER_MOD_UNKNOWN     = 0x00000000;
        public static final int TIL_TUNER_MOD_PSK_8       = 0x00000001;
        public static final int TIL_TUNER_MOD_VSB_8       = 0x00000002;
        public static final int TIL_TUNER_MOD_VSB_16      = 0x00000004;
        public static final int TIL_TUNER_MOD_QAM_16      = 0x00000008;
        public static final int TIL_TUNER_MOD_QAM_32      = 0x00000010;
        public static final int TIL_TUNER_MOD_QAM_64      = 0x00000020;
        public static final int TIL_TUNER_MOD_QAM_80      = 0x00000040;
        public static final int TIL_TUNER_MOD_QAM_96      = 0x00000080;
        public static final int TIL_TUNER_MOD_QAM_112     = 0x00000100;
        public static final int TIL_TUNER_MOD_QAM_128     = 0x00000200;
        public static final int TIL_TUNER_MOD_QAM_160     = 0x00000400;
        public static final int TIL_TUNER_MOD_QAM_192     = 0x00000800;
        public static final int TIL_TUNER_MOD_QAM_224     = 0x00001000;
        public static final int TIL_TUNER_MOD_QAM_256     = 0x00002000;
        public static final int TIL_TUNER_MOD_QAM_320     = 0x00004000;
        public static final int TIL_TUNER_MOD_QAM_384     = 0x00008000;
        public static final int TIL_TUNER_MOD_QAM_448     = 0x00010000;
        public static final int TIL_TUNER_MOD_QAM_512     = 0x00020000;
        public static final int TIL_TUNER_MOD_QAM_640     = 0x00040000;
        public static final int TIL_TUNER_MOD_QAM_768     = 0x00080000;
        public static final int TIL_TUNER_MOD_QAM_896     = 0x00100000;
        public static final int TIL_TUNER_MOD_QAM_1024    = 0x00200000;
        public static final int TIL_TUNER_MOD_QPSK        = 0x00400000;
        public static final int TIL_TUNER_MOD_OQPSK       = 0x00800000;
        public static final int TIL_TUNER_MOD_BPSK        = 0x01000000;
        public static final int TIL_TUNER_MOD_VSB_AM      = 0x02000000;
        public static final int TIL_TUNER_MOD_QAM_4_NR    = 0x04000000;
        public static final int TIL_TUNER_MOD_FM_RADIO    = 0x08000000;
        public static final int TIL_TUNER_MOD_FM_COFDOM   = 0x10000000;
        public static final int TIL_TUNER_MOD_AUTO        = 0x80000000;
    };

    /**
     * Validity flags for scan parameters, one bit each from bit 0 (0x01) to bit 5 (0x20). Each
     * TIL_SCAN_INFO_ name has the same value as the TIL_DVBC_SCAN_INFO_ name beside it, so masks
     * built from either family agree. All six set is 0x3F; START_FREQ | END_FREQ is 0x10 | 0x20 =
     * 0x30.
     */
    public class ScanValidMask {
        public static final int TIL_DVBC_SCAN_INFO_NW_ID_VALID       = (0x01);
        public static final int TIL_SCAN_INFO_MW_ID_VALID       = (0x01);
        public static final int TIL_DVBC_SCAN_INFO_BW_VALID          = (0x01<<1);
        public static final int TIL_SCAN_INFO_BW_VALID          = (0x01<<1);
        public static final int TIL_DVBC_SCAN_INFO_MOD_VALID         = (0x01<<2);
        public static final int TIL_SCAN_INFO_MOD_VALID         = (0x01<<2);
        public static final int TIL_DVBC_SCAN_INFO_SYM_VALID         = (0x01<<3);
        public static final int TIL_SCAN_INFO_SYM_VALID         = (0x01<<3);
        public static final int TIL_DVBC_SCAN_INFO_START_FREQ_VALID  = (0x01<<4);
        public static final int TIL_SCAN_INFO_START_FREQ_VALID  = (0x01<<4);
        public static final int TIL_DVBC_SCAN_INFO_END_FREQ_VALID    = (0x01<<5);
        public static final int TIL_SCAN_INFO_END_FREQ_VALID    = (0x01<<5);
    };

    /**
     * System setting ids are TIL_SYSTEM_OPTION_BASE (1 << 24 = 0x01000000) plus 0 to 93 with no
     * gaps; for example, TIL_SPORT_MODE_STATUS is 0x0100005D. Some names have near-twins in other
     * groups, such as TIL_ECO_SENSOR_STATUS here (0x01000029) and PictureOptions.TIL_ECO_SENSOR
     * (0x0300003E). Such pairs are distinct ints.
     */
    public class SystemOptions {
        /* system group */
        public static final int TIL_SYSTEM_GROUP = (OptionBase.TIL_SYSTEM_OPTION_BASE);
        public static final int TIL_BLUE_MUTE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 1);
        public static final int TIL_STARTUP_MUSIC = (OptionBase.TIL_SYSTEM_OPTION_BASE + 2);
        public static final int TIL_STARTUP_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 3);
        public static final int TIL_STARTUP_LOGO = (OptionBase.TIL_SYSTEM_OPTION_BASE + 4);
        public static final int TIL_MARKET_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 5);
        public static final int TIL_SLEEP_TIMER_TIMEOUT_VALUE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 6);
        public static final int TIL_PRODUCT_NAME = (OptionBase.TIL_SYSTEM_OPTION_BASE + 7);
        public static final int TIL_SW_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 8);
        public static final int TIL_PLM_NUMBER = (OptionBase.TIL_SYSTEM_OPTION_BASE + 9);
        public static final int TIL_FACTORY_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 10);
        public static final int TIL_AGING_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 11);
        public static final int TIL_TOFAC_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 12);
        public static final int TIL_POWER_MANAGER = (OptionBase.TIL_SYSTEM_OPTION_BASE + 13);
        public static final int TIL_MAC_ADDRESS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 14);
        public static final int TIL_SERIAL = (OptionBase.TIL_SYSTEM_OPTION_BASE + 15);
        public static final int TIL_ADC_ADJUST = (OptionBase.TIL_SYSTEM_OPTION_BASE + 16);
        public static final int TIL_DESCRAMBLE_BOX = (OptionBase.TIL_SYSTEM_OPTION_BASE + 17);
        public static final int TIL_DESCRAMBLE_BOX_PLUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 18);
        public static final int TIL_3D_SUPPORTED = (OptionBase.TIL_SYSTEM_OPTION_BASE + 19);
        /**
         * TIL_MEMC (index 20), TIL_SAVED_MEMC (24), TIL_MEMC_MODE (29) and TIL_SAVED_MEMC_MODE
         * (47) are four separate ids, 0x01000014, 0x01000018, 0x0100001D and 0x0100002F.
         */
        public static final int TIL_MEMC = (OptionBase.TIL_SYSTEM_OPTION_BASE + 20);
        public static final int TIL_MEMC_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 21);
        public static final int TIL_CFG_DATA_CHECK_PASS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 22);
        public static final int TIL_RUN_FIRST_TIME_EXPERIENCE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 23);
        public static final int TIL_SAVED_MEMC = (OptionBase.TIL_SYSTEM_OPTION_BASE + 24);
        public static final int TIL_FRONT_PANEL_LED_ACTIVE_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 25);
        public static final int TIL_FRONT_PANEL_LED_STANDBY_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 26);
        public static final int TIL_BLUETOOTH_3D_DELAY = (OptionBase.TIL_SYSTEM_OPTION_BASE + 27);
        public static final int TIL_FORCE_UPGRADE_TV = (OptionBase.TIL_SYSTEM_OPTION_BASE + 28);
        public static final int TIL_MEMC_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 29);
        public static final int TIL_FRC_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 30);
        public static final int TIL_BACKLIGHT_DRIVER_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 31);
        public static final int TIL_LCM_RUNNING_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 32);
        public static final int TIL_WIFI_WAKEUP_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 33);
        public static final int TIL_STR_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 34);
        public static final int TIL_UART_SWITCH = (OptionBase.TIL_SYSTEM_OPTION_BASE + 35);
        public static final int TIL_NOSIGNAL_STANDBY_TIME = (OptionBase.TIL_SYSTEM_OPTION_BASE + 36);
        public static final int TIL_MHL_INPUT_SOURCE_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 37);
        public static final int TIL_HILINK_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 38);
        public static final int TIL_OSD_DISPLAY = (OptionBase.TIL_SYSTEM_OPTION_BASE + 39);
        public static final int TIL_LNB_POWER = (OptionBase.TIL_SYSTEM_OPTION_BASE + 40);
        public static final int TIL_ECO_SENSOR_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 41);
        public static final int TIL_TV_POWER = (OptionBase.TIL_SYSTEM_OPTION_BASE + 42);
        public static final int TIL_UART_DEBUG = (OptionBase.TIL_SYSTEM_OPTION_BASE + 43);
        public static final int TIL_FUNCTION_NUMBER = (OptionBase.TIL_SYSTEM_OPTION_BASE + 44);
        public static final int TIL_MAIN_MACHINE_NUMBER = (OptionBase.TIL_SYSTEM_OPTION_BASE + 45);
        public static final int TIL_VB1_TEST = (OptionBase.TIL_SYSTEM_OPTION_BASE + 46);
        public static final int TIL_SAVED_MEMC_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 47);
        public static final int TIL_TNR_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 48);
        /**
         * TIL_SERIAL (15), TIL_SERIAL_NEW (49) and TIL_SERIAL_NEW_NUMBER_ORIGINAL (53) are
         * separate ids: 0x0100000F, 0x01000031 and 0x01000035.
         */
        public static final int TIL_SERIAL_NEW = (OptionBase.TIL_SYSTEM_OPTION_BASE + 49);
        public static final int TIL_TCON_VCOM = (OptionBase.TIL_SYSTEM_OPTION_BASE + 50);
        public static final int TIL_TCON_VCOM_SAVE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 51);
        public static final int TIL_CHANGE_FHD_TO_HD = (OptionBase.TIL_SYSTEM_OPTION_BASE + 52);
        public static final int TIL_SERIAL_NEW_NUMBER_ORIGINAL = (OptionBase.TIL_SYSTEM_OPTION_BASE + 53);
        public static final int TIL_WHITE_BALANCE_PATTERN = (OptionBase.TIL_SYSTEM_OPTION_BASE + 54);
        public static final int TIL_DATA_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 55);
        public static final int TIL_HILINK_COMMAND = (OptionBase.TIL_SYSTEM_OPTION_BASE + 56);
        public static final int TIL_MHL_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 57);
        public static final int TIL_TV_SCREEN_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 58);
        public static final int TIL_TV_CHIP_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 59);
        public static final int TIL_KTV_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 60);
        public static final int TIL_PANEL_FEATURE_CODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 61);
        public static final int TIL_SPECIAL_MARKET_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 62);
        public static final int TIL_TCON_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 63);
        public static final int TIL_DOLBY_VISION_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 64);
        public static final int TIL_DMP_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 65);
        public static final int TIL_BACKLIGHT_MODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 66);
        public static final int TIL_USER_AGING_SWITCH = (OptionBase.TIL_SYSTEM_OPTION_BASE + 67);
        public static final int TIL_KEY_WRITE_PROTECT_FLAG = (OptionBase.TIL_SYSTEM_OPTION_BASE + 68);
        public static final int TIL_OS_EVIRONMENT_FLAG = (OptionBase.TIL_SYSTEM_OPTION_BASE + 69);
        public static final int TIL_LOCAL_DIMMING_SWITCH = (OptionBase.TIL_SYSTEM_OPTION_BASE + 70);
        public static final int TIL_NETWORK_PQ_TABLE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 71);
        public static final int TIL_TV_LOGO_BMP = (OptionBase.TIL_SYSTEM_OPTION_BASE + 72);
        public static final int TIL_FANS_SPEED = (OptionBase.TIL_SYSTEM_OPTION_BASE + 73);
        public static final int TIL_BOARD_TEMPERATURE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 74);
        public static final int TIL_DLP_MCU_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 75);
        public static final int TIL_MCU_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 76);
        public static final int TIL_LASER_INITIAL_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 77);
        public static final int TIL_LASER_CURRENT_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 78);
        public static final int TIL_LASER_ERROR_CODE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 79);
        public static final int TIL_LASER_ERROR_FLAG = (OptionBase.TIL_SYSTEM_OPTION_BASE + 80);
        public static final int TIL_LASER_SCREEN_CORRECTION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 81);
        public static final int TIL_SOUND_MCU_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 82);
        public static final int TIL_FPGA_VERSION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 83);
        public static final int TIL_TEMPERATURE_PROTECTION = (OptionBase.TIL_SYSTEM_OPTION_BASE + 84);
        public static final int TIL_AMBIENT_LIGHT_SWITCH = (OptionBase.TIL_SYSTEM_OPTION_BASE + 85);
        public static final int TIL_SERIAL_CONTROL_SWITCH = (OptionBase.TIL_SYSTEM_OPTION_BASE + 86);
        public static final int TIL_AMBIENT_LIGHT = (OptionBase.TIL_SYSTEM_OPTION_BASE + 87);
        public static final int TIL_CLEAR_BOOT_TIME = (OptionBase.TIL_SYSTEM_OPTION_BASE + 88);
        public static final int TIL_FILTER_CHANGE_TIME = (OptionBase.TIL_SYSTEM_OPTION_BASE + 89);
        public static final int TIL_SENSOR_ENABLE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 90);
        public static final int TIL_SENSOR_USER_VALUE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 91);
        public static final int TIL_SENSOR_LUX_VALUE = (OptionBase.TIL_SYSTEM_OPTION_BASE + 92);
        public static final int TIL_SPORT_MODE_STATUS = (OptionBase.TIL_SYSTEM_OPTION_BASE + 93);
    };

    /**
     * Off is 0, so a zero-initialized field leaves the supply off.
     */
    public class LnbPower {
        public static final int TIL_LNB_POWER_OFF      = 0;
        public static final int TIL_LNB_POWER_15V      = 1;
    };

    /**
     * Codes 0 to 2, not bits, so one value cannot report both 1 and 2 at once.
     */
    public class HdrType {
        public static final int TIL_HDR_NONE          = 0;
        public static final int TIL_HDR_ON            = 1;
        public static final int TIL_DOLBY_VISION_ON   = 2;
    };

    public class IdType {
        public static final int TIL_CHIP_ID = 0; // < Chip id
    };

    /**
     * User 0 and factory 1, so a zero-initialized field reads as user mode.
     */
    public class TofacMode {
        public static final int TIL_TOFAC_U = 0; // < User mode
        public static final int TIL_TOFAC_M = 1; // < Factory mode
    };

    /**
     * Close is 0, and 1 to 3 rise with display size, so comparisons among them order by size. 4 is
     * a separate mode outside that order even though it is numerically larger.
     */
    public class DmpMode {
        public static final int TIL_DMP_CLOSE   = 0; // < Close mode
        public static final int TIL_DMP_FHD     = 1; // < FHD mode
        public static final int TIL_DMP_4K2K    = 2; // < 4K2K mode
        public static final int TIL_DMP_8K4K    = 3; // < 8K4K mode
        public static final int TIL_DMP_HDR     = 4; // < 4k hdr mode
    };


    public class StartupMode {
        public static final int TIL_START_TV = 0;
        public static final int TIL_START_LAUNCHER = 1;
    };

    /**
     * Three codes, 0 to 2, with TIL_POWER_ON at 0. PowerStatus below also uses 0 to 2, but there 0
     * is off, so the two sets are not interchangeable.
     */
    public class PowerManager {
        public static final int TIL_POWER_ON      = 0;
        public static final int TIL_POWER_LAST    = 1;
        public static final int TIL_POWER_STANDBY = 2;
    };

    /**
     * Off 0, on 1 and breathe 2, as plain codes.
     */
    public class FrontPanelLedMode {
        public static final int TIL_FRONT_LED_OFF     = 0;
        public static final int TIL_FRONT_LED_ON      = 1;
        public static final int TIL_FRONT_LED_BREATHE = 2;
    };

    /**
     * Strength levels 0 to 4 in rising order with close at 0. A higher code is a stronger setting,
     * and v > TIL_MEMC_MODE_CLOSE means some level is chosen.
     */
    public class MemcMode {
        public static final int TIL_MEMC_MODE_CLOSE        = 0;
        public static final int TIL_MEMC_MODE_VERY_LOW     = 1;
        public static final int TIL_MEMC_MODE_LOW          = 2;
        public static final int TIL_MEMC_MODE_MIDDLE       = 3;
        public static final int TIL_MEMC_MODE_HIGH         = 4;
    };

    /**
     * Rises from off 0 through standby 1 to on 2, so v >= TIL_POWER_STATUS_STANDBY means powered
     * in some form.
     */
    public class PowerStatus {
        public static final int TIL_POWER_STATUS_OFF     = 0;
        public static final int TIL_POWER_STATUS_STANDBY = 1;
        public static final int TIL_POWER_STATUS_ON      = 2;
    };

    /**
     * Four device kinds, 0 to 3, compared with ==.
     */
    public class DeviceType {
        public static final int TIL_FRC  = 0;
        public static final int TIL_MHL  = 1;
        public static final int TIL_TYPE_C  = 2;
        public static final int TIL_TCON  = 3;
    };

    // for sensor parameter
    public class SystemParamType {
        public static final int TIL_SENSOR_PARAM = 0;
    };

    /**
     * global key bellow
     */
    public class SerialGlobalAction {
        //Global Key Actions
        public static final int TIL_GLOBAL_SERIAL_CONTROL = 0xA0000000;
        /**
         * The words from TIL_GLOBAL_TV_ON through TIL_TV_USER_RESET share top byte 0xA1 and clear
         * low 16 bits, and differ only in the next byte. That byte counts from 0x00 to 0x2C with
         * 0x11 skipped: 0xA1100000 is followed by 0xA1120000. (v >>> 16) & 0xFF extracts it; for
         * example, 0xA12C0000 gives 0x2C. Bit 31 is set, so each word is negative as an int
         * (0xA1000000 = −1593835520), and the words are compared with == or masked, never ordered
         * with < or >.
         */
        public static final int TIL_GLOBAL_TV_ON = 0xA1000000;
        public static final int TIL_GLOBAL_TV_OFF = 0xA1010000;
        public static final int TIL_GLOBAL_TV_FAC = 0xA1020000;
        public static final int TIL_GLOBAL_TV_CHANNEL = 0xA1030000;
        public static final int TIL_GLOBAL_TV_AV = 0xA1040000;
        public static final int TIL_GLOBAL_TV_COMPONENT = 0xA1050000;
        public static final int TIL_GLOBAL_TV_HDMI = 0xA1060000;
        public static final int TIL_GLOBAL_TV_VGA = 0xA1070000;
        public static final int TIL_GLOBAL_TV_DTV = 0xA1080000;
        public static final int TIL_GLOBAL_TV_VOL = 0xA1090000;
        public static final int TIL_GLOBAL_TV_BRIGHT = 0xA10A0000;
        public static final int TIL_GLOBAL_TV_CONTRAST = 0xA10B0000;
        public static final int TIL_GLOBAL_TV_IMAGEMODE = 0xA10C0000;
        public static final int TIL_GLOBAL_TV_COLOR = 0xA10D0000;
        public static final int TIL_GLOBAL_TV_CARD = 0xA10E0000;
        public static final int TIL_GLOBAL_TV_SCREEN = 0xA10F0000;
        public static final int TIL_GLOBAL_TV_LOGO = 0xA1100000;
        public static final int TIL_GLOBAL_TV_OSD = 0xA1120000;
        public static final int TIL_GLOBAL_TV_CHROMA = 0xA1130000;
        public static final int TIL_GLOBAL_TV_TONE = 0xA1140000;
        public static final int TIL_GLOBAL_TV_CLARITY = 0xA1150000;
        public static final int TIL_GLOBAL_TV_ENERGY = 0xA1160000;
        public static final int TIL_GLOBAL_TV_ASPECT_RATIO = 0xA1170000;
        public static final int TIL_GLOBAL_TV_KEY = 0xA1180000;
        // VGA use
        public static final int TIL_VGA_PHASE_WRITE = 0xA1190000;
        public static final int TIL_VGA_PHASE_READ = 0xA11A0000;
        public static final int TIL_VGA_CLOCK_WRITE = 0xA11B0000;
        public static final int TIL_VGA_CLOCK_READ = 0xA11C0000;
        // Info
        public static final int TIL_INFO_READ = 0xA11D0000;
        // Sound mode & status
        public static final int TIL_SOUND_MODE_WRITE = 0xA11E0000;
        public static final int TIL_SOUND_MODE_READ = 0xA11F0000;
        // VK command
        public static final int TIL_KEY_SETTINGS = 0xA1200000;
        public static final int TIL_KEY_DPAD_UP = 0xA1210000;
        public static final int TIL_KEY_DPAD_DOWN = 0xA1220000;
        public static final int TIL_KEY_DPAD_LEFT = 0xA1230000;
        public static final int TIL_KEY_DPAD_RIGHT = 0xA1240000;
        public static final int TIL_KEY_DPAD_CENTER = 0xA1250000;
        public static final int TIL_KEY_BACK = 0xA1260000;
        public static final int TIL_KEY_TV_INPUT = 0xA1270000;
        public static final int TIL_KEY_MUTE = 0xA1280000;
        // VK command  Video Stop
        public static final int TIL_PICTURE_VIDEO_STOP = 0xA1290000;
        // VK command  Object View
        public static final int TIL_PICTURE_DISPLAY = 0xA12A0000;
        // VK command  ACTION_SET_PICTURE_MODE
        public static final int TIL_PICTURE_MODE_SET = 0xA12B0000;
        /* User Reset Global TV */
        public static final int TIL_TV_USER_RESET = 0xA12C0000;

        //Global2 Key Actions
        public static final int TIL_GLOBAL2_TV_ON = 0x0000;
        /**
         * The GLOBAL2 words are 16-bit values from 0x0000 to 0xffff, positive as ints and far from
         * the 0xA1 and 0xC1 words, so the families cannot collide. The high byte changes from
         * command to command, while the low byte varies among the source words: 0x0200, 0x0201,
         * 0x0301, 0x0402, 0x0503 and 0x0604. TIL_GLOBAL2_TV_ON is 0, so an unset int equals that
         * word.
         */
        public static final int TIL_GLOBAL2_TV_OFF = 0x0100;
        public static final int TIL_GLOBAL2_TV_ATV = 0x0200;
        public static final int TIL_GLOBAL2_TV_DTV = 0x0201;
        public static final int TIL_GLOBAL2_TV_AV = 0x0301;
        public static final int TIL_GLOBAL2_TV_COMPONENT = 0x0402;
        public static final int TIL_GLOBAL2_TV_HDMI = 0x0503;
        public static final int TIL_GLOBAL2_TV_VGA = 0x0604;
        public static final int TIL_GLOBAL2_TV_VOLUME = 0x0700;
        public static final int TIL_GLOBAL2_TV_BRIGHT = 0x0800;
        public static final int TIL_GLOBAL2_TV_CONTRAST = 0x0900;
        public static final int TIL_GLOBAL2_TV_QUERY = 0x1000;
        public static final int TIL_GLOBAL2_TV_MUTE = 0x1100;
        public static final int TIL_GLOBAL2_TV_UNMUTE = 0x1200;

        public static final int TIL_GLOBAL2_TV_QUERY_VERSION = 0x5100;
        public static final int TIL_GLOBAL2_TV_QUERY_ENG = 0x5300;
        public static final int TIL_GLOBAL2_TV_QUERY_SOURCE = 0x5400;
        public static final int TIL_GLOBAL2_TV_QUERY_CONTRAST = 0x5500;
        public static final int TIL_GLOBAL2_TV_QUERY_BRIGHT = 0x5600;

        /**
         * Both response words have an all-ones high byte, 0xff00 and 0xffff (65280 and 65535).
         * They stay positive as ints because only the low 16 bits are used.
         */
        public static final int TIL_GLOBAL2_TV_QUERY_RESPONSE1 = 0xff00;
        public static final int TIL_GLOBAL2_TV_QUERY_RESPONSE2 = 0xffff;


        /**
         * The QS words have top byte 0xC1, so they too are negative as ints. The next byte varies
         * by command, and the byte below it serves as a sub-selector: the seven
         * TIL_GLOBALQS_TV_SCALE_ words share 0xC10B and take 0x00 to 0x06 there. (v >>> 8) & 0xFF
         * extracts that byte, so 0xC10B0400 gives 4. Declaration order is not numeric order:
         * 0xC1210000 is listed before 0xC1150000.
         */
        public static final int TIL_GLOBALQS_TV_AUTO_TUNE = 0xC1010000;
        public static final int TIL_GLOBALQS_TV_AUTO_ADC = 0xC1070000;
        public static final int TIL_GLOBALQS_TV_SWITCH_SOURCE = 0xC1080000;
        public static final int TIL_GLOBALQS_TV_SET_LOCATION = 0xC10A0000;

        public static final int TIL_GLOBALQS_TV_SCALE_L = 0xC10B0000;
        public static final int TIL_GLOBALQS_TV_SCALE_R = 0xC10B0100;
        public static final int TIL_GLOBALQS_TV_SCALE_LR = 0xC10B0200;

        public static final int TIL_GLOBALQS_TV_SCALE_T = 0xC10B0300;
        public static final int TIL_GLOBALQS_TV_SCALE_B = 0xC10B0400;
        public static final int TIL_GLOBALQS_TV_SCALE_TB = 0xC10B0500;
        public static final int TIL_GLOBALQS_TV_SCALE_ALL = 0xC10B0600;

        /**
         * These five share 0xC10F and differ only in the sub-selector byte: 0x02, 0x06, 0x08, 0x0A
         * and 0x0B.
         */
        public static final int TIL_GLOBALQS_TV_DISPLAY_INFO = 0xC10F0200;
        public static final int TIL_GLOBALQS_TV_IMAGE_MODE = 0xC10F0600;
        public static final int TIL_GLOBALQS_TV_STATIC_IMAGE = 0xC10F0800;
        public static final int TIL_GLOBALQS_TV_FPGA = 0xC10F0A00;
        public static final int TIL_GLOBALQS_TV_LL = 0xC10F0B00;
        public static final int TIL_GLOBALQS_TV_RESET_FACTORY = 0xC1100000;
        public static final int TIL_GLOBALQS_TV_AUTO_SCALE_WH = 0xC1110000;
        public static final int TIL_GLOBALQS_TV_AUTO_SCALE_LR = 0xC1120000;
        public static final int TIL_GLOBALQS_TV_AUTO_SCALE_TB = 0xC1130000;
        public static final int TIL_GLOBALQS_TV_AUTO_SCALE = 0xC1210000;
        public static final int TIL_GLOBALQS_TV_ONOFF = 0xC1150000;
        public static final int TIL_GLOBALQS_TV_KEY = 0xC1170000;
        public static final int TIL_GLOBALQS_TV_DISPLAY_SERIALID = 0xC1200000;
        public static final int TIL_GLOBALQS_TV_DISPLAY_MACID = 0xC1190000;
        /**
         * Shares command byte 0x19 with TIL_GLOBALQS_TV_DISPLAY_MACID and differs only in the
         * sub-selector, 0x01 against 0x00.
         */
        public static final int TIL_GLOBALQS_TV_ASSIGN = 0xC1190100;
        public static final int TIL_GLOBALQS_TV_SCALE_ONOFF = 0xC1140000;
        public static final int TIL_GLOBALQS_TV_ONOFF_TIMER = 0xC1220000;
        public static final int TIL_GLOBALQS_TV_SETTIME = 0xC1230000;

        public static final int TIL_GLOBALQS_TV_WHITEBANLANCE = 0xC1240000;
        public static final int TIL_GLOBALQS_TV_MUTE = 0xC1260000;
        public static final int TIL_GLOBALQS_TV_VOLUME = 0xC1270000;
        public static final int TIL_GLOBALQS_TV_QUERY = 0xC1280000;

        //HiLink key :
        public static final int TIL_GLOBAL_HILINK_PANEL_HILINK_VERSION = 0x484C0D01;
        /**
         * These words share their upper three bytes and differ only in the low byte, which takes
         * 0x01 to 0x1F with gaps. So v & 0xFF selects the command, and (v & 0xFFFFFF00) ==
         * 0x484C0D00 identifies the family. Bit 31 is clear, so unlike the 0xA1 and 0xC1 words
         * these are positive ints.
         */
        public static final int TIL_GLOBAL_HILINK_PANEL_FEATURE_CODE = 0x484C0D03;
        public static final int TIL_GLOBAL_HILINK_PANEL_SHOW_INFO = 0x484C0D04;
        public static final int TIL_GLOBAL_HILINK_PANEL_INFO = 0x484C0D05;
        public static final int TIL_GLOBAL_HILINK_PANEL_HDR = 0x484C0D06;
        public static final int TIL_GLOBAL_HILINK_SYSTEM_STANDBY = 0x484C0D07;
        public static final int TIL_GLOBAL_HILINK_IIC_SLAVE_SWITCH = 0x484C0D0F;
        public static final int TIL_GLOBAL_HILINK_3D_DELAY = 0x484C0D18;
        public static final int TIL_GLOBAL_HILINK_FRC_TYPE = 0x484C0D1E;
        public static final int TIL_GLOBAL_HILINK_IIC_DEVICE_VERSION = 0x484C0D1F;
    };

    /**
     * Same layout as the global words: a top byte, a command byte, and clear low 16 bits. Names
     * with READ use top byte 0xB2 and the rest use 0xA2. The command byte is not shared between a
     * write and its read: TIL_MULTIMEDIA_WRITE_MAC is 0xA2020000 while
     * TIL_MULTIMEDIA_READ_MAC_ADDR is 0xB2010000. A read word therefore cannot be derived from a
     * write word by changing the top byte.
     */
    public class SerialMultimediaAction {
        public static final int TIL_MULTIMEDIA_DMP = 0xA2000000;
        public static final int TIL_MULTIMEDIA_DMP_PLAY = 0xA2010000;
        public static final int TIL_MULTIMEDIA_WRITE_MAC = 0xA2020000;
        public static final int TIL_MULTIMEDIA_SET_WIREDIP = 0xA2030000;
        public static final int TIL_MULTIMEDIA_SET_WIRLESSIP = 0xA2040000;
        public static final int TIL_MULTIMEDIA_MACHINE_ID = 0xA2050000;
        public static final int TIL_MULTIMEDIA_NETFLIX_ESN = 0xA2060000;
        public static final int TIL_MULTIMEDIA_HDCP_ONE = 0xA2070000;
        public static final int TIL_MULTIMEDIA_HDCP_TWO = 0xA2080000;
        public static final int TIL_MULTIMEDIA_WIDEVINE = 0xA20A0000;
        public static final int TIL_MULTIMEDIA_NETFLIX_KPEKPH = 0xA20C0000;
        public static final int TIL_MULTIMEDIA_BGROUPCERT = 0xA20D0000;
        public static final int TIL_MULTIMEDIA_DEVCERTTEMPLATE = 0xA20E0000;
        public static final int TIL_MULTIMEDIA_PRIV = 0xA20F0000;
        public static final int TIL_MULTIMEDIA_ZGPRIV = 0xA2100000;
        public static final int TIL_MULTIMEDIA_BEGIN_FILE = 0xA2110000;
        public static final int TIL_MULTIMEDIA_SAVE_FILE = 0xA2120000;
        public static final int TIL_MULTIMEDIA_ENCRYPTION = 0xA2130000;
        public static final int TIL_MULTIMEDIA_SET_MD5 = 0xA2140000;
        public static final int TIL_MULTIMEDIA_DEVICE_ID = 0xA2150000;
        public static final int TIL_MULTIMEDIA_CA = 0xA2160000;
        public static final int TIL_MULTIMEDIA_M2M = 0xA2170000;
        public static final int TIL_MULTIMEDIA_MODEL = 0xA2180000;
        public static final int TIL_MULTIMEDIA_DMP_EXIT = 0xA21B0000;
        public static final int TIL_MULTIMEDIA_HDCP_TWO_KEYNAME = 0xA2200000;
        public static final int TIL_MULTIMEDIA_HDCP_ONE_KEYNAME = 0xA2210000;
        public static final int TIL_MULTIMEDIA_WRITE_WIDEVINE_FILE_NAME = 0xA2280000;
        public static final int TIL_MULTIMEDIA_WRITE_CHINA_DRM_KEY_NAME = 0xA22A0000;
        public static final int TIL_MULTIMEDIA_WRITE_CHINA_DRM_KEY_VALUE = 0xA22B0000;

        public static final int TIL_MULTIMEDIA_READ_USB_NUM = 0xB2000000;
        public static final int TIL_MULTIMEDIA_READ_MAC_ADDR = 0xB2010000;
        public static final int TIL_MULTIMEDIA_READ_WIRED_IP = 0xB2020000;
        public static final int TIL_MULTIMEDIA_READ_WIRELESS_IP = 0xB2030000;
        public static final int TIL_MULTIMEDIA_READ_WIRELESS_SSID = 0xB2040000;
        public static final int TIL_MULTIMEDIA_READ_MACHINE_ID = 0xB2050000;
        public static final int TIL_MULTIMEDIA_READ_CI_INFO = 0xB2060000;
        public static final int TIL_MULTIMEDIA_READ_HDCP_TWO_NAME = 0xB21C0000;
        public static final int TIL_MULTIMEDIA_READ_HDCP_ONE_NAME = 0xB21F0000;
        public static final int TIL_MULTIMEDIA_READ_WIDEVINE_FILE_NAME = 0xB2250000;
        public static final int TIL_MULTIMEDIA_READ_CHINA_DRM_NAME = 0xB2280000;
    };

    /**
     * The words use top byte 0xA3, or 0xB3 for the READ_ names. The next byte, 0x00 to 0x05, is
     * shared by the names of one colour and level; for example, RED_HIGHT_ADD, RED_HIGHT_SUB,
     * READ_RDrv and WRITE_RDrv all carry 0x00 there. The byte below it is 0x00 for ADD, 0x01 for
     * SUB and 0x02 for WRITE. So (v >>> 16) & 0xFF gives 0 to 5 and (v >>> 8) & 0xFF gives 0 to 2,
     * and READ words keep the lower field at 0.
     */
    public class SerialWhitebalanceAction {
        public static final int TIL_WHITEBAL_RED_HIGHT_ADD = 0xA3000000;
        public static final int TIL_WHITEBAL_RED_HIGHT_SUB = 0xA3000100;
        public static final int TIL_WHITEBAL_GREEN_HIGHT_ADD = 0xA3010000;
        public static final int TIL_WHITEBAL_GREEN_HIGHT_SUB = 0xA3010100;
        public static final int TIL_WHITEBAL_BLUE_HIGHT_ADD = 0xA3020000;
        public static final int TIL_WHITEBAL_BLUE_HIGHT_SUB = 0xA3020100;
        public static final int TIL_WHITEBAL_RED_LOW_ADD = 0xA3030000;
        public static final int TIL_WHITEBAL_RED_LOW_SUB = 0xA3030100;
        public static final int TIL_WHITEBAL_GREEN_LOW_ADD = 0xA3040000;
        public static final int TIL_WHITEBAL_GREEN_LOW_SUB = 0xA3040100;
        public static final int TIL_WHITEBAL_BLUE_LOW_ADD = 0xA3050000;
        public static final int TIL_WHITEBAL_BLUE_LOW_SUB = 0xA3050100;

        public static final int TIL_WHITEBAL_READ_RDrv = 0xB3000000;
        public static final int TIL_WHITEBAL_READ_GDrv = 0xB3010000;
        public static final int TIL_WHITEBAL_READ_BDrv = 0xB3020000;
        public static final int TIL_WHITEBAL_READ_RCut = 0xB3030000;
        public static final int TIL_WHITEBAL_READ_GCut = 0xB3040000;
        public static final int TIL_WHITEBAL_READ_BCut = 0xB3050000;

        public static final int TIL_WHITEBAL_WRITE_RDrv = 0xA3000200;
        public static final int TIL_WHITEBAL_WRITE_GDrv = 0xA3010200;
        public static final int TIL_WHITEBAL_WRITE_BDrv = 0xA3020200;
        public static final int TIL_WHITEBAL_WRITE_RCut = 0xA3030200;
        public static final int TIL_WHITEBAL_WRITE_GCut = 0xA3040200;
        public static final int TIL_WHITEBAL_WRITE_BCut = 0xA3050200;

    };

    /**
     * Versions 1 to 3 are consecutive, and the last code, 0x11 (17), sits apart from them. A check
     * like v <= TIL_EXTERNAL_PROTOCOL_V3 therefore excludes it.
     */
    public class ExternalControlVersion {
        public static final int TIL_EXTERNAL_PROTOCOL_V1 = 0x01;
        public static final int TIL_EXTERNAL_PROTOCOL_V2 = 0x02;
        public static final int TIL_EXTERNAL_PROTOCOL_V3 = 0x03;
        public static final int TIL_EXTERNAL_PROTOCOL_QUICKSET = 0x11;  // for Quickset solution
    };

    /**
     * Three correction kinds, 0 to 2, as plain codes.
     */
    public class LaserScreenCorrection {
        public static final int TIL_GEOMETRIC_CORRECTION = 0x00;
        public static final int TIL_KEYSTONE_CORRECTION = 0x01;
        public static final int TIL_CUTTING = 0x02;
    };

    /**
     * Down is 0 and up is 1, so a zero-initialized field reads as a press.
     */
    public class KeyEventType {
        public static final int TIL_KEY_DOWN = 0;
        public static final int TIL_KEY_UP = 1;
    };
    // type of start up image
    public class StartLogoBmpType {
        /**
         * Four codes, 0 to 3, in two pairs. Even values are the DEFINE forms and odd values the
         * DEFAULT forms, with 0–1 for the HOTEL pair and 2–3 for the USER pair. So v & 1 tells
         * default from defined, and v >> 1 picks the pair.
         */
        public static final int TIL_START_LOGO_HOTEL_DEFINE = 0;
        public static final int TIL_START_LOGO_HOTEL_DEFAULT = 1;
        public static final int TIL_START_LOGO_USER_DEFINE = 2;
        public static final int TIL_START_LOGO_USER_DEFAULT = 3;
    };

};
