// Stand-in for the maps library's RuntimeRemoteException.
package remote;

import android.os.RemoteException;

public final class RemoteCallException extends RuntimeException {

    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
