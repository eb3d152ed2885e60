// Stand-in for the Play billing library's BillingClient (shrunk name c) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public abstract class c {
    public abstract boolean a();
}
