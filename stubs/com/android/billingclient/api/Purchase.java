// Stand-in for the Play billing library's Purchase (not served here): only what billing.BillingHelper uses.
package com.android.billingclient.api;

import i.c.a.a.g_2;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    /**
     * The signature is dropped here, unlike the billing library's Purchase, which keeps it.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        c = new JSONObject(originalJson);
    }

    public static class a {
        public final List<Purchase> a;
        public final g_2 b;

        public a(g_2 result, List<Purchase> purchases) {
            a = purchases;
            b = result;
        }
    }
}
