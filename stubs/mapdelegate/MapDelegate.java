// Stand-in for the maps library's map delegate: holds the map type; draws nothing.
package mapdelegate;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;

public final class MapDelegate extends BinderProxy {

    public static final int SET_MAP_TYPE = 16;

    public int mapType = 1;

    @Override
    protected void onTransact(int code, Parcel data) throws RemoteException {
        if (code != SET_MAP_TYPE) {
            throw new RemoteException("Unknown map call " + code);
        }
        mapType = data.readInt();
    }
}
