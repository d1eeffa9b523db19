// Stand-in for the app's ad layer: no ad service is reached, so no ad shows before a screen.
package app.photo.frames.ads;

import android.app.Activity;
import android.content.Intent;

public class AdHelper {
    public static void loadAds(Activity activity) {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
