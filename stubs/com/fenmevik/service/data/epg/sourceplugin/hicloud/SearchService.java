package com.fenmevik.service.data.epg.sourceplugin.hicloud;

import com.fenmevik.tv.common.ProgramInfo;
import com.fenmevik.tv.service.ISearchRemoteService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the live TV app's cloud search service
 * (com.fenmevik.tv.livetv/com.fenmevik.service.data.epg.sourceplugin.hicloud.SearchService),
 * whose cloud is not reachable from these machines. It searches the programmes the test gives it
 * by name, ignoring case, and counts the keywords searched: the hot words are the keywords, most
 * searched first. A null keyword throws NullPointerException, as an unchecked search would.
 */
public class SearchService extends ISearchRemoteService.Stub {
    private final List<ProgramInfo> mPrograms = new ArrayList<ProgramInfo>();
    private final Map<String, Integer> mSearchCounts = new LinkedHashMap<String, Integer>();

    public synchronized void addProgram(ProgramInfo program) {
        mPrograms.add(program);
    }

    @Override
    public synchronized List<ProgramInfo> getSearchProgramList(String inputText) {
        String keyword = inputText.trim().toLowerCase(Locale.ROOT);
        Integer count = mSearchCounts.get(keyword);
        mSearchCounts.put(keyword, count == null ? 1 : count + 1);
        List<ProgramInfo> found = new ArrayList<ProgramInfo>();
        for (ProgramInfo p : mPrograms) {
            if (p.getProgramName().toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(p);
            }
        }
        return found;
    }

    /** The keywords searched, most searched first; ties keep the order of first search. */
    @Override
    public synchronized List<String> getHotWordsList() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(mSearchCounts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> words = new ArrayList<String>();
        for (Map.Entry<String, Integer> e : entries) {
            words.add(e.getKey());
        }
        return words;
    }
}
