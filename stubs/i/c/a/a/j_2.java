// Stand-in for the Play billing library's buy intent task (shrunk name j_2) (not served here): only what billing.BillingHelper uses.
// No service answers here: the bundle carries RESPONSE_CODE -1 (SERVICE_DISCONNECTED).
package i.c.a.a;

import android.os.Bundle;
import com.android.billingclient.api.SkuDetails;
import java.util.concurrent.Callable;

public class j_2 implements Callable<Bundle> {
    public j_2(d client, SkuDetails sku, String skuType) {
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", -1);
        return bundle;
    }
}
