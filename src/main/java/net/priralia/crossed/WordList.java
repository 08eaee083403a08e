/*
 * Keeps a set of words read one per line from a stream, trimmed and upper-cased with the default
 * locale, and answers exact membership tests. The no-argument constructor gives an empty list.
 */
package net.priralia.crossed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;

public class WordList {
    
    private HashSet<String> mWords;
    
    public WordList(InputStream inputStream) {
        loadWordHash(inputStream);
    }

    public WordList( ) {
        mWords = new HashSet<String>();
    }

    private void loadWordHash(InputStream inputStream) {
        System.out.println("About to Load Word List");
        try {
            mWords = new HashSet<String>();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String word;
            while ((word = bufferedReader.readLine()) != null) {
                // Lookups are exact, so callers must pass upper-case words without surrounding
                // spaces.
                word = word.trim();
                word = word.toUpperCase();
                mWords.add(word);
            }
        } catch (Throwable e) {
            // A read failure is only printed, and the words read so far stay in the set; the
            // stream is not closed here.
            e.printStackTrace();
        }
    }
    
    public boolean containsWord(String word) {
        return mWords.contains(word);
    }
    
    public Iterator<String> iterator() {
        return mWords.iterator();
    }
}
