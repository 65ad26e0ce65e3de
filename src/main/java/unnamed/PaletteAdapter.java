/*
 * Shows a grid of color swatches in a RecyclerView, one button per ColorItem, and tracks one
 * chosen swatch. The layout fields (text color, button margins and size, grid margins, background
 * resource) are read when view holders are created, so each setter affects only holders made after
 * it is called. onBindViewHolder paints each swatch and puts a check mark on selected items. A
 * click moves the selection and records the color from the button's tag. When both a listener and
 * a dialog reference are present, the click also reports the choice and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applock.fingerprint.protector.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.ColorViewHolder> {

    /**
     * Held as passed in, not copied. Selection flags live on the ColorItems themselves, so the
     * caller's list carries them too.
     */
    public ArrayList<ColorItem> items;

    /**
     * -1 means nothing is selected. Otherwise it is the adapter position of the last clicked
     * swatch or the last selectItem match.
     */
    public int selectedPosition = -1;
    public ColorPickerBuilder.ButtonListener listener;

    public WeakReference<ColorPickerDialog> dialogRef;
    /**
     * Set only by a click, from the button's tag. selectItem leaves it unchanged.
     */
    public int selectedColor;

    /**
     * -1 means onBindViewHolder picks black or white to contrast with each swatch.
     */
    public int textColor = -1;
    public int buttonMarginLeft = 0;
    public int buttonMarginRight = 0;

    public int buttonMarginTop = 3;
    public int buttonMarginBottom = 3;

    /**
     * -1 keeps the width or height given by the palette_item layout.
     */
    public int buttonWidth = -1;
    public int buttonHeight = -1;

    public int gridMarginRight, gridMarginBottom, gridMarginLeft, gridMarginTop;

    /**
     * 0 means no custom drawable, and swatches are then painted with setBackgroundColor instead of
     * being tinted.
     */
    public int backgroundResource;

    public PaletteAdapter(ArrayList<ColorItem> items) {
        this.items = items;
    }

    public PaletteAdapter(ArrayList<ColorItem> items, ColorPickerBuilder.ButtonListener listener, WeakReference<ColorPickerDialog> dialogRef) {
        this.items = items;
        this.dialogRef = dialogRef;
        this.listener = listener;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Marks every item whose color equals color as selected and leaves selectedPosition at the
     * last match. For example, with the color at positions 2 and 5 it ends at 5. Items selected
     * earlier stay selected.
     */
    public void selectItem(int color) {
        for (int i = 0; i < items.size(); i++) {
            ColorItem item = items.get(i);

            if (item.getColor() == color) {
                item.setSelected(true);
                selectedPosition = i;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(ColorViewHolder colorViewHolder, int i) {
        int color = items.get(i).getColor();

        // White or black, chosen to contrast with the swatch.
        int default_color = ColorUtil.isDark(color) ? Color.WHITE : Color.BLACK;

        if (items.get(i).isSelected()) {
            // Below API 23 the check mark is set as a plain string. From API 23 on, the same
            // character is produced by Html.fromHtml from an entity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                colorViewHolder.button.setText("✔");
            } else {
                colorViewHolder.button.setText(Html.fromHtml("&#x2713;"));
            }
        } else {
            colorViewHolder.button.setText("");
        }

        colorViewHolder.button.setTextColor(textColor != -1 ? textColor : default_color);

        // With a custom background drawable, the drawable is tinted instead of replaced, so its
        // shape is kept. mutate() keeps the tint to this swatch, as the drawables of one resource
        // share their state.
        if (backgroundResource != 0) {
            colorViewHolder.button.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            colorViewHolder.button.setBackgroundColor(color);
        }

        // The click handler reads the color back from this tag, so the tag must stay an Integer
        // color.
        colorViewHolder.button.setTag(color);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.palette_item, viewGroup, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setButtonMargins(int margin_left, int margin_top, int margin_right, int margin_bottom) {
        buttonMarginLeft = margin_left;
        buttonMarginRight = margin_right;
        buttonMarginTop = margin_top;
        buttonMarginBottom = margin_bottom;
    }

    public void setButtonSize(int width, int height) {
        buttonWidth = width;
        buttonHeight = height;
    }

    public void setGridMargins(int left, int top, int right, int bottom) {
        this.gridMarginBottom = bottom;
        this.gridMarginLeft = left;
        this.gridMarginRight = right;
        this.gridMarginTop = top;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatButton button;

        public ColorViewHolder(View v) {
            super(v);
            button = v.findViewById(R.id.color);
            // textColor may still be -1 here. onBindViewHolder sets the real color on every bind.
            button.setTextColor(textColor);
            // With backgroundResource 0 this removes the background, and onBindViewHolder then
            // paints a flat color.
            button.setBackgroundResource(backgroundResource);
            button.setOnClickListener(this);

            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) button.getLayoutParams();
            params.setMargins(buttonMarginLeft, buttonMarginTop, buttonMarginRight, buttonMarginBottom);

            if (buttonWidth != -1) {
                params.width = buttonWidth;
            }

            if (buttonHeight != -1) {
                params.height = buttonHeight;
            }

            LinearLayout ly = v.findViewById(R.id.linearLayout);
            // The cast requires the item's linearLayout to be laid out directly by a
            // GridLayoutManager, so the adapter only works with a grid.
            GridLayoutManager.LayoutParams params1 =
                    (GridLayoutManager.LayoutParams) ly.getLayoutParams();

            params1.setMargins(gridMarginLeft, gridMarginTop, gridMarginRight, gridMarginBottom);
        }

        @Override
        public void onClick(View v) {
            // Deselects the previous swatch only when a different one is clicked. Clicking the
            // selected swatch again keeps it selected and reports it once more.
            if (selectedPosition != -1 && selectedPosition != getAdapterPosition()) {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }

            selectedPosition = getAdapterPosition();
            selectedColor = (Integer) v.getTag();

            items.get(getAdapterPosition()).setSelected(true);
            notifyItemChanged(selectedPosition);

            //If there is a listener and a dialog
            if (listener != null && dialogRef != null) {
                // dialogRef only has to be non-null here. dismiss then checks whether the dialog
                // still exists and is showing.
                listener.onChooseColor(selectedPosition, selectedColor);
                dismiss();
            }
        }
    }

    /**
     * Does nothing when there is no reference, when the dialog has been collected, or when it is
     * no longer showing.
     */
    public final void dismiss() {
        if (dialogRef == null) {
            return;
        }

        Dialog dialog = dialogRef.get();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
