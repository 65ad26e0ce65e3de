/*
 * Calls PhoneAuthHelper the way a screen would and records every callback as a prefixed string. It
 * then checks what arrives once the main looper is idle. One test asks for a code and expects a
 * single error; the other signs in with no code requested first and expects silence.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneAuthHelperTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback type gets its own prefix, so the expected lists show both the order and the
     * kind of every call.
     */
    private final PhoneAuthHelper.PhoneAuthCallback callback = new PhoneAuthHelper.PhoneAuthCallback() {
        @Override
        public void onAutoVerified(String code) {
            heard.add("auto " + code);
        }

        @Override
        public void onCodeSent(String message) {
            heard.add("sent " + message);
        }

        @Override
        public void onError(String message) {
            heard.add("error " + message);
        }

        @Override
        public void onSuccess() {
            heard.add("success");
        }
    };

    @Test
    public void askingForACodeReportsTheSignInServicesFailureToOnError() {
        new PhoneAuthHelper().requestCode("+15550100", callback);
        // Callbacks are delivered on the main looper, so they are drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error The verification service can't be reached."), heard);
    }

    @Test
    public void signingInWithACodeBeforeAnyVerificationIdReportsNothing() {
        // No code was requested first, so there is no verification id for this code to pair with.
        new PhoneAuthHelper().signInWithCode("123456", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), heard);
    }
}
