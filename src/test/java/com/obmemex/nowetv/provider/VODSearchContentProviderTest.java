/*
 * Plays the part of the system's global search. It queries the app's suggestion provider from a
 * background thread, the way a binder call would arrive, while the test thread runs the main
 * looper. The first query starts a backend search. Its answer arrives on the main thread, fills
 * the provider's cache and notifies the video table's URI. A second query then reads the cached
 * rows. Each row is checked as its title followed by its intent action.
 */
package com.obmemex.nowetv.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import backend.BackendStandIn;

import com.obmemex.nowetv.mvp.model.database.vodsearch.VODSearchDbHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system's global search asks the provider for suggestions as the viewer types, on a thread
 * of its own: the provider caches the stand-in's matches and answers with them, each with the
 * action that opens it in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class VODSearchContentProviderTest {

    /**
     * The suggestion path that the search framework queries; the typed text goes in the selection
     * arguments.
     */
    private static final Uri SUGGEST = Uri.parse("content://com.obmemex.nowetv/search/search_suggest_query");

    @Test
    public void searchSuggestionsAreTheBackendsMatches() throws Exception {
        BackendStandIn.start();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A single thread stands in for the binder thread, so both queries run on the same thread
        // while the test thread stays free to run the main looper.
        ExecutorService binderThread = Executors.newSingleThreadExecutor();
        // the first query starts the search; its answer (delivered on the main thread) fills the cache
        Future<List<String>> first = binderThread.submit(() -> suggestions(resolver, "harbour"));
        // The loop ends only when the first query has returned and the video table's URI has been
        // notified. The query can return before the cache is filled, so the notification is the
        // signal that the answer was stored.
        while (!first.isDone() || !shadowOf(resolver).getNotifiedUris().stream()
                .anyMatch(n -> VODSearchDbHelper.VideoEntry.CONTENT_URI.equals(n.uri))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The second query for the same text reads the rows that the first answer cached.
        List<String> rows = binderThread.submit(() -> suggestions(resolver, "harbour")).get();
        binderThread.shutdown();
        assertEquals(Arrays.asList("Night Harbour GOOGLE_SEARCH_ACTION", "Harbour Police GOOGLE_SEARCH_ACTION"), rows);
    }

    private static List<String> suggestions(ContentResolver resolver, String text) {
        List<String> found = new ArrayList<>();
        // The typed text is passed as the first selection argument. try-with-resources closes the
        // cursor even when an assertion or a column lookup throws.
        try (Cursor cursor = resolver.query(SUGGEST, null, null, new String[]{text}, null)) {
            while (cursor.moveToNext()) {
                // Each row is turned into "title action". The column lookups throw if the provider
                // leaves out either column, so a missing column makes the test fail.
                found.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1))
                        + " " + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)));
            }
        }
        return found;
    }
}
