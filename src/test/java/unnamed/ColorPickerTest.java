/*
 * Robolectric tests of the ColorPickerBuilder dialog. show() attaches a listener that records each
 * callback as text in heard, shows the dialog and runs the looper so the palette is laid out, then
 * returns the dialog. swatch() reaches a palette item's colour view by adapter position, which
 * works only for items that have been bound. Taps on swatches and on the positive or negative
 * button are checked against the marked swatch, the recorded callback and the dialog closing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applock.fingerprint.protector.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * heard list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> heard = new ArrayList<>();

    private Dialog show(ColorPickerBuilder builder) {
        builder.setListener(new ColorPickerBuilder.ColorPickerListener() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onChooseColor(int position, int color) {
                // Records "position:hex", with alpha first in the hex, so 0xff3f51b5 gives
                // "ff3f51b5".
                heard.add(position + ":" + Integer.toHexString(color));
            }
        }).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static TextView swatch(RecyclerView palette, int position) {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, which
        // would throw here.
        return palette.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.color);
    }

    @Test
    public void defaultSwatchTappedLastIsMarkedAndOkHandsItsPositionAndColour() {
        Dialog dialog = show(new ColorPickerBuilder(activity));
        RecyclerView palette = dialog.findViewById(R.id.color_palette);
        assertEquals(activity.getResources().getIntArray(R.array.default_colors).length,
                palette.getAdapter().getItemCount());

        swatch(palette, 2).performClick();
        swatch(palette, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, only the swatch tapped last shows the check mark and the earlier
        // one is cleared.
        assertEquals("", swatch(palette, 2).getText().toString());
        assertEquals("\u2713", swatch(palette, 4).getText().toString());

        dialog.findViewById(R.id.positive).performClick();
        // Position 4 of default_colors is expected to be 0xff3f51b5.
        assertEquals(List.of("4:ff3f51b5"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void givenColoursReplaceTheDefaultsAndCancelTellsTheListener() {
        Dialog dialog = show(new ColorPickerBuilder(activity).setColors(Color.RED, Color.BLUE));
        RecyclerView palette = dialog.findViewById(R.id.color_palette);
        // The two given colours replace the whole default palette.
        assertEquals(2, palette.getAdapter().getItemCount());

        swatch(palette, 1).performClick();
        // Tapping a swatch reports nothing; cancel reports only "cancel" and closes the dialog.
        dialog.findViewById(R.id.negative).performClick();
        assertEquals(List.of("cancel"), heard);
        assertFalse(dialog.isShowing());
    }
}
