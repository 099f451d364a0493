/*
 * Shows a bottom sheet built with Compose that reports progress for a QR-based action. newInstance
 * packs the progress, title, analytics screen and optional info card into the fragment arguments.
 * onCreateView reads them back and passes them, with the fragment and its ComposeView, to
 * QRProgressModalDialogOnCreateViewClosure1x1, which is built and then called inside setContent.
 * The arguments must be set before onCreateView or openActionsModal run, because both read them
 * through requireArguments.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.theme.Medium
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.HorizontalProgressIndicator
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Create it through newInstance: onCreateView requires a progress argument and fails without one.
 */
class QRProgressModalDialog : BottomSheetDialogFragment() {

    @Composable
    internal fun TopSection(title: String, progress: Progress, actionCard: CardConfig?) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.light20),
                    shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                )
                .padding(horizontal = 18.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = Medium,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // When actionCard is null, no information button is drawn. Otherwise a click opens
            // ExpandableListActivity with a one-item list holding that card.
            actionCard?.let { config ->
                LeftIconTextButton(
                    clickAction = {
                        ExpandableListActivity.start(
                            context as Activity,
                            getString(R.string.information),
                            AnalyticsEvent.ScreenEnum.ACTIONS_INFO,
                            listOf(config)
                        )
                    },
                    text = stringResource(R.string.information),
                    iconRes = R.drawable.info
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalProgressIndicator(
                progress = progress
            )
        }
    }

    @Composable
    internal fun BottomBar(scanQrButtonAction: () -> Unit, backButtonAction: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White, shape = RoundedCornerShape(
                        bottomStart = 18.dp,
                        bottomEnd = 18.dp
                    )
                )
                .padding(start = 8.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LeftIconTextButton(
                clickAction = backButtonAction,
                text = stringResource(R.string.back),
                iconRes = R.drawable.icon_arrow_left
            )

            QuanolioButton(
                config = QuanolioButtonState.Enabled(
                    text = stringResource(id = R.string.scan_qr_code),
                    clickAction = scanQrButtonAction,
                )
            )
        }
    }

    /**
     * The screen enum comes from the arguments, where newInstance stored it as a Serializable. The
     * new dialog is shown on the activity's fragment manager, not this fragment's child manager,
     * so it does not depend on this dialog staying open.
     * QRProgressModalDialogOnCreateViewClosure1x1x1x1x2 dismisses this dialog first and then calls
     * this method.
     */
    internal fun openActionsModal() {
        val dialog = ActionsModalDialog.newInstance(
            screen = requireArguments().getSerializable(SCREEN_KEY) as AnalyticsEvent.ScreenEnum
        )
        // dialog.tag is still null for a fragment that has not been added yet, so the dialog is
        // shown without a tag.
        dialog.show((requireActivity() as AppCompatActivity).supportFragmentManager, dialog.tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if no progress was stored. A missing title falls back to an empty string,
        // and a missing or null card stays null.
        val progress = requireArguments().getParcelable<Progress>(PROGRESS_KEY)!!
        val actionName = requireArguments().getString(ACTION_NAME_KEY, "")
        val actionCard = requireArguments().getParcelable<CardConfig>(ACTION_CARD_KEY)

        return ComposeView(requireContext()).apply {
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                    // The closure instance is called right away to run its composable content. It
                    // gets the fragment and the view so that nested handlers can reach the dialog
                    // and the view's context.
                    QRProgressModalDialogOnCreateViewClosure1x1(
                        progress,
                        actionName,
                        actionCard,
                        this@QRProgressModalDialog,
                        this
                    )()
            }
        }
    }

    /**
     * Applies this style to the bottom sheet dialog in place of the default theme.
     */
    override fun getTheme() = R.style.TransparentBottomSheetDialog

    companion object {
        /**
         * The public keys can be referenced from other classes, while PROGRESS_KEY and SCREEN_KEY
         * are read only inside this class.
         */
        private const val PROGRESS_KEY = "progress_key"
        private const val SCREEN_KEY = "screen_key"
        const val UPDATED_PROGRESS_KEY = "updated_progress_key"
        const val ACTION_NAME_KEY = "action_name_key"
        const val ACTION_CARD_KEY = "action_card_key"

        /**
         * The title is stored under ACTION_NAME_KEY and read back later as actionName. A null
         * actionCard is stored as a null entry, which onCreateView reads back as null.
         */
        fun newInstance(title: String, progress: Progress, screen: AnalyticsEvent.ScreenEnum, actionCard: CardConfig?) = QRProgressModalDialog().apply {
            val args = bundleOf(
                PROGRESS_KEY to progress,
                ACTION_NAME_KEY to title,
                SCREEN_KEY to screen,
                ACTION_CARD_KEY to actionCard
            )
            arguments = args
        }
    }

}
