package remote;

import android.os.RemoteException;

import wrapper.Wrapped;

/**
 * A certificate that may live in another process; each call may fail with a {@link RemoteException}.
 */
public interface RemoteCertificate {
    /**
     * The wrapped bytes of the certificate.
     */
    Wrapped wrapBytes() throws RemoteException;

    /**
     * The hash of the certificate prefix.
     */
    int getHash() throws RemoteException;
}
