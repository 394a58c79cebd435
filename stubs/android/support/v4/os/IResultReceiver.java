/* Stand-in for android.support.v4.os.IResultReceiver: the binder interface results are sent through; Stub and Proxy hand on to android.os.Binder transactions. */
package android.support.v4.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void send(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {
        static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local receiver behind the binder, or a proxy that transacts with a remote one. */
        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IResultReceiver ? (IResultReceiver) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            send(resultCode, data.readBundle(getClass().getClassLoader()));
            return true;
        }
    }

    final class Proxy implements IResultReceiver {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public void send(int resultCode, Bundle resultData) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(resultCode);
                // Uses Parcel.writeBundle here, where the library's generated proxy writes a
                // presence int then the bundle, so these transactions match only this stub's
                // onTransact.
                data.writeBundle(resultData);
                remote.transact(Binder.FIRST_CALL_TRANSACTION, data, null, Binder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
