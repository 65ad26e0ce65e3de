/*
 * Tests the intruder photo grid and its viewer against three small files written under external
 * storage in dont_remove/.intruder. RxJava's io scheduler is replaced by trampoline so loading and
 * copying finish on the calling thread, and idle drains the main looper. A long press starts
 * selection; after that, taps toggle cells, and a bottom bar offers cancel, save to gallery and
 * delete. Save and delete act only after an ActivityCommand dialog is confirmed. Storage
 * permission is granted in open, and one test denies it and answers utilcode's permission activity
 * to check that the screen closes with a toast.
 */
package com.app.base.ui.media.intruder;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.base.ui.main.MainActivity;
import com.applock.fingerprint.protector.R;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityCommand;
import unnamed.MediaItem;
import unnamed.PathUtils;

/**
 * The intruder photos screen and its viewer, over photo files put in the app's intruder folder.
 */
@RunWith(RobolectricTestRunner.class)
public class IntruderScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder the photos are read from; setUp fills it with 1.jpg to 3.jpg.
     */
    private final File intruders = new File(Environment.getExternalStorageDirectory(), "dont_remove/.intruder");
    /**
     * Public pictures folder; save to gallery copies files here, and the assertions count them.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Before
    public void setUp() throws IOException {
        Utils.init(app);
        PathUtils.reset();
        // Runs io work inline, so results are ready right after a click without waiting on
        // threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        intruders.mkdirs();
        for (String name : new String[]{"1.jpg", "2.jpg", "3.jpg"}) {
            // Each file holds the bytes of its own name, enough for it to exist and be listed.
            Files.write(new File(intruders, name).toPath(), name.getBytes());
        }
    }

    @After
    public void tearDown() {
        // butterknife's clicks stay off until the looper runs.
        idle();
        // Restores RxJava's default schedulers and releases Glide so neither setting reaches the
        // next test.
        RxJavaPlugins.reset();
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IntruderManagerActivity open() {
        // Grants both storage permissions before the screen is created, so it loads the photos
        // instead of asking.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        IntruderManagerActivity activity = Robolectric.setupActivity(IntruderManagerActivity.class);
        idle();
        return activity;
    }

    /**
     * The grid's cell at a position, laid out.
     */
    private static View cell(IntruderManagerActivity activity, int position) {
        // Measures and lays out the grid at 480 by 800 so the cells exist as view holders; without
        // a layout no holder is found.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm(int message) {
        // Checks that the latest dialog shows the expected message, then presses positive and
        // drains the looper.
        ActivityCommand dialog = (ActivityCommand) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The text of the latest toast, which utilcode shows in a view of its own.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean barShown(IntruderManagerActivity activity) {
        // The bottom bar's visibility tells whether selection mode is on.
        return activity.llBottomNavContainer.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theMainScreenOpensThePhotosOnceStorageIsGrantedAndTheScreenClosesWhenRefused() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_intruder);
        Intent opening = shadowOf(app).getNextStartedActivity();
        assertEquals(IntruderManagerActivity.class.getName(), opening.getComponent().getClassName());
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Builds the screen from the intent the menu started, so any extras the menu adds reach
        // it.
        IntruderManagerActivity activity = Robolectric.buildActivity(IntruderManagerActivity.class, opening).setup().get();
        idle();
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertFalse(barShown(activity));

        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // With permissions denied, the screen starts utilcode's permission activity, which the
        // test builds and answers.
        IntruderManagerActivity refused = Robolectric.setupActivity(IntruderManagerActivity.class);
        Intent asking = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity dialog = Robolectric.buildActivity(UtilsTransActivity.class, asking).setup().get();
        // Request code 1 with both permissions denied makes the screen show the not-granted toast
        // and finish with an empty grid.
        dialog.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(app.getString(R.string.msg_alert_not_grant_storage_permissions), toast());
        assertTrue(refused.isFinishing());
        assertEquals(0, refused.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aLongPressSelectsThenTapsToggleAndCancelClears() {
        IntruderManagerActivity activity = open();
        // Outside selection a tap opens the viewer; the long press that follows enters selection
        // with cell 0 picked.
        cell(activity, 0).performClick();
        assertEquals(ViewIntruderImageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        cell(activity, 0).performLongClick();
        assertTrue(barShown(activity));
        // In selection a tap toggles a cell: 2 is added and then 0 removed, leaving only 2, and no
        // viewer starts.
        cell(activity, 2).performClick();
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), activity.adapter.getSelectedPositions());
        assertEquals(View.VISIBLE, cell(activity, 2).findViewById(R.id.checkbox).getVisibility());
        cell(activity, 0).performClick();
        assertEquals(Collections.singleton(2), activity.adapter.getSelectedPositions());
        assertEquals(View.GONE, cell(activity, 0).findViewById(R.id.checkbox).getVisibility());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Cancel clears the selection and hides the bar.
        activity.findViewById(R.id.tv_cancel).performClick();
        assertFalse(activity.adapter.hasSelection());
        assertFalse(barShown(activity));
    }

    @Test
    public void saveToGalleryCopiesTheSelectedPhotosAfterItsConfirm() {
        IntruderManagerActivity activity = open();
        cell(activity, 0).performLongClick();
        cell(activity, 2).performClick();
        activity.findViewById(R.id.tv_save_to_gallery).performClick();
        confirm(R.string.confirm_save_intruder_images_to_gallery);
        // The copies keep the originals' file names, and only the two selected files appear in
        // pictures.
        for (int position : new int[]{0, 2}) {
            assertTrue(new File(pictures, new File(activity.intruderImages.get(position).getPath()).getName()).exists());
        }
        assertEquals(2, pictures.list().length);
        assertFalse(activity.adapter.hasSelection());
        assertFalse(barShown(activity));
        assertEquals(app.getString(R.string.abc_success), toast());
    }

    @Test
    public void deleteRemovesTheSelectedPhotosAfterItsConfirmAndTheGridReloads() {
        IntruderManagerActivity activity = open();
        cell(activity, 1).performLongClick();
        // Takes the file path before deleting, because the list reloads afterwards.
        File selected = new File(activity.intruderImages.get(1).getPath());
        activity.findViewById(R.id.tv_delete).performClick();
        confirm(R.string.confirm_delete_intruder_image);
        assertFalse(selected.exists());
        // Three files minus the deleted one leaves two cells.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // Positions of the old list mean nothing in the reloaded one, so the selection is gone.
        assertFalse(activity.adapter.hasSelection());
        assertFalse(barShown(activity));
    }

    @Test
    public void backWithASelectionAsksWhetherToDiscardIt() {
        IntruderManagerActivity activity = open();
        cell(activity, 0).performLongClick();
        // Back with a selection shows a discard prompt instead of closing; confirming it finishes
        // the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        confirm(R.string.msg_discard_selected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAPhotoOpensTheViewerWhichPagesAndSavesThePhotoShown() {
        IntruderManagerActivity activity = open();
        cell(activity, 1).performClick();
        Intent viewing = shadowOf(app).getNextStartedActivity();
        ViewIntruderImageActivity viewer = Robolectric.buildActivity(ViewIntruderImageActivity.class, viewing).setup().get();
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        // The viewer opens on the tapped position 1, with all three photos in its pager.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(activity.intruderImages.get(1).getPath(), viewer.currentPhoto.getPath());

        // Paging updates currentPhoto, so saving acts on the photo shown, not on the one first
        // tapped.
        viewer.viewPager.setCurrentItem(2);
        MediaItem shown = viewer.currentPhoto;
        assertEquals(activity.intruderImages.get(2).getPath(), shown.getPath());
        viewer.tvSaveToGallery.performClick();
        confirm(R.string.confirm_save_intruder_image_to_gallery);
        // Pictures then holds exactly that one file's name.
        assertEquals(Collections.singletonList(new File(shown.getPath()).getName()), Arrays.asList(pictures.list()));
        assertEquals(app.getString(R.string.abc_success), toast());
    }
}
