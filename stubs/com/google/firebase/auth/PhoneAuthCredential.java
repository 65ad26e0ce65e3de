// Stand-in for Firebase Authentication's phone credential (Firebase is not served here): the SMS
// code typed for a verification.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String smsCode;

    PhoneAuthCredential(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
