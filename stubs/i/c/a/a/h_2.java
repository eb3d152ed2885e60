// Stand-in for the Play billing library's PurchasesUpdatedListener (shrunk name h_2) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

import com.android.billingclient.api.Purchase;
import java.util.List;

public interface h_2 {
    void a(g_2 result, List<Purchase> purchases);
}
