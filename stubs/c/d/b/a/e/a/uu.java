// Stand-in for Google Mobile Ads' flags.
package c.d.b.a.e.a;

import android.content.Context;

public class uu {
    public static final lu<Boolean> j3 = new lu<>(Boolean.TRUE);

    public static void a(Context context) {
    }
}
