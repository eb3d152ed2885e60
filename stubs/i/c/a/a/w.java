// Stand-in for the Play billing library's sku details timeout task (shrunk name w) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

public class w implements Runnable {
    private final i_2 listener;

    public w(i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.m, null);
    }
}
