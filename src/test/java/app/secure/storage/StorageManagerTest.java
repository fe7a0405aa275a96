/*
 * Checks StorageManager.instance against Robolectric's SharedPreferences: values written with
 * putAlias come back from getAlias, while the file named by
 * SharedPrefsStorage.defaultPreferenceName does not hold them in plain text. The first test clears
 * the static storage, so a read before initialize answers null, and then writes a string and a
 * list and reads both back. The second test changes one character of a stored value and expects
 * the read to give null rather than an altered value.
 */
package app.secure.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The secure store: values kept sealed in the app's preferences and read back as they were written. */
@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the same preferences file the store writes into, so the tests can read and edit the
     * raw sealed strings.
     */
    private SharedPreferences file() {
        return context.getSharedPreferences(SharedPrefsStorage.defaultPreferenceName, Context.MODE_PRIVATE);
    }

    @Test
    public void keepsValuesSealedAndReadsThemBack() {
        // Clearing the static storage makes this test independent of an earlier initialize, so the
        // read below answers null.
        StorageManager.storage = null;
        assertNull(StorageManager.instance.getAlias("token"));
        StorageManager.instance.initialize(context);
        StorageManager.instance.putAlias("token", "secret-token");
        StorageManager.instance.putAlias("levels", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals("secret-token", StorageManager.instance.getAlias("token"));
        List<String> levels = StorageManager.instance.getAlias("levels");
        assertEquals(Arrays.asList("a", "b"), levels);
        // The raw entry under the same key must not contain the plain value.
        assertFalse(file().getString("token", "").contains("secret"));
        // NaN is refused: putAlias answers Boolean.FALSE instead of storing it.
        assertEquals(Boolean.FALSE, StorageManager.instance.putAlias("ratio", Double.NaN));
        assertTrue(StorageManager.instance.removeAlias("token"));
        assertFalse(StorageManager.instance.containsAlias("token"));
    }

    @Test
    public void aChangedValueReadsAsNone() {
        StorageManager.instance.initialize(context);
        StorageManager.instance.putAlias("token", "secret-token");
        String sealed = file().getString("token", "");
        // Takes the fourth character from the end and puts A in its place, or B when it already is
        // A, so the value always changes while its length stays the same; for example a value
        // ending in Axyz becomes Bxyz.
        char last = sealed.charAt(sealed.length() - 4);
        file().edit().putString("token", sealed.substring(0, sealed.length() - 4) + (last == 'A' ? 'B' : 'A')
                + sealed.substring(sealed.length() - 3)).commit();
        assertNull(StorageManager.instance.getAlias("token"));
    }
}
