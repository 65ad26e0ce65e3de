/*
 * Checks that AnimatorSet.playSequentially chains ViewPropertyAnimatorCompat animators by start
 * delay, so the second begins once the first's delay and duration have passed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimatorSetTest {

    @Test
    public void theSecondOfTwoSequentialAnimatorsWaitsUntilTheFirstHasEnded() {
        ViewPropertyAnimatorCompat first = ViewCompat.animate(new View(RuntimeEnvironment.getApplication()))
                .setStartDelay(50).setDuration(200);
        ViewPropertyAnimatorCompat second = ViewCompat.animate(new View(RuntimeEnvironment.getApplication()));
        new AnimatorSet().playSequentially(first, second);
        // 50 ms of delay plus 200 ms of duration gives 250.
        assertEquals(250, second.getStartDelay());
    }
}
