// Stand-in for the Play billing library's sku details query task (shrunk name m) (not served here): only what billing.BillingHelper uses.
// No service answers here: the listener gets SERVICE_DISCONNECTED on the main thread.
package i.c.a.a;

import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.Callable;

public class m implements Callable<Void> {
    private final i_2 listener;

    public m(d client, String skuType, List<t> skus, i_2 listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(r.l, null));
        return null;
    }
}
