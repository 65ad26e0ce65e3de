/*
 * An AlertDialog made by its Builder from string resource ids and callbacks: a title, a message,
 * an optional single-choice list and up to two buttons. The Builder only stores settings; build
 * turns each one that is set into an AlertDialog call, and show builds the dialog and then shows
 * it. The list writes the accepted row back to the dialog's selectedIndex, which getSelectedIndex
 * reads.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * The app's dialog: a title, a text or a single-choice list, and up to two buttons, made by its
 * Builder.
 */
public class ActivityCommand extends AlertDialog {

    /**
     * Lets the caller accept or refuse a tapped row; a refusal puts the check back on the row that
     * was selected before.
     */
    public interface SingleChoiceCallback {
        /**
         * Returns whether the tapped row becomes the selected one.
         */
        boolean onSelection(ActivityCommand dialog, View view, int which, CharSequence text);
    }

    /**
     * Called on a button click with this dialog and which button was pressed, POSITIVE or
     * NEGATIVE.
     */
    public interface ButtonCallback {
        void onClick(ActivityCommand dialog, DialogAction which);
    }

    /**
     * Set by build from the Builder and changed by each accepted tap; it stays -1 when there is no
     * list or no initial selection.
     */
    private int selectedIndex = -1;

    protected ActivityCommand(Context context) {
        super(context);
    }

    /**
     * The selected row of the single-choice list, -1 for none.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public static class Builder {
        private final Context context;
        /**
         * Resource ids, where 0 means unset and build leaves that part out.
         */
        private int title, content, positiveText, negativeText;
        private List<String> items;
        private int selectedIndex = -1;
        private SingleChoiceCallback singleChoice;
        private ButtonCallback onPositive, onNegative;
        /**
         * Both are true unless set, so back and an outside tap close the dialog by default.
         */
        private boolean cancelable = true, canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setContent(int content) {
            this.content = content;
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setSingleChoice(int selectedIndex, SingleChoiceCallback callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoice = callback;
            return this;
        }

        public Builder setPositiveText(int text) {
            this.positiveText = text;
            return this;
        }

        public Builder setOnPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder setNegativeText(int text) {
            this.negativeText = text;
            return this;
        }

        public Builder setOnNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ActivityCommand build() {
            ActivityCommand dialog = new ActivityCommand(context);
            if (title != 0) dialog.setTitle(title);
            if (content != 0) dialog.setMessage(context.getText(content));
            // The list is made only when items were set; the initial selection is copied, and
            // checked only when it is 0 or more.
            if (items != null) {
                dialog.selectedIndex = selectedIndex;
                ListView list = new ListView(context);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                if (selectedIndex >= 0) list.setItemChecked(selectedIndex, true);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    // With no callback every tap is taken. For example, with selectedIndex 1, a
                    // refused tap on row 3 checks row 1 again, so the list shows what the dialog
                    // holds.
                    if (singleChoice == null || singleChoice.onSelection(dialog, view, position, items.get(position)))
                        dialog.selectedIndex = position;
                    else list.setItemChecked(dialog.selectedIndex, true);
                });
                dialog.setView(list);
            }
            // A button is added only when its text is set; its click calls the stored callback, if
            // any, with the dialog and the matching DialogAction.
            if (positiveText != 0) dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), (d, which) -> {
                if (onPositive != null) onPositive.onClick(dialog, DialogAction.POSITIVE);
            });
            if (negativeText != 0) dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText), (d, which) -> {
                if (onNegative != null) onNegative.onClick(dialog, DialogAction.NEGATIVE);
            });
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public ActivityCommand show() {
            ActivityCommand dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
