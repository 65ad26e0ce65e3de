/*
 * Builds the start screen, then keeps building each activity it starts from the queued intent
 * until nothing more is queued, and records the final screen as a PNG of its decor view plus a
 * text file of its visible strings. Each screen gets one second of looper time, so delayed work
 * such as a splash can run and queue its successor. Native graphics mode and the fixed qualifiers
 * make the picture real pixels of a 360 by 640 dp xhdpi screen.
 */
package com.app.base.ui.unlock_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches StartupActivity as on a fresh install, follows the screens that it
 * opens, and leaves the last one's picture and text in target/start. Run by name only
 * (mvn test -Dtest=StartupLauncher); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartupLauncher {

    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.setupActivity(StartupActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The loop ends on the first null from the queue; each intent is passed to buildActivity
        // so the next screen sees its extras, and setup() takes it through create, start and
        // resume.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View decor = screen.getWindow().getDecorView();
        // The decor view was laid out by setup(), so its size is that of the configured screen; a
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // mkdirs() returns false when the directory already exists; the result is not checked, and
        // a missing directory would show as the stream failing to open.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first line names the final activity's class, followed by one line per non-empty
        // visible text.
        StringBuilder text = new StringBuilder(screen.getClass().getName()).append('\n');
        collectText(decor, text);
        Files.write(new File(dir, "screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collectText(View view, StringBuilder text) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
