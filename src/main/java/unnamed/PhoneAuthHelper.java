/*
 * Drives Firebase phone-number sign-in through one shared helper: requestCode has Firebase send a
 * code and keeps the returned verification id, and signInWithCode later pairs that id with the
 * code the user typed. Results reach the caller only through PhoneAuthCallback, and signInWithCode
 * can act only after requestCode has received an id.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;
import com.blankj.utilcode.util.StringUtils;

public class PhoneAuthHelper {
    public static PhoneAuthHelper instance;
    public FirebaseAuth auth;
    public String verificationId;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static PhoneAuthHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneAuthHelper.class) {
                if (instance == null) {
                    instance = new PhoneAuthHelper();
                }
            }
        }
        return instance;
    }

    public final FirebaseAuth getAuth() {
        if (auth == null) {
            auth = FirebaseAuth.getInstance();
        }
        return auth;
    }

    public void requestCode(String phone, PhoneAuthCallback callback) {
        // Asks Firebase to verify the number with a 60-second timeout, delivering the callbacks
        // below on the main thread.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60L, TimeUnit.SECONDS, TaskExecutors.MAIN_THREAD, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                // Only stores the id for signInWithCode; the caller is not notified here, and each
                // new code overwrites the previous id.
                verificationId = s;
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                String smsCode = phoneAuthCredential.getSmsCode();
                // When the credential carries the SMS code, the code is reported and sign-in goes
                // through signInWithCode with the stored id; otherwise the credential itself is
                // used.
                if (smsCode != null) {
                    callback.onAutoVerified(smsCode);
                    signInWithCode(smsCode, callback);
                    return;
                }
                getAuth().signInWithCredential(phoneAuthCredential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            callback.onSuccess();
                        } else {
                            // Sign-in failures here and in signInWithCode are reported through
                            // onCodeSent with the exception message, not through onError.
                            callback.onCodeSent(task.getException().getMessage());
                        }
                    }
                });
            }

            @Override
            public void onVerificationFailed(FirebaseException firebaseException) {
                callback.onError(firebaseException.getMessage());
            }
        });
    }

    public void signInWithCode(String otp, PhoneAuthCallback callback) {
        // A null or empty id means no code has been sent yet; the method then returns without
        // calling the callback.
        if (!StringUtils.isEmpty(this.verificationId)) {
            getAuth().signInWithCredential(PhoneAuthProvider.getCredential(this.verificationId, otp)).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        callback.onSuccess();
                    } else {
                        callback.onCodeSent(task.getException().getMessage());
                    }
                }
            });
        }
    }

    public interface PhoneAuthCallback {
        void onAutoVerified(String code);

        void onCodeSent(String message);

        void onError(String message);

        void onSuccess();
    }
}
