// Stand-in for Google Mobile Ads' object wrapper.
package c.d.b.a.c;

public class b_2<T> {
    public b_2(T value) {
    }
}
