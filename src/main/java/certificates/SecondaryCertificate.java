/*
 * Keeps a certificate's bytes whole for loadBytes and hands a copy of the first 25 to the parent.
 */
package certificates;

import java.util.Arrays;

public final class SecondaryCertificate extends CachedCertificate {

    public final byte[] bytes;

    public SecondaryCertificate(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] loadBytes() {
        return bytes;
    }
}
