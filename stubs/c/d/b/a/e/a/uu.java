// Stand-in for the Google Mobile Ads SDK's flags, as SplashActivity reads them.
package c.d.b.a.e.a;

import android.content.Context;

public class uu {
    public static final lu<Boolean> j3 = new lu<>(Boolean.TRUE);

    public static void a(Context context) {
    }
}
