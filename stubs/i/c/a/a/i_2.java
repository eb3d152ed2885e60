// Stand-in for the Play billing library's SkuDetailsResponseListener (shrunk name i_2) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

import com.android.billingclient.api.SkuDetails;
import java.util.List;

public interface i_2 {
    void a(g_2 result, List<SkuDetails> list);
}
