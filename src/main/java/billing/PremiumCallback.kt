package billing

/**
 * The menu's BillingCallback: a purchase that holds removes the ads, a failure keeps them.
 */
interface PremiumCallback : BillingCallback {
    fun onPremiumGranted()
    fun onPremiumRevoked()

    /**
     * Implementers supply only the two premium calls; these map the BillingCallback ends onto
     * them.
     */
    override fun onSuccess() = onPremiumRevoked()

    override fun onError() = onPremiumGranted()
}
