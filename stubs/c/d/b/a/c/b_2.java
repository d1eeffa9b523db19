// Stand-in for the Google Mobile Ads SDK's object wrapper, as SplashActivity creates it.
package c.d.b.a.c;

public class b_2<T> {
    public b_2(T value) {
    }
}
