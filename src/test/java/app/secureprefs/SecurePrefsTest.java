/*
 * Tests SecurePrefs against the default shared preferences. Stored strings carry the GCENC1.
 * prefix and never the plain text, and plain values found there are returned and rewritten in
 * stored form. A null value removes the key, and a prefixed value that cannot be read comes back
 * as null.
 */
package app.secureprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read directly to see the raw form SecurePrefs writes under each key.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void storesEncryptedAndReadsBack() {
        SecurePrefs.putSecureString("TOKEN", "tok-123", context);
        String stored = prefs.getString("TOKEN", null);
        assertTrue(stored.startsWith("GCENC1."));
        assertFalse(stored.contains("tok-123"));
        assertEquals("tok-123", SecurePrefs.getSecureString("TOKEN", context));
    }

    @Test
    public void legacyPlaintextIsReturnedAndReEncrypted() {
        prefs.edit().putString("USERNAME", "9876543210").commit();
        // The first read returns the plain value and rewrites it, as the next line checks; the
        // second read must then give it back from the rewritten form.
        assertEquals("9876543210", SecurePrefs.getSecureString("USERNAME", context));
        assertTrue(prefs.getString("USERNAME", null).startsWith("GCENC1."));
        assertEquals("9876543210", SecurePrefs.getSecureString("USERNAME", context));
    }

    @Test
    public void nullRemovesAndUnreadableIsNull() {
        SecurePrefs.putSecureString("GPAY", "111", context);
        SecurePrefs.putSecureString("GPAY", null, context);
        assertFalse(prefs.contains("GPAY"));
        assertNull(SecurePrefs.getSecureString("GPAY", context));
        // Prefixed, but with nothing usable after the prefix, so the read must give null rather
        // than throw.
        prefs.edit().putString("IFSC", "GCENC1..broken").commit();
        assertNull(SecurePrefs.getSecureString("IFSC", context));
    }
}
