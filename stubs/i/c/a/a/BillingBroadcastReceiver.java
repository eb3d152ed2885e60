// Stand-in for the Play billing library's purchases-updated broadcast receiver (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingBroadcastReceiver extends BroadcastReceiver {
    public h_2 a_3;
    public boolean b;
    public BillingBroadcastManager c;

    public BillingBroadcastReceiver(h_2 purchasesListener, BillingBroadcastManager owner) {
        a_3 = purchasesListener;
        c = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        g_2 result = new g_2();
        result.a = i.e.b.a.e.e.a.d(intent.getExtras(), "BillingBroadcastManager");
        a_3.a(result, null);
    }
}
