package binder;

import android.os.IBinder;
import android.os.IInterface;

/** The caller's side of a remote Binder interface. */
public class BaseProxy implements IInterface {

    /**
     * The binder of the remote object, returned by asBinder so callers can send transactions to
     * it.
     */
    private final IBinder remote;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
