package com.app.base.ui.unlock_app;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.app.base.service.LockViewService;

import unnamed.EventBusHelper;

/**
 * Listens for a finger while the lock screen is over a locked app, which its window can't do: an
 * invisible screen over the app. A recognised finger unlocks the app as the right password does;
 * the screen closes with the lock. AppCheckServices doesn't take its events for the app in front.
 */
@SuppressWarnings("deprecation")
public class AuthFingerPrintActivity extends Activity {
    public CancellationSignal cancellationSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the early finish below; onDestroy unregisters in every case,
        // so the two always pair.
        EventBusHelper.register(this);
        // FingerprintManager exists only from API 23 (M). Below that it is null and the screen
        // closes.
        FingerprintManager fingerprints = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE) : null;
        // With no sensor or no enrolled finger there is nothing to listen for.
        if (fingerprints == null || !fingerprints.isHardwareDetected() || !fingerprints.hasEnrolledFingerprints()) {
            finish();
            return;
        }
        cancellationSignal = new CancellationSignal();
        // There is no crypto object and the flags are 0. A null handler delivers the callbacks on
        // the main thread.
        fingerprints.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                EventBusHelper.post("fingerprint_recognised", AuthFingerPrintActivity.this);
                finish();
            }

            // Any error closes the screen, including the cancel from onDestroy. A wrong finger
            // only fails the attempt and listening goes on, since onAuthenticationFailed is not
            // overridden.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                finish();
            }
        }, null);
    }

    /**
     * The lock screen closed.
     */
    public void onEvent(LockViewService service) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The signal is null when the screen closed before listening began.
        if (cancellationSignal != null) cancellationSignal.cancel();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
