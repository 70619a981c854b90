/*
 * Holds two subtitle language strings: the full set and the one in use. Callers set each either as
 * text or as integer codes that AudioLang turns into labels, and the pair crosses processes as a
 * Parcelable written and read in a fixed order.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AudioLang;

public class DtvSubtitleInfo implements Parcelable {
	
	protected String mSubtitleLang;
	protected String mCurrentSubtitleLang;

	public DtvSubtitleInfo() {
		
	}
	
	public String getSubtitleLang() {
		return mSubtitleLang;
	}

	public void setSubtitleLang(String subtitleLang) {
		this.mSubtitleLang = subtitleLang;
	}

	/**
	 * Joins each code's label in array order with no separator and skips codes whose label is
	 * null, so labels "ab" and "cd" give "abcd". An empty array leaves an empty string rather than
	 * null, and a null array throws NullPointerException at the length check.
	 */
	public void setSubtitleLang(int[] subtitleLang) {
		String subtitle = null;
		mSubtitleLang = "";
		for (int i = 0; i < subtitleLang.length; i++) {
			subtitle = AudioLang.getAudioLangLabel(subtitleLang[i]);
			if (subtitle != null) {
				mSubtitleLang += subtitle;
			}
		}
	}

	public String getCurrentSubtitleLang() {
		return mCurrentSubtitleLang;
	}

	public void setCurrentSubtitleLang(String currentSubtitleLang) {
		this.mCurrentSubtitleLang = currentSubtitleLang;
	}

	public void setCurrentSubtitleLang(int currentSubtitleLang) {
		mCurrentSubtitleLang = AudioLang.getAudioLangLabel(currentSubtitleLang);
	}
	
	public static final Parcelable.Creator<DtvSubtitleInfo> CREATOR = new Parcelable.Creator<DtvSubtitleInfo>() {
		public DtvSubtitleInfo createFromParcel(Parcel source) {
			return new DtvSubtitleInfo(source);
		}

		public DtvSubtitleInfo[] newArray(int size) {
			return new DtvSubtitleInfo[size];
		}
	};

	private DtvSubtitleInfo(Parcel source) {
		readFromParcel(source);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match readFromParcel, because Parcel strings are read back by position,
	 * not by name.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mSubtitleLang);
		out.writeString(mCurrentSubtitleLang);
	}

	public void readFromParcel(Parcel in) {
		mSubtitleLang = in.readString();
		mCurrentSubtitleLang = in.readString();
	}

}
