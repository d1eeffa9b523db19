// Stand-in for Google Mobile Ads' initialization status.
package c.d.b.a.e.a;

public class it {
    public it(jt settings) {
    }
}
