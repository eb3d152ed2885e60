// Stand-in for the Play billing library's acknowledge params (shrunk name a) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public class a {
    public String a;
}
