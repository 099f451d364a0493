/*
 * Composable bridges that turn an ILoadingErrorDialogDelegate's StateFlows into UI: one renders
 * the error dialog state, and the other drives a view-based progress dialog. Both collect their
 * flow with collectAsState, so each new value recomposes them and applies the state again.
 */
@file:JvmName("LoadingErrorDialogDelegateKt")

package it.quanolio.shopping.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner

import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog

@Composable
fun LifecycleOwner.observeErrorDialogEvents(
    viewModel: ILoadingErrorDialogDelegate,
    handleDialogEvents: (DialogType, DialogButtonType) -> Unit
) {
    val errorDialogState = viewModel.errorDialogState.collectAsState()

    // Any non-null state is handed to StatefulAlertDialog along with the click callback, and that
    // includes a dismissed one.
    errorDialogState.value?.let { dialogConfig ->
        StatefulAlertDialog(dialogConfig, handleDialogEvents)
    }
}

@Composable
fun LifecycleOwner.observeLoadingEvents(viewModel: ILoadingErrorDialogDelegate) {
    val context = LocalContext.current
    // remember keeps one progress dialog across recompositions, so show and dismiss act on the
    // same instance.
    val progressDialog: ISupportProgressDialogDelegate = remember { ProgressDialogDelegate(context) }

    val loadingState = viewModel.loadingState.collectAsState()
    // This runs on every recomposition, so show or dismiss may be called again with an unchanged
    // value.
    when (loadingState.value) {
        true -> progressDialog.show()
        false -> progressDialog.dismiss()
    }
}
