package com.fenmevik.data.tokenizer;

import com.fenmevik.data.ITokenizer;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tokenizer app's service (com.fenmevik.data.tokenizer/.TokenizerService), which
 * these machines lack: splits the text into its words, dropping spaces and punctuation.
 */
public class TokenizerService extends ITokenizer.Stub {

    @Override
    public List<String> tokenize(String s) {
        List<String> words = new ArrayList<String>();
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(s);
        for (int start = it.first(), end = it.next(); end != BreakIterator.DONE; start = end, end = it.next()) {
            String word = s.substring(start, end);
            if (Character.isLetterOrDigit(word.codePointAt(0))) {
                words.add(word);
            }
        }
        return words;
    }
}
