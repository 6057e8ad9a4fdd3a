/*
 * Certificate whose bytes come from loadBytes and are held only through a weak reference. The
 * garbage collector may drop them, and the next getBytes call then loads them again.
 */
package certificates;

import java.lang.ref.WeakReference;

public abstract class CachedCertificate extends CertificateBase {

    /**
     * A shared reference whose get is always null, so the first getBytes call loads the bytes.
     */
    public static final WeakReference<byte[]> EMPTY = new WeakReference<>(null);
    public WeakReference<byte[]> cache = CachedCertificate.EMPTY;

    public CachedCertificate(byte[] bytes) {
        super(bytes);
    }

    public abstract byte[] loadBytes();

    @Override
    public final byte[] getBytes() {
        // The lock makes concurrent callers wait for a single load instead of each calling
        // loadBytes while the cache is empty.
        synchronized (this) {
            byte[] bytes = this.cache.get();
            if (bytes == null) {
                bytes = loadBytes();
                this.cache = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
