// Stand-in for the Play billing library's purchases query task (shrunk name k_2) (not served here): only what billing.BillingHelper uses.
// No service answers here: the query reports SERVICE_DISCONNECTED.
package i.c.a.a;

import com.android.billingclient.api.Purchase;
import java.util.concurrent.Callable;

public class k_2 implements Callable<Purchase.a> {
    public k_2(d client, String skuType) {
    }

    @Override
    public Purchase.a call() {
        return new Purchase.a(r.l, null);
    }
}
