// Stand-in for the maps library's marker delegate: holds the marker title.
package markerdelegate;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;

public final class MarkerDelegate extends BinderProxy {

    public static final int SET_TITLE = 7;

    public String title;

    @Override
    protected void onTransact(int code, Parcel data) throws RemoteException {
        if (code != SET_TITLE) {
            throw new RemoteException("Unknown marker call " + code);
        }
        title = data.readString();
    }
}
