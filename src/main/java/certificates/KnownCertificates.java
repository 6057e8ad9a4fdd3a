/*
 * Static table of the two known certificates, one PrimaryCertificate and one SecondaryCertificate,
 * each built from Latin-1 encoded bytes.
 */
package certificates;

public final class KnownCertificates {
    public static final CertificateBase[] KNOWN_CERTIFICATES = new CertificateBase[]{new PrimaryCertificate(CertificateBase.toLatin1Bytes("")), new SecondaryCertificate(CertificateBase.toLatin1Bytes(""))};
}
