/*
 * Combines the save toolbar, toast and discard-dialog contracts into one view for update screens.
 * It adds a back-press stream, the argument bundle and a non-null context.
 */
package it.quanolio.shopping.ui.more.settings.update

import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.ui.more.settings.UpdateToastView
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface UpdateView :
    ViperView,
    SaveToolbarView,
    UpdateToastView,
    DiscardChangesDialogView {
    val backPressed: Observable<Unit>
    val args: Bundle
    override fun getContext(): Context
}
