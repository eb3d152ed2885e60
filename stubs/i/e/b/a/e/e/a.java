// Stand-in for the Play billing library's logging helper (shrunk name i.e.b.a.e.e.a) (not served here): only what billing.BillingHelper uses.
package i.e.b.a.e.e;

import android.os.Bundle;
import android.util.Log;

public class a {
    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static int d(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String e(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
