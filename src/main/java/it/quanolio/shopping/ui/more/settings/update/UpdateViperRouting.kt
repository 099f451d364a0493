/*
 * Implements goBack by popping the support fragment back stack, but only when the related context
 * is an AppCompatActivity; otherwise nothing happens.
 */
package it.quanolio.shopping.ui.more.settings.update

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
abstract class UpdateViperRouting<RelatedContext : Context> :
    BaseRxRouting<RelatedContext>(),
    BackHandlingRouting<RelatedContext> {

    override fun goBack() {
        ((relatedContext as? AppCompatActivity)?.supportFragmentManager)?.popBackStack()
    }
}
