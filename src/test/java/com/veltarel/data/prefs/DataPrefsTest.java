/*
 * Checks DataPrefs' search history over MMKV storage: sixteen keywords, a repeat and an empty one
 * leave fifteen entries, oldest first, and clearing empties the list.
 */
package com.veltarel.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import org.ellalix.cache.mmkv.MmkvPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataPrefsTest {

    @Test
    public void searchHistoryKeepsFifteenNewestLast() {
        // MMKV has to be initialised with the application before any DataPrefs call reads or
        // writes storage.
        MmkvPreferences.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 16; i++) {
            DataPrefs.addSearchKeyword("k" + i);
        }
        // After sixteen adds the cap of fifteen has dropped k0. Re-adding k5 moves it to the end
        // rather than adding a copy, so k1 is still first. Had the empty keyword been stored, k1
        // would have been pushed out.
        DataPrefs.addSearchKeyword("k5");
        DataPrefs.addSearchKeyword("");
        ArrayList<String> keywords = DataPrefs.getSearchKeywords();
        assertEquals(15, keywords.size());
        assertEquals("k1", keywords.get(0));
        assertEquals(Arrays.asList("k15", "k5"), keywords.subList(13, 15));
        assertTrue(DataPrefs.clearSearchKeywords().isEmpty());
        // Unwritten, the free-slide count reads 1.
        assertEquals(1, DataPrefs.getSlideFree());
    }
}
