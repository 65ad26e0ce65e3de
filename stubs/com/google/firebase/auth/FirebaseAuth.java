// Stand-in for Firebase Authentication (Firebase is not served here). The sign-in service can't be
// reached, so every sign-in fails with a message.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Task.forFailure(new FirebaseException("The sign-in service can't be reached."));
    }
}
