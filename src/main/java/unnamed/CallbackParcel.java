/*
 * Carries a result callback across a Parcel as a binder. Writing the object lazily creates a
 * CallbackStub, whose send either posts a ResultTask to the handler or calls onResult directly.
 * Reading it back yields an object holding the binder's interface, and dispatchResult on that copy
 * sends the result through the binder to the original object's onResult. Subclasses override the
 * empty onResult to receive results.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class CallbackParcel implements Parcelable {
    public static final Creator<CallbackParcel> CREATOR = new Creator<CallbackParcel>() {
        @Override
        public CallbackParcel createFromParcel(Parcel parcel) {
            return new CallbackParcel(parcel);
        }

        @Override
        public CallbackParcel[] newArray(int size) {
            return new CallbackParcel[size];
        }
    };
    /**
     * Set lazily in writeToParcel on the writing side, or from the parcel's binder on the reading
     * side.
     */
    public IResultReceiver callback;
    public final boolean deliverOnMain;
    /**
     * When null, results run on whichever thread delivered them instead of being posted.
     */
    public final Handler handler;

    public class CallbackStub extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            if (CallbackParcel.this.handler != null) {
                CallbackParcel.this.handler.post(CallbackParcel.this.new ResultTask(resultCode, resultData));
            } else {
                CallbackParcel.this.onResult(resultCode, resultData);
            }
        }
    }

    public class ResultTask implements Runnable {
        public final int code;
        public final Bundle data;

        public ResultTask(int resultCode, Bundle resultData) {
            this.code = resultCode;
            this.data = resultData;
        }

        @Override
        public void run() {
            CallbackParcel.this.onResult(this.code, this.data);
        }
    }

    public void onResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void dispatchResult(int resultCode, Bundle resultData) {
        // An object read from a Parcel has deliverOnMain false, so it takes the binder path; a
        // RemoteException from send is dropped.
        if (this.deliverOnMain) {
            if (this.handler != null) {
                this.handler.post(new ResultTask(resultCode, resultData));
            } else {
                onResult(resultCode, resultData);
            }
        } else if (this.callback != null) {
            try {
                this.callback.send(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Synchronized so concurrent writes create only one stub, and every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new CallbackStub();
            }
            parcel.writeStrongBinder(this.callback.asBinder());
        }
    }

    public CallbackParcel(Parcel parcel) {
        // Copies made from a parcel never post to a handler; they only forward results through the
        // binder.
        this.deliverOnMain = false;
        this.handler = null;
        this.callback = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }
}
