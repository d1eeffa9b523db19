// Stand-in for Google Mobile Ads' adapter registry; it sets nothing up.
package c.d.b.a.e.a;

import android.content.Context;

public class t40 {
    public static t40 b;

    public void a(Context context, String applicationCode) {
    }
}
