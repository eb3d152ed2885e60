// Stand-in for the Play billing library's acknowledge task (shrunk name z) (not served here): only what billing.BillingHelper uses.
// No service answers here: the listener gets SERVICE_DISCONNECTED on the main thread.
package i.c.a.a;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Callable;

public class z implements Callable<Void> {
    private final b listener;

    public z(d client, a params, b listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(r.l));
        return null;
    }
}
