// Stand-in for the Play billing library's BillingClientStateListener (shrunk name e) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public interface e {
    void a(g_2 result);

    void b();
}
