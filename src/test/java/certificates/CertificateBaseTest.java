/*
 * Checks certificate equality, hashing and lazy loading. Two certificates are equal only when
 * their hashes match and their full bytes match. A failure to fetch the other side's bytes counts
 * as not equal. CachedCertificate accepts a 25-byte prefix but refuses a 24-byte one, loads its
 * full bytes once, and loads them again after its cache is cleared. The known list has two
 * entries, and each one equals a StaticCertificate built from its own bytes.
 */
package certificates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import remote.CertificateStub;

@RunWith(RobolectricTestRunner.class)
public class CertificateBaseTest {

    /**
     * Fills bytes 0 to size-2 in counting order and sets the last byte, so two arrays of the same
     * size differ only at the end; bytes(40, 1) and bytes(40, 2) differ only at index 39.
     */
    private static byte[] bytes(int size, int last) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) i;
        b[size - 1] = (byte) last;
        return b;
    }

    @Test
    public void equalByPrefixHashThenBytes() {
        StaticCertificate a = new StaticCertificate(bytes(40, 1));
        StaticCertificate same = new StaticCertificate(bytes(40, 1));
        assertEquals(a, same);
        assertEquals(same, a);
        assertEquals(a.hashCode(), same.hashCode());

        // Equal hashes with a different last byte show that the hash does not cover that byte,
        // while equals still compares every byte.
        StaticCertificate samePrefix = new StaticCertificate(bytes(40, 2));
        assertEquals(a.hashCode(), samePrefix.hashCode());
        assertNotEquals(a, samePrefix);
        assertNotEquals(a, new StaticCertificate(bytes(25, 9)));
        assertNotEquals(a, "not a certificate");
        assertNotEquals(a, null);

        // This stub matches the hash but throws RemoteException when asked for its bytes; equals
        // returns false instead of passing the exception on.
        CertificateStub failing = new CertificateStub() {
            @Override public IObjectWrapper wrapBytes() throws RemoteException { throw new RemoteException("gone"); }
            @Override public int getHash() { return a.getHash(); }
        };
        assertFalse(a.equals(failing));
    }

    @Test(expected = IllegalArgumentException.class)
    public void prefixOfWrongLengthRefused() {
        new CachedCertificate(new byte[24]) {
            @Override public byte[] loadBytes() { return new byte[24]; }
        };
    }

    @Test
    public void cachedBytesLoadOnceAndAgainAfterDrop() {
        int[] loads = {0};
        byte[] data = bytes(30, 7);
        // The prefix handed to the constructor is the first 25 of the 30 bytes that loadBytes
        // returns.
        CachedCertificate cert = new CachedCertificate(Arrays.copyOf(data, 25)) {
            @Override public byte[] loadBytes() { loads[0]++; return data.clone(); }
        };
        byte[] first = cert.getBytes();
        // The second call returns the same array instance without loading again.
        assertSame(first, cert.getBytes());
        assertEquals(1, loads[0]);
        assertEquals(new StaticCertificate(data), cert);

        cert.cache.clear();  // as the collector would drop it
        // Once the cache is empty, the next getBytes calls loadBytes again, which brings the count
        // to two.
        assertArrayEquals(data, cert.getBytes());
        assertEquals(2, loads[0]);
    }

    @Test
    public void knownListLoadsAndComparesByItsBytes() {
        assertEquals(2, KnownCertificates.KNOWN_CERTIFICATES.length);
        for (CertificateBase known : KnownCertificates.KNOWN_CERTIFICATES) {
            assertEquals(new StaticCertificate(known.getBytes()), known);
        }
    }
}
