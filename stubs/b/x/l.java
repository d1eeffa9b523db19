// Stand-in for Google Mobile Ads' logger; it writes to logcat.
package b.x;

import android.util.Log;

public class l {
    public static void E3(String message) {
        Log.i("Ads", message);
    }

    public static void Z3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
