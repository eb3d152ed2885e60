// Stand-in for the Play billing library's ProxyBillingActivity (not served here): only what billing.BillingHelper uses.
// With no Play Store there is no buy intent to show, so it finishes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
