package it.quanolio.shopping.services.content

/**
 * The outcome of a request that reports back through a callback.
 */
interface NetworkCallbackListener {
    fun requestComplete()

    fun requestFailed(errorCode: Int)
}
