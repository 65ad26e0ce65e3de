package unnamed;

import android.content.Context;

/**
 * Shows the app's dialogs, made by ActivityCommand's builder.
 */
public class DialogHelper {

    /**
     * A message with OK and Cancel; either callback may be null.
     */
    public static ActivityCommand showConfirmDialog(Context context, int message, ActivityCommand.ButtonCallback onPositive, ActivityCommand.ButtonCallback onNegative) {
        // show builds and shows the dialog and returns it, so the caller can close it later.
        return new ActivityCommand.Builder(context)
                .setContent(message)
                .setPositiveText(android.R.string.ok)
                .setOnPositive(onPositive)
                .setNegativeText(android.R.string.cancel)
                .setOnNegative(onNegative)
                .show();
    }
}
