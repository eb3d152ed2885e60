// Stand-in for the Play billing library's acknowledge timeout task (shrunk name a0) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public class a0 implements Runnable {
    private final b listener;

    public a0(b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.m);
    }
}
