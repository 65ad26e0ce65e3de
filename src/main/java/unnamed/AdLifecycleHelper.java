package unnamed;

import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.base.LBaseSupportActivity;

/**
 * What a base screen does by default as a full-screen ad goes on: once an ad is ready or was not
 * shown, the screen's waiting dialog goes; once the request is over, its ad containers are filled
 * again.
 */
public final class AdLifecycleHelper {
    private AdLifecycleHelper() {
    }

    /**
     * Both overloads only close the waiting dialog and leave the ad to its network.
     */
    public static void onAdLoaded(LBaseSupportActivity activity) {
        activity.dismissDialog();
    }

    public static void onAdLoaded(LBaseFragment fragment) {
        fragment.dismissDialog();
    }

    public static void onAdSkipped(LBaseSupportActivity activity) {
        activity.dismissDialog();
    }

    public static void onAdSkipped(LBaseFragment fragment) {
        fragment.dismissDialog();
    }

    /**
     * Whatever the code, the activity's ad containers are filled again.
     */
    public static void onAdCompleted(LBaseSupportActivity activity, int id) {
        activity.refreshAds();
    }
}
