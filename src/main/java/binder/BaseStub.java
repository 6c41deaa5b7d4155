package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A local Binder that answers for its own interface descriptor. */
public class BaseStub extends Binder implements IInterface {

    /**
     * attachInterface makes queryLocalInterface with this descriptor return this object, so
     * in-process callers skip the transaction.
     */
    protected BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
