/*
 * Configures and shows a color palette dialog built on a RecyclerView grid. The constructor
 * inflates the layout and sets defaults, and the setters change fields and return the builder for
 * chaining. show() then turns the fields into a PaletteAdapter, a ColorPickerDialog and button
 * click handlers. Many int fields use zero to mean unset, so show() passes them on only when they
 * are nonzero. The activity and the dialog are held through weak references, so show() and
 * dismiss() do nothing once those have been collected.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applock.fingerprint.protector.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ColorPickerBuilder {
    public boolean showRoundButton;
    public WeakReference<Activity> activityRef;
    public PaletteAdapter adapter;
    /**
     * Holds a drawable resource id that show() gives the adapter as the button background; zero
     * means none.
     */
    public int buttonColor;
    public String cancelText;
    public ArrayList<ColorItem> colors;
    public TypedArray colorsToUse;
    public View contentView;
    public ColorPickerListener listener;
    public WeakReference<ColorPickerDialog> dialogRef;
    public ButtonListener dismissListener;
    public int buttonWidth;
    /**
     * When true, the adapter also gets the dismiss listener and the dialog, and the positive
     * button no longer calls listener.onChooseColor.
     */
    public boolean hasDismiss;
    /**
     * Hides both dialog buttons; showButtons separately decides whether a button click dismisses
     * the dialog.
     */
    public boolean hideButtons;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public RecyclerView colorsRecyclerView;
    public AppCompatButton negativeBtn;
    public String okText;
    public int buttonMarginBottom;
    public int buttonMarginLeft;
    public int buttonMarginRight;
    public int buttonMarginTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    /**
     * Grid column count for the GridLayoutManager, 5 by default.
     */
    public int columns;
    public AppCompatButton positiveBtn;
    /**
     * A color value to preselect; zero means none, so color 0 itself can never be preselected.
     */
    public int selectedColor;
    public boolean showButtons;
    public boolean showTitleBar;
    public int textColor;
    public String title;
    public int buttonHeight;

    public interface ButtonListener {
        void onCancel();

        void onChooseColor(int position, int color);
    }

    public interface ColorPickerListener {
        void onCancel();

        void onChooseColor(int position, int color);
    }

    /**
     * Inflates with a null parent because the view becomes the dialog's content later. Button
     * margins default to 5 dp on each side, and the three texts come from string resources.
     */
    public ColorPickerBuilder(Activity activity) {
        this.contentView = LayoutInflater.from(activity)
                .inflate(
                        R.layout.color_palette_layout,
                        null,
                        false
                );
        this.colorsRecyclerView = this.contentView.findViewById(R.id.color_palette);
        this.positiveBtn = this.contentView.findViewById(R.id.positive);
        this.negativeBtn = this.contentView.findViewById(R.id.negative);
        this.activityRef = new WeakReference<>(activity);
        this.showButtons = true;
        this.buttonMarginLeft = 5;
        this.buttonMarginTop = 5;
        this.buttonMarginRight = 5;
        this.buttonMarginBottom = 5;
        this.title = activity.getString(R.string.colorpicker_dialog_title);
        this.cancelText = activity.getString(R.string.colorpicker_dialog_cancel);
        this.okText = activity.getString(R.string.colorpicker_dialog_ok);
        this.selectedColor = 0;
        this.columns = 5;
    }

    /**
     * Static accessors that the anonymous click listeners in show() use to read this builder's
     * fields.
     */
    public static ButtonListener getDismissListener(ColorPickerBuilder builder) {
        return builder.dismissListener;
    }

    public static boolean getHasDismiss(ColorPickerBuilder builder) {
        return builder.hasDismiss;
    }

    /**
     * Dismisses only a dialog that is still referenced and showing, so repeated calls have no
     * further effect.
     */
    public void dismiss() {
        if (this.dialogRef != null) {
            Dialog dialog = this.dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static boolean getShowButtons(ColorPickerBuilder builder) {
        return builder.showButtons;
    }

    public static PaletteAdapter getAdapter(ColorPickerBuilder builder) {
        return builder.adapter;
    }

    public static ColorPickerListener getListener(ColorPickerBuilder builder) {
        return builder.listener;
    }

    public ColorPickerBuilder setRoundColor(int resId) {
        this.buttonColor = resId;
        return this;
    }

    /**
     * Loads colors from the default_colors array resource, each one unselected; an item that is
     * not a color becomes 0. Returns unchanged if the activity is gone, and the TypedArray is
     * recycled once read.
     */
    public final ColorPickerBuilder useDefaultColors() {
        if (this.activityRef == null) {
            return this;
        }
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return this;
        }
        Resources resources = activity.getResources();
        this.colorsToUse = resources.obtainTypedArray(R.array.default_colors);
        this.colors = new ArrayList<>();
        for (int i = 0; i < this.colorsToUse.length(); i++) {
            this.colors.add(new ColorItem(this.colorsToUse.getColor(i, 0), false));
        }
        this.colorsToUse.recycle();
        return this;
    }

    /**
     * Replaces any earlier list. A call with no arguments leaves an empty list, which show()
     * replaces with the default colors.
     */
    public ColorPickerBuilder setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int color : colors) {
            this.colors.add(new ColorItem(color, false));
        }
        return this;
    }

    public ColorPickerBuilder setSelectedColor(int color) {
        this.selectedColor = color;
        return this;
    }

    public ColorPickerBuilder setListener(ColorPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerBuilder setShowRoundButton(boolean show) {
        this.showRoundButton = show;
        return this;
    }

    public ColorPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Does nothing once the activity has been collected. Each call builds a new dialog and adapter
     * from the current fields but reuses the single inflated content view and its buttons.
     */
    public void show() {
        if (this.activityRef != null) {
            Activity activity = this.activityRef.get();
            if (activity != null) {
                // Falls back to the default palette when no colors were set.
                if (this.colors == null || this.colors.isEmpty()) {
                    useDefaultColors();
                }
                AppCompatTextView titleView = this.contentView.findViewById(R.id.title);
                if (this.title != null) {
                    titleView.setText(this.title);
                    // Padding fields are held in dp and converted to pixels for this activity.
                    titleView.setPadding(DisplayUtils.dpToPx(this.paddingLeft, activity), DisplayUtils.dpToPx(this.paddingTop, activity), DisplayUtils.dpToPx(this.paddingRight, activity), DisplayUtils.dpToPx(this.paddingBottom, activity));
                }
                this.dialogRef = new WeakReference<>(new ColorPickerDialog(activity, this.contentView));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, this.columns);
                this.colorsRecyclerView.setLayoutManager(gridLayoutManager);
                if (this.hasDismiss) {
                    // With hasDismiss, the adapter receives the dismiss listener and the dialog
                    // reference as well as the colors.
                    this.adapter = new PaletteAdapter(this.colors, this.dismissListener, this.dialogRef);
                } else {
                    this.adapter = new PaletteAdapter(this.colors);
                }
                if (this.showTitleBar) {
                    // With a title bar, the grid is placed below the title and centered
                    // horizontally.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    this.colorsRecyclerView.setLayoutParams(layoutParams);
                }
                this.colorsRecyclerView.setAdapter(this.adapter);
                // Grid margins are passed on only if at least one is nonzero; otherwise the
                // adapter keeps its own defaults.
                if (!(this.marginBottom == 0 && this.marginLeft == 0 && this.marginRight == 0 && this.marginTop == 0)) {
                    this.adapter.setGridMargins(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
                }
                if (this.textColor != 0) {
                    this.adapter.setTextColor(this.textColor);
                }
                if (!(this.buttonMarginLeft == 0 && this.buttonMarginBottom == 0 && this.buttonMarginTop == 0 && this.buttonMarginRight == 0)) {
                    this.adapter.setButtonMargins(DisplayUtils.dpToPx(this.buttonMarginBottom, activity), DisplayUtils.dpToPx(this.buttonMarginRight, activity), DisplayUtils.dpToPx(this.buttonMarginTop, activity), DisplayUtils.dpToPx(this.buttonMarginLeft, activity));
                }
                // A size is applied if either dimension is nonzero, so both values are passed even
                // when one of them is 0.
                if (this.buttonWidth != 0 || this.buttonHeight != 0) {
                    this.adapter.setButtonSize(DisplayUtils.dpToPx(this.buttonWidth, activity), DisplayUtils.dpToPx(this.buttonHeight, activity));
                }
                // Must run before the buttonColor check below, because it works by storing the
                // round button drawable in buttonColor.
                if (this.showRoundButton) {
                    setRoundColor(R.drawable.round_button);
                }
                if (this.buttonColor != 0) {
                    this.adapter.setBackgroundResource(this.buttonColor);
                }
                // Zero skips selection; any other value asks the adapter to select the matching
                // color.
                if (this.selectedColor != 0) {
                    this.adapter.selectItem(this.selectedColor);
                }
                if (this.hideButtons) {
                    this.positiveBtn.setVisibility(View.GONE);
                    this.negativeBtn.setVisibility(View.GONE);
                }
                this.positiveBtn.setText(this.okText);
                this.negativeBtn.setText(this.cancelText);
                this.positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The choose callback fires only when a listener is set and hasDismiss is
                        // false. With showButtons on, the dialog is then dismissed and the dismiss
                        // listener, if set, gets onCancel.
                        if (!(ColorPickerBuilder.getListener(ColorPickerBuilder.this) == null || ColorPickerBuilder.getHasDismiss(ColorPickerBuilder.this))) {
                            ColorPickerBuilder.getListener(ColorPickerBuilder.this).onChooseColor(ColorPickerBuilder.getAdapter(ColorPickerBuilder.this).getSelectedPosition(), ColorPickerBuilder.getAdapter(ColorPickerBuilder.this).getSelectedColor());
                        }
                        if (ColorPickerBuilder.getShowButtons(ColorPickerBuilder.this)) {
                            ColorPickerBuilder.this.dismiss();
                            if (ColorPickerBuilder.getDismissListener(ColorPickerBuilder.this) != null) {
                                ColorPickerBuilder.getDismissListener(ColorPickerBuilder.this).onCancel();
                            }
                        }
                    }
                });
                this.negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel dismisses only when showButtons is true, but it always reports
                        // onCancel to the listener if one is set.
                        if (ColorPickerBuilder.getShowButtons(ColorPickerBuilder.this)) {
                            ColorPickerBuilder.this.dismiss();
                        }
                        if (ColorPickerBuilder.getListener(ColorPickerBuilder.this) != null) {
                            ColorPickerBuilder.getListener(ColorPickerBuilder.this).onCancel();
                        }
                    }
                });
                if (this.dialogRef != null) {
                    Dialog dialog = this.dialogRef.get();
                    // Skipped when the activity is finishing, so no dialog is shown for an
                    // activity that is closing.
                    if (dialog != null && !activity.isFinishing()) {
                        dialog.show();
                        android.view.WindowManager.LayoutParams windowParams = new android.view.WindowManager.LayoutParams();
                        // Copying the current window attributes means only the width and height
                        // change, both set to wrap the content once the dialog is showing.
                        windowParams.copyFrom(dialog.getWindow().getAttributes());
                        windowParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                        windowParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(windowParams);
                    }
                }
            }
        }
    }
}
