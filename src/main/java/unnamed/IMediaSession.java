/*
 * Defines a two-call media session interface over Binder and a client side that sends those calls
 * to the binder's owner. Stub.asInterface turns an IBinder into an IMediaSession, and the Proxy it
 * may return writes each call's arguments into a Parcel, transacts with a fixed code and reads the
 * reply. Both sides agree only through the descriptor token and the codes 2 and 3, so changing
 * either breaks calls to an existing service.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.IMediaControllerCallback;
import android.view.KeyEvent;

public interface IMediaSession extends IInterface
{
    void registerCallback(final IMediaControllerCallback callback) throws RemoteException;
    
    boolean sendMediaButton(final KeyEvent keyEvent) throws RemoteException;
    
    public abstract static class Stub extends Binder implements IMediaSession
    {
        /**
         * A null binder gives null. A binder whose local interface already implements
         * IMediaSession is returned as is, so same-process calls skip parceling; any other binder
         * is wrapped in a Proxy.
         */
        public static IMediaSession asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface localInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
            if (localInterface != null && localInterface instanceof IMediaSession) {
                return (IMediaSession)localInterface;
            }
            return new Proxy(binder);
        }
        
        public static class Proxy implements IMediaSession
        {
            public IBinder remote;
            
            public Proxy(final IBinder remote) {
                this.remote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public void registerCallback(final IMediaControllerCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token lets the receiving side check the call is meant for this
                    // interface; a null callback is sent as a null binder.
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    }
                    else {
                        callbackBinder = null;
                    }
                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply; the finally
                    // block recycles both parcels either way.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean sendMediaButton(final KeyEvent keyEvent) throws RemoteException {
                boolean result = true;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    // A leading 1 or 0 tells the receiver whether a KeyEvent follows, so a null
                    // event is still a valid call.
                    if (keyEvent != null) {
                        data.writeInt(1);
                        keyEvent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply int counts as true.
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
