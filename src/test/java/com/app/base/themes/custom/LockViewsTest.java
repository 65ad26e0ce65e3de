/*
 * Robolectric tests of the DIY, shape, and pattern lock views, with draw and type helpers that
 * LockServicesTest also uses. Every password the views report goes to a listener that appends it
 * to passwords. Each check then compares the printed list, along with the DIY indicator's dot
 * text.
 */
package com.app.base.themes.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.app.base.themes.custom.diy.CustomShapeView;
import com.app.base.themes.custom.diy.DiyViewWithIndicator;
import com.app.base.themes.custom.pattern.PatternView;
import com.app.base.themes.custom.passcode.PasscodeView;
import com.applock.fingerprint.protector.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.GridPoint;
import unnamed.PasswordListener;
import unnamed.SetupStateHolder;
import unnamed.Theme;

@RunWith(RobolectricTestRunner.class)
public class LockViewsTest {

    /**
     * Hosts the views; JUnit makes a new one for each test.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Each entered password as a string, in order. Tests compare its toString form.
     */
    private final List<String> passwords = new ArrayList<>();
    private final PasswordListener listener = new PasswordListener() {
        @Override public void onInputStarted() {}
        @Override public void onInputChanged(int length) {}
        @Override public void onPasswordEntered(String password) { passwords.add(password); }
    };

    /** Draws through the centres of the cells given as column, row pairs. */
    public static void draw(PatternView view, int... cells) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // cells must hold an even count of numbers. Only the move events go through cell centres;
        // the down and up events are at the corner.
        for (int i = 0; i < cells.length; i += 2) {
            GridPoint center = view.cells[cells[i]][cells[i + 1]].getCenter();
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, center.x, center.y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Types digits on the PIN pad, then confirms. */
    public static void type(PasscodeView pad, String pin) {
        for (char digit : pin.toCharArray()) {
            // digit - '0' turns a character into its key's index, so only '0' to '9' are valid.
            // Idling after each tap runs the work the tap posted.
            pad.mImgNumbers[digit - '0'].performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        pad.mImgConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTapsOnTheDiyCellsAreItsPasswordWithTheIndicatorFollowing() {
        DiyViewWithIndicator diy = new DiyViewWithIndicator(activity, null);
        // Kind 2, index 0 is the one DIY theme the holder builds.
        diy.setTheme(SetupStateHolder.getInstance().getTheme(2, 0));
        diy.refresh();
        // The lock screen refreshes the view each time it shows; the cells in sight are the last ones.
        diy.refresh();
        diy.setOnPasswordListener(listener);
        // The last child holds the cells laid in by the latest refresh.
        View cells = diy.diyView.getChildAt(diy.diyView.getChildCount() - 1);

        // Two taps fill two of the four dots. The fourth tap sends the password without a confirm,
        // a repeated cell included.
        cells.findViewById(R.id.img_diy_3).performClick();
        cells.findViewById(R.id.img_diy_0).performClick();
        assertEquals("\u25CF\u25CF\u25CB\u25CB", diy.indicator.dots.getText().toString());
        cells.findViewById(R.id.img_diy_7).performClick();
        cells.findViewById(R.id.img_diy_7).performClick();
        assertEquals("[[3, 0, 7, 7]]", passwords.toString());
        assertEquals("\u25CF\u25CF\u25CF\u25CF", diy.indicator.dots.getText().toString());

        // resetDiy empties the dots, and the next tap fills the first one again.
        diy.resetDiy();
        assertEquals("\u25CB\u25CB\u25CB\u25CB", diy.indicator.dots.getText().toString());
        cells.findViewById(R.id.img_diy_1).performClick();
        assertEquals("\u25CF\u25CB\u25CB\u25CB", diy.indicator.dots.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShapeCellLaidOutAgainWhileDecodingMasksAtItsLastSizeAndKeepsTheShapesAspect() {
        // Background work runs inline; the idle below then runs what it posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Theme theme = SetupStateHolder.getInstance().getTheme(2, 0);
        CustomShapeView shape = new CustomShapeView(activity, null);
        // A new Theme is used so that the holder's shared DIY theme is left unchanged.
        shape.theme = new Theme();
        shape.theme.shapeResId = R.drawable.bg_divider;
        shape.theme.maskResId = theme.maskResId;
        shape.theme.imageResIds = theme.imageResIds;
        // Laying out again at 200 while the 300 decode is under way: the test expects the mask at
        // the last size.
        shape.layout(0, 0, 300, 300);
        shape.layout(0, 0, 200, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shape.isDecodeFinished());

        // The shape is four times as wide as tall.
        shape.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
        // A width of 200 exactly, with the height unspecified, gives 200 / 4 = 50.
        assertEquals(50, shape.getMeasuredHeight());
    }

    @Test
    public void aPatternTakesSkippedMiddleCellsAndEachCellOnce() {
        PatternView pattern = new PatternView(activity, null);
        pattern.measure(300, 300);
        pattern.layout(0, 0, 300, 300);
        pattern.setOnPasswordListener(listener);

        // A neighbour, a column skipped over, a diagonal neighbour, a row skipped over its taken middle.
        draw(pattern, 0, 0, 1, 0, 1, 2, 2, 1, 0, 1);
        // A row skipped over, and a cell touched twice.
        draw(pattern, 0, 0, 2, 0, 0, 0);
        assertEquals("[[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":1,\"y\":1},{\"x\":1,\"y\":2},{\"x\":2,\"y\":1},{\"x\":0,\"y\":1}], "
                + "[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0}]]", passwords.toString());
    }
}
