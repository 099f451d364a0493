package it.quanolio.shopping.ui.more.settings.update

import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.ui.more.settings.UpdateToastView
import m5.b

interface UpdateView :
    b,
    SaveToolbarView,
    UpdateToastView,
    DiscardChangesDialogView {
    val backPressed: Observable<Unit>
    val args: Bundle
    override val context: Context
}
