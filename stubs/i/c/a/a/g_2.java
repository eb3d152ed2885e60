// Stand-in for the Play billing library's BillingResult (shrunk name g_2) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public class g_2 {
    public int a;
}
