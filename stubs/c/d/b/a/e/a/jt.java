// Stand-in for Google Mobile Ads' settings; no ad service.
package c.d.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import c.d.b.a.c.b_2;

/**
 * The context and all settings calls are ignored here, unlike Google Mobile Ads, which starts its
 * SDK.
 */
public class jt {
    private static final jt instance = new jt();

    public final Object b_4 = new Object();
    public SettingManager c_4;
    public boolean d;
    public boolean e;
    public final Object f = new Object();
    public it g;

    public static jt a() {
        return instance;
    }

    public void c(Context context) {
        c_4 = new SettingManager();
    }

    public String b() {
        return "20.0.0";
    }

    public static class SettingManager {
        public void I3(x40 listener) throws RemoteException {
        }

        public void b() {
        }

        public void c2(String applicationCode, b_2<?> context) {
        }
    }
}
