/*
 * Keeps EPG events in an ordered list.
 */
package com.fenmevik.tv.dtv;

import java.util.ArrayList;

public class EpgEventInfoList {

    private ArrayList<EpgEventInfo> eventList = new ArrayList<EpgEventInfo>();

    public void addEvent(int pos, EpgEventInfo info){
    	// Inserts a new EpgEventInfo built from info at pos, shifting later events; ArrayList
    	// throws if pos is negative or past the size.
    	eventList.add(pos, new EpgEventInfo(info));
    }
    public ArrayList<EpgEventInfo> getEventInfoList(){
        return eventList;
    }
}
