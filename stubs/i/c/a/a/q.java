// Stand-in for the Play billing library's billing service connection (shrunk name q) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class q implements ServiceConnection {
    public final Object a_3 = new Object();
    public boolean b;
    public e c_3;
    private final d client;

    public q(d client, e listener) {
        this.client = client;
        c_3 = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (a_3) {
            if (b) return;
            client.f = binder;
            client.a_3 = 2;
            if (c_3 != null) c_3.a(r.k);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (a_3) {
            client.f = null;
            client.a_3 = 0;
            if (c_3 != null) c_3.b();
        }
    }
}
