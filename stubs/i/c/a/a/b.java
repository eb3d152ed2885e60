// Stand-in for the Play billing library's acknowledge listener (shrunk name b) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public interface b {
    void a(g_2 result);
}
