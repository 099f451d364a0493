/*
 * Shows a post as HTML in a WebView. updateUI stores the post and starts
 * fetchAndDisplayPostContent, which runs the HTML use case behind a loading dialog. It then loads
 * the result on the main thread, exposing a bridge object that carries the API key, guest id,
 * session and theme colours and uses this fragment as its reservation and sign-in listener.
 * onCreateView must run before any HTML arrives, because it creates the WebView and reads the
 * local guest that the bridge needs. Bridge callbacks hand their UI work to runOnUiThread, since
 * WebView JavaScript interface calls do not arrive on the main thread.
 */
package it.quanolio.shopping.ui.posts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import io.reactivex.android.schedulers.AndroidSchedulers

import it.quanolio.shopping.R
import it.quanolio.shopping.api.QuanolioAppObject
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.posts.reservations.ReservationsView
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent

import org.koin.android.ext.android.inject

class PostWebviewFragment : DetailsContentFragment<RowItem.Post>(), QuanolioAppObject.OnReservationButtonClicked, QuanolioAppObject.OnShouldSignIn {

    private var webView: WebView? = null
    private val guestRepository: IGuestRepository by inject()
    private val getHtml: IGetPostHtmlUseCase by inject()
    private var guest: Guest? = null
    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(
            context = requireContext()
        )
    }
    /**
     * Set by updateUI and read by the bridge callbacks to find the post being shown.
     */
    private var currentPost: RowItem.Post? = null
    /**
     * Used as the title of JavaScript confirm dialogs.
     */
    private var mallName: String? = null
    private val organizationRepository by inject<IOrganizationRepository>()

    private fun fetchAndDisplayPostContent(post: RowItem.Post) {
        @Suppress("EXPERIMENTAL_API_USAGE")
        getHtml(post) {
            // The trailing lambda is handed to the use case, which decides when the spinner
            // appears; both result branches dismiss it.
            loadingDialog.show()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe(
                { html ->
                    loadingDialog.dismiss()
                    loadWebViewAndRemoveSpinner(html)
                },
                { throwable ->
                    loadingDialog.dismiss()
                    // On failure, Positive re-runs the whole fetch for the same post and Negative
                    // leaves the screen; any other button only closes the dialog.
                    AlertDialogDelegate(
                        context = requireContext()
                    ) { _, button ->
                        when (button) {
                            DialogButtonType.Positive -> fetchAndDisplayPostContent(post)
                            DialogButtonType.Negative -> activity?.onBackPressed()
                            else -> Unit
                        }
                    }.handleDialogsState(
                        AlertDialogState.Shown(
                            dialogType = PostDialogs.ERROR,
                            positiveButtonConfig = DialogButtonConfig.Shown(
                                text = L10n(R.string.try_again)
                            ),
                            negativeButtonConfig = DialogButtonConfig.Shown(
                                text = L10n(R.string.cancel)
                            ),
                            title = L10n(R.string.error_occurred),
                            message = throwable.getNetworkError().message
                        )
                    )
                }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @Suppress("LongMethod")
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Falls back to the app name when there is no organization or it has no name.
        mallName = organizationRepository.getOrganization()?.name ?: resources.getString(R.string.app_name)
        val view = inflater.inflate(R.layout.fragment_info, container, false)
        webView = view.findViewById(R.id.fragment_info_webview)

        // Replaces the WebView's confirm() with a native dialog; returning true tells the WebView
        // the answer will come later through result.confirm or result.cancel.
        webView?.webChromeClient = object: WebChromeClient() {
            override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {

                context?.let { context ->
                    AlertDialog.Builder(context)
                        .setTitle(mallName)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                        .setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
                        .create()
                        .show()
                }

                return true
            }
        }

        with(webView?.settings) {
            // JavaScript must be on for the page to reach the injected bridge object.
            this?.javaScriptEnabled = true
        }
        with(webView) {
            this?.isHorizontalScrollBarEnabled = true
        }

        // Read once per view creation; loadWebViewAndRemoveSpinner dereferences it with !!, so a
        // missing local guest throws there.
        guest = guestRepository.getLocalGuest()

        return view
    }

    private fun getActionGradient(): Array<String> {
        val typedArray = resources.getIntArray(R.array.action_gradient_array)
        // Drops the alpha byte: 0xFF336699 masked with 0xFFFFFF gives 0x336699, formatted as
        // "#336699".
        return typedArray.map { "#%06X".format(0xFFFFFF and it) }.toTypedArray()
    }

    private fun getColorFromId(id: Int): String {
        return "#%06X".format(0xFFFFFF and ContextCompat.getColor(requireContext(), id))
    }

    /**
     * Passed to the bridge so the page can use the app's colours; the gradient entry is an array
     * of hex strings, not a single string.
     */
    private fun getColors(): Map<String, Any> {
        return mapOf(
            "action" to getColorFromId(R.color.action),
            "state" to getColorFromId(R.color.state),
            "action_gradient" to getActionGradient()
        )
    }

    private fun loadWebViewAndRemoveSpinner(html: String) {
        try {
            // A null API key becomes an empty string, and the object is exposed to page scripts
            // under the name QuanolioAppObject.
            webView?.addJavascriptInterface(
                QuanolioAppObject(
                    apiKey = AppStrategiesFactory.instance.mallGroupStrategy.getXApiKey() ?: "",
                    guestId = guest!!.id,
                    session = AuthFacade.getSession(),
                    colors = getColors(),
                    reservationListener = this,
                    signInListener = this
                ),
                "QuanolioAppObject"
            )
            // Empty base and history URLs; the page content comes only from the html string.
            webView?.loadDataWithBaseURL(
                "",
                html,
                "text/html",
                "utf-8",
                ""
            )
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught, for example from requireContext in getColors
            // after the fragment has detached; the page is then left unloaded.
            e.printStackTrace()
        }
    }

    override fun onReserveButtonClicked(itemId: Int) {
        // A new ReservationsView is built on each click, and only while an activity is attached.
        val reservationsView = activity?.let { ReservationsView(it) }
        // Clicks whose id does not match the current post are ignored.
        if (currentPost?.id == itemId && currentPost != null && reservationsView != null) {
            // Moves the work to the UI thread, since this call comes from the JavaScript bridge.
            activity?.runOnUiThread { reservationsView.startReservationProcess(currentPost!!) }
        }
    }

    override fun onShouldSignIn() {
        activity?.runOnUiThread {
        // Launches sign-in with the current post id, or -1 when no post is set.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.in_context_sign_in_dialog_title))
            .setMessage(getString(R.string.in_context_sign_in_dialog_body))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.sign_in) { _, _ ->
                launchSignIn(currentPost?.id ?: -1, AnalyticsEvent.ScreenEnum.POST)
            }
            .show()
        }
    }

    /**
     * Each call replaces the current post and fetches and reloads its HTML.
     */
    override fun updateUI(dataObject: RowItem.Post) {
        currentPost = dataObject
        currentPost?.let { fetchAndDisplayPostContent(it) }
    }
}
