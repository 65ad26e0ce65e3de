package com.google.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.google.android.utils.ads.IAdsManager;
import com.google.android.utils.server.MySetting;

import java.util.Random;

/**
 * Small helpers of the base library: ad pacing, network state, usage access, images, views and the back key.
 */
public class MyUtils {
    private static final Random random = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // The bound is max - min + 1, so max must be at least min; otherwise nextInt throws. For
        // example, randomInt(1, 100) gives 1 + (0..99), that is 1..100.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Full ads are paced: one may show once fullAdInterval ms have passed since the last one shown.
     */
    public static boolean canShowFullAd() {
        // For example, with fullAdInterval 60000 and the last ad shown at t, this is true from t +
        // 60000 on.
        return System.currentTimeMillis() - IAdsManager.lastShownTime >= MySetting.getInstance().ads.fullAdInterval;
    }

    /**
     * A conditional full ad is asked for in conditionalPercent of the cases.
     */
    public static boolean canShowConditionalFullAd() {
        // A value is drawn from 1..100. With a percent of 30, values 1 to 30 pass. A percent of 0
        // never passes and 100 always does.
        return randomInt(1, 100) <= MySetting.getInstance().ads.conditionalPercent;
    }

    public static boolean isOnline() {
        return NetworkUtils.isConnected();
    }

    /**
     * Loads an image from a URL or file path into the view; a null URL leaves the view as it is.
     */
    public static void loadImage(String url, ImageView view) {
        if (url != null) Glide.with(view).load(url).into(view);
    }

    /**
     * Gives a back press to the screen's fragments first: the fragment back stack is popped when it
     * has entries. With nothing to pop, finishIfNone finishes the screen. Returns whether the press
     * was used.
     */
    public static boolean handleBackPress(Activity activity, boolean finishIfNone) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
            // Fragments get the press first: one pop per press while the back stack has entries.
            if (fragments.getBackStackEntryCount() > 0) {
                fragments.popBackStack();
                return true;
            }
        }
        if (finishIfNone) activity.finish();
        // With nothing popped, this returns true only if the screen was finished.
        return finishIfNone;
    }

    /**
     * Shows the icon and label for the screen in the recent-apps list; a null label keeps the app's.
     */
    public static void applyAppIcon(Activity activity, int iconRes, String label) {
        // The icon resource is decoded into a new bitmap on each call.
        activity.setTaskDescription(new ActivityManager.TaskDescription(label, BitmapFactory.decodeResource(activity.getResources(), iconRes)));
    }

    /**
     * Whether the app has usage access, with which it sees the app in front.
     */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns the mode instead of throwing. Only MODE_ALLOWED counts, so
        // MODE_DEFAULT reads as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Whether the app may put windows over other apps, as its lock screen does.
     */
    public static boolean canDrawOverlays() {
        return PermissionUtils.isGrantedDrawOverlays();
    }

    public static void showView(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * A vault file's name as the app reads it. The vault here is not encrypted, so the name is
     * kept as it is stored.
     */
    public static String getVaultFileName(String name) {
        return name;
    }

    /**
     * The colour that the screen's theme gives the attribute, or the default colour resource when
     * the theme gives none.
     */
    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        // References are followed, and only a plain colour value is accepted. Anything else, such
        // as a colour state list, falls back to the default resource.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, defaultColor);
    }
}
