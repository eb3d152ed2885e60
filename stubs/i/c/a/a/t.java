// Stand-in for the Play billing library's sku param (shrunk name t) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public class t {
    public final String a;

    public t(String sku) {
        a = sku;
    }
}
