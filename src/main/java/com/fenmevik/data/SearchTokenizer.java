/*
 * Splits a search query into tokens and hands them out one at a time. Open tokenizes the whole
 * query up front, each Next returns the following token until it returns null, and Close drops the
 * iterator. One Tokenizer is built and shared once setAppContext has supplied a Context. Until
 * then, or when it yields no tokens, the query is split on runs of whitespace.
 */
package com.fenmevik.data;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class SearchTokenizer {
    static final String TAG = SearchTokenizer.class.getSimpleName();

    private static final boolean DEBUG = false;

    private ListIterator<String> mIterator;

    private static Tokenizer sTokenizer;

    private static Context sAppContext;

    /**
     * Returns null until setAppContext has run; synchronization keeps concurrent first callers
     * from building two instances.
     */
    private static synchronized Tokenizer getTokenizer() {
        if (sTokenizer == null && null != sAppContext)
            sTokenizer = new Tokenizer(sAppContext);
        return sTokenizer;
    }

    /**
     * Always returns 0. A null or empty query leaves the iterator null, so Next returns null at
     * once.
     */
    public int Open(String queryString)
    {
        List<String> tokenList = null;

        mIterator = null;

        if (queryString != null && queryString.length() != 0)
        {
            Tokenizer tokenizer = getTokenizer();
            if (tokenizer != null)
                tokenList = tokenizer.tokenize(queryString);
            // Use default tokenizer if it's not working.
            if (tokenList == null || tokenList.isEmpty())
                tokenList = Arrays.asList(queryString.split("\\s+"));
            if (tokenList != null && !tokenList.isEmpty())
                mIterator = tokenList.listIterator();
        }
        return 0;
    }

    public int Close() {
        mIterator = null;
        return 0;
    }

    /**
     * Returns null after Close, before any Open, or once every token has been returned.
     */
    public String Next() {
        if (mIterator != null && mIterator.hasNext())
            return mIterator.next();
        else
            return null;
    }

    public static void setAppContext(Context context) {
        sAppContext = context;
    }
}
