/*
 * Checks the clear data and cache screen, opened from the main screen's menu. The screen shows the
 * size of the app's data directory without its cache, and the size of the cache. It empties the
 * cache at once but clears all data only after a confirm dialog. Setup writes a 2048-byte cache
 * file and a 5000-byte file under files, sets an unlock password and excludes one package, so each
 * clear has visible state to remove. After the data is cleared, the test expects the main screen
 * to finish, a countdown toast to appear and this screen to finish a few seconds later.
 */
package com.app.base.ui.clear_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.base.ui.main.MainActivity;
import com.applock.fingerprint.protector.R;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppLockPreferences;
import unnamed.DeviceSecurity;
import unnamed.ThemeSettings;

@RunWith(RobolectricTestRunner.class)
public class MyClearDataAndCacheActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Utils.init(app);
        // 2048 bytes of cache is what the first test expects to see formatted as 2.00 KB.
        write(new File(app.getCacheDir(), "pictures/a.jpg"), 2048);
        write(new File(app.getFilesDir(), "store/b.bin"), 5000);
        // A stored password and an excluded package give the clear-data test state to watch
        // vanish.
        ThemeSettings.getInstance().setUnlockPassword("1234");
        AppLockPreferences.getInstance().addExcludedApp("com.whatsapp");
    }

    private static void write(File file, int bytes) throws Exception {
        // Creates the missing parent folders so Files.write does not fail on a nested path.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
    }

    /**
     * Sums file lengths under a path recursively; listFiles gives null for a plain file or a
     * missing path, so recursion stops there, and a missing path counts as 0.
     */
    private static long sizeOf(File file) {
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static String text(MyClearDataAndCacheActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen from the main screen's menu, as a user does. */
    private ActivityController<MyClearDataAndCacheActivity> openFromMainScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_clear_data);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyClearDataAndCacheActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyClearDataAndCacheActivity.class, next).setup();
    }

    @Test
    public void showsTheSizesOfDataAndCacheAndClearsTheCache() {
        MyClearDataAndCacheActivity screen = openFromMainScreen().get();
        // The expected data size is everything under dataDir minus the cache, formatted with
        // FileSizeUtils so the text matches exactly.
        long data = sizeOf(new File(app.getApplicationInfo().dataDir)) - sizeOf(app.getCacheDir());
        assertEquals("Clear data: " + unnamed.FileSizeUtils.formatSize(data), text(screen, R.id.tv_data));
        assertEquals("Clear cache: 2.00 KB", text(screen, R.id.tv_cache));

        // Clearing the cache empties the folder, shows 0 B and disables its row at half alpha,
        // while the password survives.
        screen.findViewById(R.id.lnl_clear_cache).performClick();
        assertEquals("Clear cache: 0 B", text(screen, R.id.tv_cache));
        assertEquals(0, sizeOf(app.getCacheDir()));
        assertFalse(screen.lnlClearCache.isEnabled());
        assertEquals(0.5f, screen.lnlClearCache.getAlpha(), 0.001f);
        assertTrue(DeviceSecurity.isPasswordSet());
        // Drains posted work so nothing queued by this screen runs late.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearDataAsksFirstThenRemovesTheAppsDataClosesTheOtherScreensAndQuits() {
        // A main screen already running, which the confirmed clear is expected to finish.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MyClearDataAndCacheActivity screen = openFromMainScreen().get();

        screen.findViewById(R.id.lnl_clear_data).performClick();
        AlertDialog ask = screen.confirmDialog;
        // Back does not dismiss the confirm dialog; only its buttons do.
        ask.onBackPressed();
        assertTrue(ask.isShowing());
        // Cancel closes the dialog and leaves the password and the stored file in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(DeviceSecurity.isPasswordSet());
        assertTrue(new File(app.getFilesDir(), "store/b.bin").exists());

        screen.findViewById(R.id.lnl_clear_data).performClick();
        // Positive runs the clear: the password, the excluded apps and the files are gone, the
        // data row shows 0 B and is disabled, and the main screen finishes.
        screen.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceSecurity.isPasswordSet());
        assertEquals(List.of(), AppLockPreferences.getInstance().getExcludedApps());
        assertFalse(new File(app.getFilesDir(), "store/b.bin").exists());
        assertEquals("Clear data: 0 B", text(screen, R.id.tv_data));
        assertFalse(screen.lnlClearData.isEnabled());
        assertTrue(main.isFinishing());

        // After 1.5 s the countdown toast says 2 s remain and the screen is still open; three more
        // seconds let it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("App Lock quits in 2 s", toast.getText().toString());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackAfterLeavingClosesIt() {
        ActivityController<MyClearDataAndCacheActivity> controller = openFromMainScreen();
        assertFalse(controller.get().isFinishing());
        // Leaving through pause and stop and then coming back through restart and resume finishes
        // the screen.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
