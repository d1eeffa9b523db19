// Stand-in for a Google Mobile Ads flag: a named value.
package c.d.b.a.e.a;

public class lu<T> {
    public final T value;

    public lu(T value) {
        this.value = value;
    }
}
