/*
 * Binder interface for the IObjectWrapper descriptor. Stub.asInterface returns null for a null
 * binder. It returns the local object when the binder lives in this process and implements the
 * interface, and otherwise wraps the binder in an ObjectWrapperProxy.
 */
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

public interface ObjectWrapper extends IInterface {
  abstract class Stub extends BaseStub implements ObjectWrapper {

    public Stub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface ifc = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (ifc instanceof ObjectWrapper) {
        return (ObjectWrapper) ifc;
      }
      return new ObjectWrapperProxy(binder);
    }
  }
}
