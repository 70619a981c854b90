package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AudioLang;

/**
 * The class DtvAudioInfo indicates the current DTV audio signal information.
 */
public class DtvAudioInfo implements Parcelable {
    /** Digital Audio Supported language code*/
    protected String mAudioLanguage;

    /** Digital Audio current language */
    protected String mCurrentLanguage;

    /** Digital Audio total language number */
    protected int mTotalNumber;

    /** Digital Audio mTs */
    protected int mDigitalMts;

    /** Digital Audio index */
    protected int mCurrentAudioLangIndex;

    /**
     * Both strings start null and the counts start at 0 until set.
     */
    public DtvAudioInfo() {
    }

    /**
     * @return audio Total languages's number.
     */
    public int getTotalNumber() {
        return mTotalNumber;
    }

    /**
     * @hide
     * Refer mTotalNumber, set the number of total languages.
     * @param totalNumber the number of total languages
     */
    public void setTotalNumber(int totalNumber) {
        mTotalNumber = totalNumber;
    }

    /**
     * @return currentAudioLangIndex of the audio.
     */
    public int getCurrentAudioLangIndex() {
        return mCurrentAudioLangIndex;
    }

    /**
     * @hide
     * Refer mCurrentAudioLangIndex, set the id of audio language.
     * @param currentAudioLangIndex the id of audio language
     */
    public void setCurrentAudioLangIndex(int currentAudioLangIndex) {
        mCurrentAudioLangIndex = currentAudioLangIndex;
    }

    /**
     * @return mDigitalMts of the audio.
     */
    public int getDigitalMts() {
        return mDigitalMts;
    }

    /**
     * @hide
     * Refer mDigitalMts, set digital MTS.
     * @param digitalMts digital MTS information.
     */
    public void setDigitalMts(int digitalMts) {
        mDigitalMts = digitalMts;
    }

    /**
     * @return audioLanguage of the audio.
     */
    public String getAudioLanguage() {
        return mAudioLanguage;
    }

    /**
     * @hide
     * Sets the current audio language label.
     * @param currentLanguage the current audio language label
     */
    public void setCurrentLanguage(String currentLanguage) {
        mCurrentLanguage = currentLanguage;
    }

    /**
     * @hide
     * Sets the current audio language label from its language code.
     * @param currentLanguage the current audio language code
     */
    public void setCurrentLanguage(int currentLanguage) {
        // The stored value is the label that AudioLang returns for the code, not the code itself.
        mCurrentLanguage = AudioLang.getAudioLangLabel(currentLanguage);
    }

    /**
     * @return current language label of the audio.
     */
    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }

    /**
     * @hide
     * Refer mAudioLanguage, set audio language label.
     * @param audioLanguage the audio language label
     */
    public void setAudioLanguage(String audioLanguage) {
        mAudioLanguage = audioLanguage;
    }

    /**
     * @hide
     * Refer mAudioLanguage, set audio language.
     * @param audioLanguage the list of audio language
     */
    public void setAudioLanguage(int[] audioLanguage) {
        // The result is reset, so each call replaces the earlier list. An empty array yields "",
        // and a null array throws.
        mAudioLanguage = "";
        String lang = null;

        for (int i = 0; i < audioLanguage.length; i++) {
            lang = AudioLang.getAudioLangLabel(audioLanguage[i]);
            // Codes with no label are skipped. The remaining labels are joined with no separator,
            // so "" means no code had a label.
            if (lang != null) {
                mAudioLanguage += lang;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DtvAudioInfo> CREATOR = new Creator<DtvAudioInfo>() {

        @Override
        public DtvAudioInfo createFromParcel(Parcel source) {
            return new DtvAudioInfo(source);
        }

        @Override
        public DtvAudioInfo[] newArray(int size) {
            return new DtvAudioInfo[size];
        }
    };

    private DtvAudioInfo(Parcel source) {
        readFromParcel(source);
    }

    /**
     * The field order must match readFromParcel. writeString accepts null, and readString gives it
     * back as null, so unset strings survive the trip.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mAudioLanguage);
        out.writeString(mCurrentLanguage);
        out.writeInt(mTotalNumber);
        out.writeInt(mDigitalMts);
        out.writeInt(mCurrentAudioLangIndex);
    }

    /**
     * The fields are read in the same order writeToParcel wrote them: two strings, then three
     * ints.
     */
    public void readFromParcel(Parcel in) {
        mAudioLanguage = in.readString();
        mCurrentLanguage = in.readString();
        mTotalNumber = in.readInt();
        mDigitalMts = in.readInt();
        mCurrentAudioLangIndex = in.readInt();
    }
}
