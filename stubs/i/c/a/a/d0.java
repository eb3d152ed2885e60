// Stand-in for the Play billing library's buy intent task (shrunk name d0) (not served here): only what billing.BillingHelper uses.
// No service answers here: like j_2, the bundle carries RESPONSE_CODE -1 (SERVICE_DISCONNECTED).
package i.c.a.a;

import android.os.Bundle;
import com.android.billingclient.api.SkuDetails;

public class d0 extends j_2 {
    public d0(d client, int apiVersion, SkuDetails sku, String skuType, f_2 params, Bundle extras) {
        super(client, sku, skuType);
    }
}
