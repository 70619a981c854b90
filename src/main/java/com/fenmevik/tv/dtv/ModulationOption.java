/*
 * Lists modulation kinds as indices 0 to 28 and maps each index through modulation_tbl to a
 * distinct single-bit value. getModulation passes the class, the "MODULATION_" prefix, the table
 * and the index range to the inherited getValue, so constant names, indices and table positions
 * must stay in step.
 */
package com.fenmevik.tv.dtv;

import com.fenmevik.tv.common.TvXmlSetValue;

public class ModulationOption extends TvXmlSetValue {
	private static final String BEGIN_TEXT = "MODULATION_";

	public static final int INDEX_BEGIN = 0;

	public static final int MODULATION_AUTO = 0;
	public static final int MODULATION_PSK_8 = 1;
	public static final int MODULATION_VSB_8 = 2;
	public static final int MODULATION_VSB_16 = 3;
	public static final int MODULATION_QAM_16 = 4;
	public static final int MODULATION_QAM_32 = 5;
	public static final int MODULATION_QAM_64 = 6;
	public static final int MODULATION_QAM_80 = 7;
	public static final int MODULATION_QAM_96 = 8;
	public static final int MODULATION_QAM_112 = 9;
	public static final int MODULATION_QAM_128 = 10;
	public static final int MODULATION_QAM_160 = 11;
	public static final int MODULATION_QAM_192 = 12;
	public static final int MODULATION_QAM_224 = 13;
	public static final int MODULATION_QAM_256 = 14;
	public static final int MODULATION_QAM_320 = 15;
	public static final int MODULATION_QAM_384 = 16;
	public static final int MODULATION_QAM_448 = 17;
	public static final int MODULATION_QAM_512 = 18;
	public static final int MODULATION_QAM_640 = 19;
	public static final int MODULATION_QAM_768 = 20;
	public static final int MODULATION_QAM_896 = 21;
	public static final int MODULATION_QAM_1024 = 22;
	public static final int MODULATION_QPSK = 23;
	public static final int MODULATION_OQPSK = 24;
	public static final int MODULATION_BPSK = 25;
	public static final int MODULATION_VSB_AM = 26;
	public static final int MODULATION_QAM_4_NR = 27;
	public static final int MODULATION_FM_RADIO = 28;

	/**
	 * Must equal the last constant and the last table index. The table holds 29 entries, one for
	 * each index from INDEX_BEGIN.
	 */
	public static final int INDEX_END = 28;

	/**
	 * Entry i, for i from 1 to 28, is 2 to the power i-1: MODULATION_QAM_64 at index 6 maps to 32,
	 * and MODULATION_FM_RADIO at 28 maps to 134217728. MODULATION_AUTO maps to Integer.MIN_VALUE,
	 * which has only bit 31 set, so no two entries share a bit.
	 */
	static public int[] modulation_tbl = { Integer.MIN_VALUE, // MODULATION_AUTO
			1, // MODULATION_PSK_8
			2, // MODULATION_VSB_8
			4, // MODULATION_VSB_16
			8, // MODULATION_QAM_16
			16, // MODULATION_QAM_32
			32, // MODULATION_QAM_64
			64, // MODULATION_QAM_80
			128, // MODULATION_QAM_96
			256, // MODULATION_QAM_112
			512, // MODULATION_QAM_128
			1024, // MODULATION_QAM_160
			2048, // MODULATION_QAM_192
			4096, // MODULATION_QAM_224
			8192, // MODULATION_QAM_256
			16384, // MODULATION_QAM_320
			32768, // MODULATION_QAM_384
			65536, // MODULATION_QAM_448
			131072, // MODULATION_QAM_512
			262144, // MODULATION_QAM_640
			524288, // MODULATION_QAM_768
			1048576, // MODULATION_QAM_896
			2097152, // MODULATION_QAM_1024
			4194304, // MODULATION_QPSK
			8388608, // MODULATION_OQPSK
			16777216, // MODULATION_BPSK
			33554432, // MODULATION_VSB_AM
			67108864, // MODULATION_QAM_4_NR
			134217728 // MODULATION_FM_RADIO
			};

	/**
	 * Adding a modulation needs a new constant, a table entry at that index and a raised
	 * INDEX_END, since the range passed here is bounded by INDEX_BEGIN and INDEX_END.
	 */
	public static int getModulation(String in) {
		return getValue(ModulationOption.class, BEGIN_TEXT, in, modulation_tbl, INDEX_BEGIN, INDEX_END);
	}
}
