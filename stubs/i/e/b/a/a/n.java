// Stand-in for the ads SDK's start-up call (the ads SDK is not served here): there is no ad
// network to start, so it only logs.
package i.e.b.a.a;

import android.content.Context;
import android.util.Log;

public final class n {
    public static void k(Context context) {
        Log.v("Ads", "ads SDK stand-in started for " + context.getPackageName());
    }
}
