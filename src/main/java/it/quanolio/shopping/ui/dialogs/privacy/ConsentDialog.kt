/*
 * Builds a view-based consent dialog from a layout, filling in the title, an HTML message and up
 * to three optional switches according to the Config strategy. The dialog and all its view
 * references are created at construction. Callers then add buttons with add and call show, and
 * afterwards read dataSharing and newsLetter to learn the user's choices. Cancelling the dialog
 * reports a dismissed privacy agreement event.
 */
package it.quanolio.shopping.ui.dialogs.privacy

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.get

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ConsentDialogStrategy
import it.quanolio.shopping.util.replaceNewLineForHtmlTag
import it.quanolio.shopping.util.setEnabledAlpha
import it.quanolio.shopping.util.setHtmlText
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.widgets.show

class ConsentDialog(
    val context: Context,
    val config: Config
) : IConsentDialog {
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var buttonContainer: LinearLayout

    private lateinit var dataSharingSwitch: SwitchCompat
    private lateinit var dataSharingSwitchView: View

    private lateinit var newsletterSwitch: SwitchCompat
    private lateinit var newsletterSwitchView: View

    private lateinit var acceptSwitch: SwitchCompat
    private lateinit var acceptSwitchView: View

    /**
     * Runs during construction, and that is where every lateinit view field above gets assigned.
     */
    private val dialog = initDialog()

    private fun initDialog(): AlertDialog {
        return with(View.inflate(context, R.layout.terms_dialog_layout, null)) {
            titleView = findViewById(R.id.dialogTitle)
            contentView = findViewById(R.id.dialogTextContent)
            buttonContainer = findViewById(R.id.button_container)

            dataSharingSwitch = findViewById(R.id.shareDataSwitch)
            dataSharingSwitchView = findViewById(R.id.shareDataSwitchContainer)

            newsletterSwitch = findViewById(R.id.newsletterSwitch)
            newsletterSwitchView = findViewById(R.id.newsletterSwitchContainer)

            acceptSwitch = findViewById(R.id.acceptSwitch)
            acceptSwitchView = findViewById(R.id.acceptSwitchContainer)

            // Whether the dialog can be cancelled comes from Config, and a cancel fires the
            // dismissed-privacy event.
            AlertDialog.Builder(context)
                .setView(this)
                .setCancelable(config.cancelable)
                .setOnCancelListener { Events.dismissedPrivacyAgreement() }
                .create()
        }
    }

    /**
     * Replaces any previous buttons, adding one styled text view per action in the given order;
     * show later treats the first one as the confirm button.
     */
    override fun add(vararg actions: Action) {
        buttonContainer.removeAllViews()

        actions.forEach { action ->
            buttonContainer.addView(
                TextView(context, null, 0, R.style.CustomDialogButton).apply {
                    text = action.title
                    setOnClickListener { action.handler() }
                }
            )
        }
    }

    /**
     * These read the switches' current checked state, which is meaningful after show has reset or
     * preset them.
     */
    val dataSharing: Boolean get() = dataSharingSwitch.isChecked
    val newsLetter: Boolean get() = newsletterSwitch.isChecked

    override fun show() {
        titleView.text = config.title
        contentView.setHtmlText(config.message.replaceNewLineForHtmlTag())

        // Handle explicit accept
        (config.strategy?.explicitAccept as? ConsentDialogStrategy.ExplicitAccept.Enabled)?.let {
            acceptSwitchView.show()

            acceptSwitch.setText(it.textRes)
            acceptSwitch.isChecked = false

            // disable confirm button initially
            val acceptButton = buttonContainer[0]
            acceptButton.setEnabledAlpha(false)

            // Each toggle of the accept switch mirrors its checked state onto the confirm button's
            // enabled look.
            acceptSwitch.setOnCheckedChangeListener { _, isChecked ->
                acceptButton.setEnabledAlpha(isChecked)
            }
        }

        // Handle data sharing
        (config.strategy?.dataSharing as? ConsentDialogStrategy.DataSharing.OptIn)?.let {
            dataSharingSwitchView.show()

            dataSharingSwitch.setText(it.textRes)
            // Data sharing always starts unchecked, whereas the newsletter switch takes its
            // initial value from the strategy.
            dataSharingSwitch.isChecked = false
        }

        // Handle newsletter
        (config.strategy?.newsLetter as? ConsentDialogStrategy.Newsletter.Enabled)?.let {
            newsletterSwitchView.show()

            newsletterSwitch.setText(it.textRes)
            newsletterSwitch.isChecked = it.isChecked
        }

        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }
}
