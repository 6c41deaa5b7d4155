/*
 * Client-side proxy that wraps an IBinder under the IObjectWrapper descriptor and adds no methods
 * of its own.
 */
package wrapper;

import android.os.IBinder;

import binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {

  ObjectWrapperProxy(IBinder impl) {
    super(impl, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
