// Stand-in for the maps library's binder proxy: a call goes to an in-process delegate, not a remote service.
package binder;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy {

    public Parcel newParcel() {
        return Parcel.obtain();
    }

    /** Rewinds the written parcel and hands it to the delegate. */
    public void transact(Parcel data, int code) throws RemoteException {
        try {
            data.setDataPosition(0);
            onTransact(code, data);
        } finally {
            data.recycle();
        }
    }

    protected abstract void onTransact(int code, Parcel data) throws RemoteException;
}
