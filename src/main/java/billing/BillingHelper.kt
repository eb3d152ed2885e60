/*
 * Sells one in-app item, whose id is given at construction, through a billing client and reports
 * each outcome to a BillingCallback as onSuccess or onError, often after a modal dialog.
 * startConnection must run first. It builds the client into billingClient, binds the billing
 * service, sets connected, and then queries existing "inapp" purchases, passing each one to
 * handlePurchase2. startPurchase does nothing but show a Toast until connected is true. Once
 * connected, it queries details for sku, checks them, builds a buy bundle and starts
 * ProxyBillingActivity. Purchases that reach the a(g_2, List<Purchase>?) override also go through
 * handlePurchase2, which acknowledges any unacknowledged purchase before reporting success.
 * endConnection tears the client down and leaves its a_3 state at 3.
 */
package billing

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import i.c.a.a.a0
import i.c.a.a.b
import i.c.a.a.c
import i.c.a.a.d
import i.c.a.a.d0
import i.c.a.a.e
import i.c.a.a.e0
import i.c.a.a.f_2
import i.c.a.a.g_2
import i.c.a.a.h_2
import i.c.a.a.i_2
import i.c.a.a.j_2
import i.c.a.a.k_2
import i.c.a.a.m
import i.c.a.a.q
import i.c.a.a.r
import i.c.a.a.t
import i.c.a.a.w
import i.c.a.a.z

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements h_2 through the override a below. startConnection passes this instance as the third
 * argument when it constructs d, so the client created there holds it.
 */
