package it.quanolio.shopping.ui.shops

/** Makes the web addresses typed in by the mall openable. */
object UrlRectifier {

    /** Prepends "https://" to [url] when it does not start with "http". */
    fun rectify(url: String): String {
        val trimmed = url.trim()
        return if (!trimmed.startsWith("http")) "https://$trimmed" else trimmed
    }
}
