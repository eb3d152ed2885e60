// Stand-in for the Play billing library's buy intent task (shrunk name e0) (not served here): only what billing.BillingHelper uses.
// No service answers here: like j_2, the bundle carries RESPONSE_CODE -1 (SERVICE_DISCONNECTED).
package i.c.a.a;

import com.android.billingclient.api.SkuDetails;

public class e0 extends j_2 {
    public e0(d client, f_2 params, SkuDetails sku) {
        super(client, sku, null);
    }
}
