/*
 * Certificate that keeps its full byte array and hashes only the first 25 bytes, the length the
 * base constructor requires.
 */
package certificates;

import java.util.Arrays;

public final class StaticCertificate extends CertificateBase {

    public final byte[] bytes;

    public StaticCertificate(byte[] bytes) {
        // copyOfRange pads with zeros when the array is shorter than 25 bytes. For example, 10
        // bytes become 25 with 15 zeros.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}
