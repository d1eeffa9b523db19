// Stand-in for the Google Mobile Ads SDK's initialization status, as SplashActivity creates it.
package c.d.b.a.e.a;

public class it {
    public it(jt settings) {
    }
}
