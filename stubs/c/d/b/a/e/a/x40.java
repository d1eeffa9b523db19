// Stand-in for the Google Mobile Ads SDK's adapter status listener.
package c.d.b.a.e.a;

public class x40 {
}
