// Stand-in for Google Mobile Ads' adapter status listener.
package c.d.b.a.e.a;

public class x40 {
}
