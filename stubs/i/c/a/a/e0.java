// Stand-in for the Play billing library's buy intent task (shrunk name e0) (not served here): only what billing.BillingHelper uses.
// No service answers here: the bundle carries RESPONSE_CODE -1 (SERVICE_DISCONNECTED).
package i.c.a.a;

import android.os.Bundle;
import com.android.billingclient.api.SkuDetails;
import java.util.concurrent.Callable;

public class e0 implements Callable<Bundle> {
    public e0(d client, f_2 params, SkuDetails sku) {
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", -1);
        return bundle;
    }
}
