package remote;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A certificate that may live in another process; each call may fail with a {@link RemoteException}.
 */
public interface RemoteCertificate {
    /**
     * The wrapped bytes of the certificate.
     */
    IObjectWrapper wrapBytes() throws RemoteException;

    /**
     * The hash of the certificate prefix.
     */
    int getHash() throws RemoteException;
}
