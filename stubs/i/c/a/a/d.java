// Stand-in for the Play billing library's billing client implementation (shrunk name d) (not served here): only what billing.BillingHelper uses.
// No billing service ever connects here, so every feature flag stays false.
package i.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Keeps the connection state that a() checks, runs tasks on a two-thread pool with a main-thread
 * timeout, and ignores the constructor's first argument.
 */
public class d extends c {
    public final BillingBroadcastManager d;
    public q g;
    public final Context e;
    public IBinder f;
    public ExecutorService r_2;
    public int a_3;
    public final String b = "stand-in";
    public boolean h, i_3, k, l, n, o, p, q;

    public d(String unused, Context context, h_2 purchasesListener) {
        Context app = context.getApplicationContext();
        e = app != null ? app : context;
        d = new BillingBroadcastManager(e, purchasesListener);
    }

    @Override
    public boolean a() {
        return a_3 == 2 && f != null && g != null;
    }

    public g_2 b() {
        return a_3 == 0 || a_3 == 3 ? r.l : r.j;
    }

    public Future<?> d(Callable<?> call, long timeoutMillis, Runnable onTimeout) {
        if (r_2 == null) r_2 = Executors.newFixedThreadPool(2);
        final Future<?> future;
        try {
            future = r_2.submit(call);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        if (onTimeout != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }
}
