package certificates;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import remote.CertificateStub;
import remote.RemoteCertificate;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateBase extends CertificateStub {
    /**
     * Byte length of the certificate prefix used for the hash value.
     */
    private static final int HASH_BYTE_LENGTH = 25;
    /**
     * A precomputed hash of the certificate prefix, used to speed up equality.
     */
    public int cachedHash;

    /**
     * Hashes the given certificate prefix, which must be exactly 25 bytes long.
     */
    public CertificateBase(byte[] hash) {
        Preconditions.checkArgument(hash.length == HASH_BYTE_LENGTH);
        this.cachedHash = Arrays.hashCode(hash);
    }

    /**
     * Encodes the string as ISO-8859-1 bytes.
     */
    public static byte[] toLatin1Bytes(String s) {
        try {
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);  // Can't happen
        }
    }

    /**
     * The bytes of this certificate, which may be reconstructed from some other source if needed.
     */
    public abstract byte[] getBytes();

    /**
     * Wraps the raw bytes.
     */
    @Override
    public final IObjectWrapper wrapBytes() {
        return ObjectWrapper.wrap(getBytes());
    }

    /**
     * Returns the cached hash of the certificate prefix.
     */
    @Override
    public final int getHash() {
        return cachedHash;
    }

    /**
     * Equal when the other certificate has the same hash and the same bytes.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof RemoteCertificate)) {
            return false;
        }
        try {
            RemoteCertificate other = (RemoteCertificate) o;
            if (other.getHash() != this.cachedHash) {
                return false;
            }
            // Less common and more expensive check happens last.
            IObjectWrapper otherBytes = other.wrapBytes();
            if (otherBytes == null) {
                return false;
            }
            byte[] bytes = (byte[]) ObjectWrapper.unwrap(otherBytes);
            return Arrays.equals(getBytes(), bytes);
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    /**
     * Getter for cache value.
     */
    @Override
    public int hashCode() {
        return cachedHash;
    }
}
