// Stand-in for the Play billing library's BillingResult constants (shrunk name r) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public class r {
    public static final g_2 b = of(-2), c = of(3), d = of(5), f = of(5), g = of(-2), h = of(-2),
            i = of(5), j = of(6), k = of(0), l = of(-1), m = of(-3), n = of(-2), o = of(-2), p = of(-2);

    private static g_2 of(int code) {
        g_2 result = new g_2();
        result.a = code;
        return result;
    }
}
