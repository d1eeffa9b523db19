// Stand-in for Google Mobile Ads' flag store.
package c.d.b.a.e.a;

public class uq {
    public static final uq d = new uq();
    public final Flags c = new Flags();

    public static class Flags {
        public <T> T a(lu<T> flag) {
            return flag.value;
        }
    }
}