class BillingHelper
    (myInterface: BillingCallback, myCtx: Context, skuPara: String) :
    h_2 {
    // Vari
    private var context: Context
    // Can be called more than once per operation. For example, a query that returns three
    // purchases produces three onSuccess or onError calls, one per purchase.
    private var listener: BillingCallback
    // The single product id. startPurchase matches it against each SkuDetails a() value by
    // equality. An empty value makes startPurchase throw IllegalArgumentException before any query
    // is sent.
    private var sku = ""
    // Assigned only in startConnection. Calling endConnection before startConnection throws
    // UninitializedPropertyAccessException. startPurchase cannot reach it early, because connected
    // starts false.
    private lateinit var billingClient: c
    // Set true only when the setup result code is 0. Set false on any other setup code or on a
    // disconnect through b(). startPurchase uses it as its only gate.
    private var connected = false
    // On Purchase Update
    override fun a(billingResult: g_2, purchases: List<Purchase>?) {
        // Only 0 with a non-null list and 7 count as success. Any other code, including 0 with a
        // null list, goes to the error branch.
        val responseCode = billingResult.a
        // 0: OK
        if (responseCode == 0 && purchases != null) {
            // Each purchase is reported separately, so one update with two purchases can show two
            // dialogs and call the listener twice.
            for (purchase in purchases) {
                handlePurchase2(purchase)
            }
        // 7: item already owned
        } else if (responseCode == 7) {
            // The dialog is shown before the callback, and show() does not wait for OK, so the
            // listener runs while the dialog is still up.
            showMessage("Application upgraded to premium version!")
            // Call back
            listener.onSuccess()
        } else {
            // Logs the raw code so the failing case can be told apart; the listener gets no code.
            Log.e("BILLING_LIBRARY_FAILED", "onPurchasesUpdated(ResponseCode):" + billingResult.a)
            listener.onError()
        }
    }

    // Does any work only when billingClient.a() returns true; otherwise the call has no effect.
    // The teardown runs in a fixed order. First it calls d.a(), then it detaches the connection
    // object, unbinds, clears f, and finally shuts down r_2.
    fun endConnection() {
        if (billingClient.a()) {
            // billingClient is declared as c, but startConnection creates it as d, so this cast
            // holds for any instance made there.
            val baseBillingClient = billingClient as d
            try {
                baseBillingClient.d.a()
                val serviceConnection = baseBillingClient.g
                if (serviceConnection != null) {
                    // Holding the a_3 lock makes clearing c_3 and setting b one step for any other
                    // code that locks the same object.
                    synchronized(serviceConnection.a_3) {
                        serviceConnection.c_3 = null
                        serviceConnection.b = true
                    }
                }
                // Unbinds only when both g and f are set. startConnection assigns g just before
                // binding, so a client that never started binding is not unbound. g is cleared so
                // a second call cannot unbind twice.
                if (baseBillingClient.g != null && baseBillingClient.f != null) {
                    i.e.b.a.e.e.a.a("BillingClient", "Unbinding from service.")
                    baseBillingClient.e.unbindService(baseBillingClient.g)
                    baseBillingClient.g = null
                }
                baseBillingClient.f = null
                // shutdownNow is used, so queued tasks are dropped rather than run, and r_2 is
                // cleared to avoid a second shutdown.
                baseBillingClient.r_2?.let {
                    it.shutdownNow()
                    baseBillingClient.r_2 = null
                }
            } catch (e: Exception) {
                i.e.b.a.e.e.a.b(
                    "BillingClient",
                    "There was an exception while ending connection: $e"
                )
            } finally {
                // Runs even when a step above throws, so the client ends in state 3 either way.
                // startConnection's state check rejects that state, but startConnection builds a
                // fresh d on each call, so a later connection still works.
                baseBillingClient.a_3 = 3
            }
        }
    }

    private fun handlePurchase2(purchase: Purchase) {
        // Purchase state 4 is pending, any other state counts as purchased
        if (purchase.c.optInt("purchaseState", 1) != 4) {
            // A missing "acknowledged" field counts as acknowledged, so such a purchase skips
            // acknowledgement and reports success straight away.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                // Prefers "token" and falls back to "purchaseToken". When both are absent,
                // optString yields an empty string. That case reaches the isEmpty check below,
                // which gives r.i and then onError.
                val purchaseToken =
                    purchase.c.optString("token", purchase.c.optString("purchaseToken"))
                if (purchaseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                // Holds the token in field a, which the isEmpty check below tests and which is
                // passed to z.
                val acknowledgeParams = i.c.a.a.a()
                acknowledgeParams.a = purchaseToken
                // A single result handler for every path. The pre-check failures and the b()
                // fallback call it directly at the end of this branch. When the request is handed
                // off, it goes to z and a0 instead.
                val acknowledgeListener = object : b {
                    // Code 0 shows the thank-you dialog and calls onSuccess; any other code logs
                    // it and calls onError.
                    override fun a(billingResult: g_2) {
                        if (billingResult.a == 0) {
                            showMessage("Thank you for upgrading to Premium Version!")
                            // Call back
                            listener.onSuccess()
                        } else {
                            Log.e(
                                "BILLING_LIBRARY_FAILED",
                                "acknowledgePurchase(ResponseCode):" + billingResult.a
                            )
                            listener.onError()
                        }
                    }
                }
                val baseBillingClient = billingClient as d
                val result: g_2
                // The checks run in a fixed order, and the first one that fails picks the result:
                // a() false gives r.l, an empty token gives r.i, and l false gives r.b. Only when
                // all three pass is the request submitted.
                if (!baseBillingClient.a()) {
                    result = r.l
                } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                    i.e.b.a.e.e.a.b("BillingClient", "Please provide a valid purchase token.")
                    result = r.i
                } else if (!baseBillingClient.l) {
                    result = r.b
                } else {
                    // Submits z with a 30000 ms value and a0 as the extra argument. A non-null
                    // return ends the method here without calling acknowledgeListener from this
                    // method. A null return falls through to b(), whose result is reported below.
                    if (baseBillingClient.d(
                            z(baseBillingClient, acknowledgeParams, acknowledgeListener),
                            30000L,
                            a0(acknowledgeListener)
                        ) != null
                    ) {
                        return
                    }
                    result = baseBillingClient.b()
                }
                // Keeps the dialog and callback logic in one place for every path that did not
                // return early.
                acknowledgeListener.a(result)
            } else {
                // Also runs for already-acknowledged purchases found by the startup query. Each
                // reconnect therefore shows the thank-you dialog and calls onSuccess again for
                // every acknowledged purchase.
                showMessage("Thank you for upgrading to Premium Version!")
                // Call back
                listener.onSuccess()
            }
        } else {
            // Reached only when purchaseState is 4, so the logged value is 2 on every call; the 1
            // case cannot occur in this branch.
            Log.e(
                "BILLING_LIBRARY_FAILED",
                "handlePurchase(PurchaseState):" + if (purchase.c.optInt("purchaseState", 1) == 4) 2 else 1
            )
            listener.onError()
        }
    }

    fun startConnection() {
        // Establish connection to billing client
        // check Billing Client
        // To check Google Play availability on device
        val baseBillingClient = d(null, context, this)
        billingClient = baseBillingClient
        // Setup results come in through a and disconnects through b. Failure and early-exit
        // results are passed to a directly at the end of this method. On a successful bind, the
        // method returns without calling it and only hands it to q.
        val stateListener = object : e {
            override fun a(billingResult: g_2) {
                if (billingResult.a == 0) {
                    // Set before the purchase query so that a startPurchase call made while the
                    // query is running is not turned away.
                    connected = true
                    // If Response is OK, fetch previously purchase
                    val queryToExecute = {
                        connected = true
                        val client = billingClient as d
                        val result: Purchase.a
                        if (!client.a()) {
                            // Each failure is wrapped as Purchase.a with a null list, so it takes
                            // the non-zero branch below and calls onError.
                            result = Purchase.a(r.l, null)
                        } else if (TextUtils.isEmpty("inapp")) {
                            i.e.b.a.e.e.a.b("BillingClient", "Please provide a valid SKU type.")
                            result = Purchase.a(r.f, null)
                        } else {
                            // Submits k_2 and then blocks this thread for up to 5000 ms. A timeout
                            // or cancellation becomes r.m, and any other exception becomes r.j.
                            val future = client.d(k_2(client, "inapp"), 5000L, null)
                            result = try {
                                future.get(5000L, TimeUnit.MILLISECONDS) as Purchase.a
                            } catch (e: TimeoutException) {
                                Purchase.a(r.m, null)
                            } catch (e: CancellationException) {
                                Purchase.a(r.m, null)
                            } catch (e: Exception) {
                                Purchase.a(r.j, null)
                            }
                        }
                        if (result.b.a == 0) {
                            // An owner of nothing gets an empty list, and the loop never calls the
                            // listener, so a successful setup with no purchases reports nothing at
                            // all.
                            for (purchase in result.a!!) {
                                handlePurchase2(purchase)
                            }
                        } else {
                            // A failed query leaves connected true, so startPurchase can still be
                            // used afterwards.
                            Log.e(
                                "BILLING_LIBRARY_FAILED",
                                "verifyPreviousPurchased-queryPurchases(ResponseCode):" + result.b.a
                            )
                            listener.onError()
                        }
                    }

                    // The lambda runs right away on the thread that delivered the setup result; it
                    // is not deferred.
                    queryToExecute.invoke()
                } else {
                    // Any setup code other than 0 lands here. That includes r.c when the service
                    // cannot be bound and r.l when the client state is 3.
                    connected = false
                    listener.onError()
                    Log.e(
                        "BILLING_LIBRARY_FAILED",
                        "onBillingSetupFinished(ResponseCode):" + billingResult.a
                    )
                }
            }

            // After a disconnect, startPurchase shows the Toast until startConnection succeeds
            // again.
            override fun b() {
                connected = false
                listener.onError()
                Log.e("BILLING_LIBRARY_FAILED", "onBillingServiceDisconnected")
            }
        }
        val connectResult: g_2
        // The checks run in order: a() true gives r.k, state 1 gives r.d, state 3 gives r.l, and
        // any other state starts binding. The first three are passed straight to stateListener.a.
        if (baseBillingClient.a()) {
            i.e.b.a.e.e.a.a("BillingClient", "Service connection is valid. No need to re-initialize.")
            connectResult = r.k
        } else {
            val clientState = baseBillingClient.a_3
            if (clientState == 1) {
                i.e.b.a.e.e.a.b(
                    "BillingClient",
                    "Client is already in the process of connecting to billing service."
                )
                connectResult = r.d
            } else if (clientState == 3) {
                i.e.b.a.e.e.a.b(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                connectResult = r.l
            } else {
                // Marks the client as connecting while binding is tried; the failure path below
                // resets it to 0.
                baseBillingClient.a_3 = 1
                val broadcastManager = baseBillingClient.d
                val broadcastReceiver = broadcastManager.b
                val receiverContext = broadcastManager.a_3
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                // The b flag lets the receiver be registered only once per d, even if setup runs
                // again on the same instance.
                if (!broadcastReceiver.b) {
                    receiverContext.registerReceiver(broadcastReceiver.c.b, filter)
                    broadcastReceiver.b = true
                }
                i.e.b.a.e.e.a.a("BillingClient", "Starting in-app billing setup.")
                // g must be set before bindService, which uses it as the connection. endConnection
                // also relies on g to unbind.
                baseBillingClient.g = q(baseBillingClient, stateListener)
                // An implicit intent limited to the com.android.vending package, resolved through
                // queryIntentServices. Only the first match is used.
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                val services = baseBillingClient.e.packageManager.queryIntentServices(intent, 0)
                if (services != null && !services.isEmpty()) {
                    val serviceInfo = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        val message: String
                        // Binds only when the resolved service belongs to exactly
                        // com.android.vending and has a class name. Otherwise it logs the
                        // invalid-store message and falls through to the failure path.
                        if ("com.android.vending" == packageName && name != null) {
                            val component = ComponentName(packageName, name)
                            val explicitIntent = Intent(intent)
                            explicitIntent.component = component
                            // Sends the same baseBillingClient.b value that the buy bundle later
                            // sends under the same key.
                            explicitIntent.putExtra("playBillingLibraryVersion", baseBillingClient.b)
                            // On success this method returns without reporting anything, so any
                            // later setup result reaches stateListener only through q.
                            if (baseBillingClient.e.bindService(explicitIntent, baseBillingClient.g, 1)) {
                                i.e.b.a.e.e.a.a("BillingClient", "Service was bonded successfully.")
                                return
                            }
                            // A refused bind is logged, then joins the shared failure path below.
                            message = "Connection to Billing service is blocked."
                        } else {
                            message = "The device doesn't have valid Play Store."
                        }
                        i.e.b.a.e.e.a.b("BillingClient", message)
                    }
                }
                // Every failure path reaches this point: no matching service, a null serviceInfo,
                // a wrong package or a refused bind. All of them reset the state to 0 and report
                // r.c as a setup failure.
                baseBillingClient.a_3 = 0
                i.e.b.a.e.e.a.a("BillingClient", "Billing service unavailable on device.")
                connectResult = r.c
            }
        }
        stateListener.a(connectResult)
    }

    // Does nothing but show the Toast when not connected; the listener is not called in that case.
    fun startPurchase() {
        // Check if client is initiated
        if (connected) {
            // Query SKUs
            @Suppress("RemoveExplicitTypeArguments")
            val skuList: MutableList<String?> = mutableListOf<String?>()
            // The request holds exactly one id, so every list built from it below has one entry.
            skuList.add(sku)
            val requestedSkus = ArrayList(skuList)
            // Launch purchase flow
            val skuDetailsListener = object : i_2 {
                override fun a(billingResult: g_2, skuDetailsList: List<SkuDetails>?) {
                    if (billingResult.a == 0 && skuDetailsList != null) {
                        for (skuDetails in skuDetailsList) {
                            // Every matching entry launches its own flow, so two matching entries
                            // would start two purchase activities.
                            val offerSku = skuDetails.a()
                            if ((sku == offerSku)) {

                                // process the sku
                                val skuDetailsArray = ArrayList<SkuDetails>()
                                // With exactly one entry, the checks below always pass. The list
                                // is non-empty, holds no null, and the multi-item type and package
                                // checks are skipped because size is not greater than 1.
                                skuDetailsArray.add(skuDetails)
                                if (skuDetailsArray.isEmpty()) {
                                    throw IllegalArgumentException("SkuDetails must be provided.")
                                }
                                for (index in 0 until skuDetailsArray.size) {
                                    if (skuDetailsArray[index] == null) {
                                        throw IllegalArgumentException("SKU cannot be null.")
                                    }
                                }
                                if (skuDetailsArray.size > 1) {
                                    val firstDetails = skuDetailsArray[0]
                                    val firstType = firstDetails.b()
                                    for (index in 0 until skuDetailsArray.size) {
                                        val otherDetails = skuDetailsArray[index]
                                        if (firstType != "play_pass_subs" && otherDetails.b() != "play_pass_subs"
                                            && firstType != otherDetails.b()
                                        ) {
                                            throw IllegalArgumentException("SKUs should have the same type.")
                                        }
                                    }
                                    val firstPackage = firstDetails.c()
                                    for (index in 0 until skuDetailsArray.size) {
                                        val otherDetails = skuDetailsArray[index]
                                        if (firstType != "play_pass_subs" && otherDetails.b() != "play_pass_subs"
                                            && firstPackage != otherDetails.c()
                                        ) {
                                            throw IllegalArgumentException("All SKUs must have the same package name.")
                                        }
                                    }
                                }
                                // Only a can be true here. It is true when the details' c() is
                                // non-empty. b, c, d and e are null, f is 0 and h is false, so the
                                // extra-params check below reduces to a being true while k is
                                // false.
                                val flowParams = f_2()
                                flowParams.a = !skuDetailsArray[0].c().isEmpty()
                                flowParams.b = null
                                flowParams.e = null
                                flowParams.c = null
                                flowParams.d = null
                                flowParams.f = 0
                                flowParams.g = skuDetailsArray
                                flowParams.h = false

                                // Launch syntax
                                val activity = context as Activity
                                val baseBillingClient = billingClient as d
                                // Result reported to the purchases listener; stays null when already reported or the flow started
                                var launchResult: g_2? = null
                                // The first failing check sets launchResult, and that result is
                                // reported once at the end of this branch.
                                if (!baseBillingClient.a()) {
                                    launchResult = r.l
                                } else {
                                    val selectedSkus = ArrayList<SkuDetails>()
                                    selectedSkus.addAll(flowParams.g)
                                    // Element 0 is always present, because flowParams.g holds the
                                    // single matched entry.
                                    val firstSku = selectedSkus[0]
                                    val skuType = firstSku.b()
                                    // A "subs" item needs h; the "inapp" query here returns items
                                    // of whatever type b() reports.
                                    if (skuType == "subs" && !baseBillingClient.h) {
                                        i.e.b.a.e.e.a.b("BillingClient", "Current client doesn't support subscriptions.")
                                        launchResult = r.n
                                    } else {
                                        // flowParams.c is null in this flow, so the update check
                                        // is never taken. Later, j_2 is chosen over e0 for the
                                        // same reason.
                                        val skuToReplace = flowParams.c
                                        if (skuToReplace != null && !baseBillingClient.i_3) {
                                            i.e.b.a.e.e.a.b(
                                                "BillingClient",
                                                "Current client doesn't support subscriptions update."
                                            )
                                            launchResult = r.o
                                        } else if ((flowParams.h || flowParams.b != null || flowParams.e != null
                                                    || flowParams.f != 0 || flowParams.a) && !baseBillingClient.k
                                        ) {
                                            i.e.b.a.e.e.a.b(
                                                "BillingClient",
                                                "Current client doesn't support extra params for buy intent."
                                            )
                                            launchResult = r.g
                                        } else if (selectedSkus.size <= 1 || baseBillingClient.p) {
                                            // Joins the entries with ", ", giving "A, B" for two.
                                            // The result is used in the log and in the timeout
                                            // messages.
                                            var skuNames = ""
                                            for (index in 0 until selectedSkus.size) {
                                                skuNames = skuNames + selectedSkus[index].toString()
                                                if (index < selectedSkus.size - 1) {
                                                    skuNames = skuNames + ", "
                                                }
                                            }
                                            i.e.b.a.e.e.a.a(
                                                "BillingClient",
                                                "Constructing buy intent for " + skuNames + ", item type: " + skuType
                                            )
                                            // Stays null only when the offer-token check fails. In
                                            // that case nothing is submitted and the r.h result is
                                            // reported instead.
                                            var callable: Callable<*>? = null
                                            // With k, the call goes through a bundle and d0.
                                            // Without k, no bundle is built and either e0 or j_2
                                            // is used.
                                            if (baseBillingClient.k) {
                                                // The pending-purchase flag is added only when both
                                                // l and q are true.
                                                val pendingSupported = baseBillingClient.l
                                                val pendingEnabled = baseBillingClient.q
                                                val bundle = Bundle()
                                                bundle.putString("playBillingLibraryVersion", baseBillingClient.b)
                                                val prorationMode = flowParams.f
                                                // A value of 0 is left out. flowParams.f is 0 here,
                                                // so prorationMode is never added by this flow.
                                                if (prorationMode != 0) {
                                                    bundle.putInt("prorationMode", prorationMode)
                                                }
                                                if (!TextUtils.isEmpty(flowParams.b)) {
                                                    bundle.putString("accountId", flowParams.b)
                                                }
                                                if (!TextUtils.isEmpty(flowParams.e)) {
                                                    bundle.putString("obfuscatedProfileId", flowParams.e)
                                                }
                                                if (flowParams.h) {
                                                    bundle.putBoolean("vr", true)
                                                }
                                                if (!TextUtils.isEmpty(flowParams.c)) {
                                                    bundle.putStringArrayList(
                                                        "skusToReplace",
                                                        ArrayList<String>(Arrays.asList(flowParams.c))
                                                    )
                                                }
                                                if (!TextUtils.isEmpty(flowParams.d)) {
                                                    bundle.putString("oldSkuPurchaseToken", flowParams.d)
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("oldSkuPurchaseId", null)
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("paymentsPurchaseParams", null)
                                                }
                                                if (pendingSupported && pendingEnabled) {
                                                    bundle.putBoolean("enablePendingPurchases", true)
                                                }
                                                // The offer lists get one entry per item, even when
                                                // that entry is empty or 0, so their indexes stay
                                                // aligned with selectedSkus. skuDetailsTokens gets
                                                // only the non-empty tokens.
                                                val skuDetailsTokens = ArrayList<String>()
                                                val offerIdTokens = ArrayList<String>()
                                                val offerIds = ArrayList<String>()
                                                val offerTypes = ArrayList<Int>()
                                                var hasOfferIdToken = false
                                                var hasOfferId = false
                                                var hasOfferType = false
                                                for (index in 0 until selectedSkus.size) {
                                                    val details = selectedSkus[index]
                                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"))
                                                    }
                                                    // The offer id token comes from re-parsing the raw
                                                    // JSON in a. If parsing fails, the token stays empty
                                                    // and the item counts as having none.
                                                    val originalJson = details.a
                                                    var offerIdToken = ""
                                                    try {
                                                        offerIdToken = JSONObject(originalJson).optString("offer_id_token")
                                                    } catch (e: JSONException) {
                                                        // offer id token stays empty
                                                    }
                                                    val offerId = details.b.optString("offer_id")
                                                    val offerType = details.b.optInt("offer_type")
                                                    offerIdTokens.add(offerIdToken)
                                                    // The flags are OR-ed across items, so one non-empty
                                                    // value sends the whole list. For example, offer
                                                    // types [0] leave hasOfferType false and
                                                    // SKU_OFFER_TYPE_LIST unsent.
                                                    hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                                    offerIds.add(offerId)
                                                    hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                                                    offerTypes.add(offerType)
                                                    hasOfferType = hasOfferType or (offerType != 0)
                                                }
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                                }
                                                // Offer id tokens need n. Without n, the result
                                                // becomes r.h and no callable is built.
                                                if (hasOfferIdToken && !baseBillingClient.n) {
                                                    launchResult = r.h
                                                } else {
                                                    if (hasOfferIdToken) {
                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                                    }
                                                    if (hasOfferId) {
                                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                                                    }
                                                    if (hasOfferType) {
                                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                                                    }
                                                    var hasSkuPackageName = false
                                                    // hasSkuPackageName also decides whether API version
                                                    // 15 can be chosen below.
                                                    if (!TextUtils.isEmpty(firstSku.c())) {
                                                        bundle.putString("skuPackageName", firstSku.c())
                                                        hasSkuPackageName = true
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("accountName", null)
                                                    }
                                                    // Skipped for one item. For three items, it would
                                                    // send the ids and types of entries 1 and 2, because
                                                    // entry 0 is already the main item.
                                                    if (selectedSkus.size > 1) {
                                                        val additionalSkus = ArrayList<String>(selectedSkus.size - 1)
                                                        val additionalSkuTypes = ArrayList<String>(selectedSkus.size - 1)
                                                        for (index in 1 until selectedSkus.size) {
                                                            additionalSkus.add(selectedSkus[index].a())
                                                            additionalSkuTypes.add(selectedSkus[index].b())
                                                        }
                                                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                                    }
                                                    // Takes the proxy package from the launching
                                                    // activity's own intent. If that package is not
                                                    // installed, the version is sent as "package not
                                                    // found".
                                                    if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                                                        val proxyPackage = activity.intent.getStringExtra("PROXY_PACKAGE")
                                                        bundle.putString("proxyPackage", proxyPackage)
                                                        try {
                                                            bundle.putString(
                                                                "proxyPackageVersion",
                                                                baseBillingClient.e.packageManager
                                                                    .getPackageInfo(proxyPackage!!, 0).versionName
                                                            )
                                                        } catch (e: PackageManager.NameNotFoundException) {
                                                            bundle.putString("proxyPackageVersion", "package not found")
                                                        }
                                                    }
                                                    // The first true condition picks the version. For
                                                    // example, with o true, an empty c() and l true, the
                                                    // result is 9. h is false in this flow, so 7 is
                                                    // never picked here.
                                                    val apiVersion = if (baseBillingClient.o && hasSkuPackageName) 15
                                                    else if (baseBillingClient.l) 9
                                                    else if (flowParams.h) 7
                                                    else 6
                                                    callable = d0(baseBillingClient, apiVersion, firstSku, skuType, flowParams, bundle)
                                                }
                                            } else {
                                                // flowParams.c is null here, so j_2 is the one used.
                                                callable = if (skuToReplace != null) e0(baseBillingClient, flowParams, firstSku)
                                                else j_2(baseBillingClient, firstSku, skuType)
                                            }
                                            if (callable != null) {
                                                // Blocks the thread that delivered the details
                                                // response for up to 5000 ms.
                                                val future = baseBillingClient.d(callable, 5000L, null)
                                                try {
                                                    val buyIntentBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                                                    val buyResponseCode = i.e.b.a.e.e.a.d(buyIntentBundle, "BillingClient")
                                                    i.e.b.a.e.e.a.e(buyIntentBundle, "BillingClient")
                                                    // A non-zero code in the buy bundle is reported
                                                    // straight away with a null list, so launchResult
                                                    // stays null and is not reported a second time.
                                                    if (buyResponseCode != 0) {
                                                        i.e.b.a.e.e.a.b(
                                                            "BillingClient",
                                                            "Unable to buy item, Error response code: $buyResponseCode"
                                                        )
                                                        val errorResult = g_2()
                                                        errorResult.a = buyResponseCode
                                                        baseBillingClient.d.b.a_3.a(errorResult, null)
                                                    } else {
                                                        // The PendingIntent is handed to
                                                        // ProxyBillingActivity, and the purchase result does
                                                        // not come back through this method.
                                                        val intent = Intent(activity, ProxyBillingActivity::class.java)
                                                        intent.putExtra(
                                                            "BUY_INTENT",
                                                            buyIntentBundle!!.getParcelable<PendingIntent>("BUY_INTENT")
                                                        )
                                                        activity.startActivity(intent)
                                                    }
                                                } catch (e: TimeoutException) {
                                                    // Timeouts and cancellations are both reported as
                                                    // r.m.
                                                    i.e.b.a.e.e.a.b(
                                                        "BillingClient",
                                                        "Time out while launching billing flow: ; for sku: $skuNames; try to reconnect"
                                                    )
                                                    launchResult = r.m
                                                } catch (e: CancellationException) {
                                                    i.e.b.a.e.e.a.b(
                                                        "BillingClient",
                                                        "Time out while launching billing flow: ; for sku: $skuNames; try to reconnect"
                                                    )
                                                    launchResult = r.m
                                                } catch (e: Exception) {
                                                    // Any other exception raised in the try becomes r.l,
                                                    // including one raised while starting the activity.
                                                    i.e.b.a.e.e.a.b(
                                                        "BillingClient",
                                                        "Exception while launching billing flow: ; for sku: $skuNames; try to reconnect"
                                                    )
                                                    launchResult = r.l
                                                }
                                            }
                                        } else {
                                            i.e.b.a.e.e.a.b(
                                                "BillingClient",
                                                "Current client doesn't support multi-item purchases."
                                            )
                                            // Reached only when the list holds more than one item
                                            // and p is false.
                                            launchResult = r.p
                                        }
                                    }
                                }
                                // The one place that reports the pre-check and launch failures. It
                                // stays null when the flow started or when the buy-bundle error
                                // was already reported.
                                if (launchResult != null) {
                                    baseBillingClient.d.b.a_3.a(launchResult, null)
                                }
                            }
                        }
                    } else {
                        // The query's failure code is logged, and only onError reaches the
                        // listener.
                        Log.e(
                            "BILLING_LIBRARY_FAILED",
                            "startPurchase-querySkuDetailsAsync-onSkuDetailsResponse(ResponseCode):" + billingResult.a
                        )
                        listener.onError()
                    }
                }
            }
            // Launch
            val baseBillingClient = billingClient as d
            val result: g_2
            // a() false gives r.l. Otherwise each id is wrapped in t, and an empty id throws
            // IllegalArgumentException here, outside any callback.
            if (!baseBillingClient.a()) {
                result = r.l
            } else if (TextUtils.isEmpty("inapp")) {
                i.e.b.a.e.e.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.")
                result = r.f
            } else {
                val skus = ArrayList<t>()
                for (skuName in requestedSkus) {
                    if (TextUtils.isEmpty(skuName)) {
                        throw IllegalArgumentException("SKU must be set.")
                    }
                    skus.add(t(skuName))
                }
                // Submits m with skuDetailsListener, a 30000 ms value and w. A non-null return
                // means this method does not report anything itself.
                if (baseBillingClient.d(
                        m(baseBillingClient, "inapp", skus, skuDetailsListener),
                        30000L,
                        w(skuDetailsListener)
                    ) != null
                ) {
                    return
                }
                result = baseBillingClient.b()
            }
            // The list is null here, so the handler always takes its error branch, logging the
            // code and calling onError.
            skuDetailsListener.a(result, null)
        } else Toast.makeText(
            context,
            "Looks like Google Billing is not supported on your device.",
            Toast.LENGTH_SHORT
        ).show()
    }

    // Show Message
    private fun showMessage(s: String) {
        // A new dialog is built on each call, so several purchases handled in a row stack several
        // dialogs.
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setMessage(s)
        alertDialog.setNeutralButton("OK", null)
        // Not cancelable, so the dialog can only be closed with its OK button, which has no action
        // of its own.
        alertDialog.setCancelable(false)
        val alert11 = alertDialog.create()
        alert11.show()
    }

    // Runs after the property initializers, so the empty default of sku is replaced by skuPara.
    // Every field without an initializer is assigned here before any method can run.
    init {
        sku = skuPara
        listener = myInterface
        context = myCtx
    }
}
