// Stand-in for the Play billing library's purchases-updated broadcast manager (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

import android.content.Context;

public class BillingBroadcastManager {
    public Context a_3;
    public BillingBroadcastReceiver b;

    public BillingBroadcastManager(Context context, h_2 purchasesListener) {
        a_3 = context;
        b = new BillingBroadcastReceiver(purchasesListener, this);
    }

    public void a() {
        if (b.b) {
            a_3.unregisterReceiver(b);
            b.b = false;
        }
    }
}
