package billing

/**
 * Told by BillingHelper how a purchase ended: it holds (bought, or already owned), or it failed.
 */
interface BillingCallback {
    /**
     * Called when the purchase holds, whether bought now or already owned.
     */
    fun onSuccess()
    /**
     * Called when the purchase failed.
     */
    fun onError()
}
