// Stand-in for the Play billing library's BillingFlowParams (shrunk name f_2) (not served here): only what billing.BillingHelper uses.
package i.c.a.a;

import com.android.billingclient.api.SkuDetails;
import java.util.ArrayList;

public class f_2 {
    public boolean a;
    public String b, c, d, e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
