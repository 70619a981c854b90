/*
 * Translates between audio language codes and integer indices through two static maps filled once
 * at class load. The maps are not exact mirrors: "N/A" maps to UNKNOWN_INDEX in one direction
 * only. getAudioLangIndex("eng") returns 840, and a code not listed, such as "fra", returns
 * UNKNOWN_INDEX. getAudioLangLabel returns null for any index not in its map, including
 * UNKNOWN_INDEX.
 */
package com.fenmevik.tv.common;

import java.util.HashMap;

public class AudioLang {
    public static final String UNKNOWN_LANG = "000";
    
    public static final int UNKNOWN_INDEX = -1;
    
    private static HashMap<Integer, String> indexToAudioLangMap = 
            new HashMap<Integer, String>();
    
    private static HashMap<String, Integer> audioLangToIndexMap = 
        new HashMap<String, Integer>();
    
    static {
        indexToAudioLangMap.put(new Integer(0), "NON");
        indexToAudioLangMap.put(new Integer(156), "zho");
        indexToAudioLangMap.put(new Integer(1000), "chs");
        indexToAudioLangMap.put(new Integer(158), "chi");
        indexToAudioLangMap.put(new Integer(840), "eng");
        
        audioLangToIndexMap.put("N/A", new Integer(UNKNOWN_INDEX));
        audioLangToIndexMap.put("NON", new Integer(0));
        audioLangToIndexMap.put("zho", new Integer(156));
        audioLangToIndexMap.put("chs", new Integer(1000));
        audioLangToIndexMap.put("chi", new Integer(158));
        audioLangToIndexMap.put("eng", new Integer(840));
    }
    
    public static String getAudioLangLabel(int audioIndex) {
       return indexToAudioLangMap.get(new Integer(audioIndex));
    }
    
    public static int getAudioLangIndex(String audioLang) {
        Integer index = audioLangToIndexMap.get(audioLang);
        if (index != null) {
            return index.intValue();
        }
        return UNKNOWN_INDEX;   
    }

}
