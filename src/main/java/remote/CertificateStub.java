package remote;

/**
 * The local side of a {@link RemoteCertificate}: certificates held in this process extend it.
 */
public abstract class CertificateStub implements RemoteCertificate {
}
