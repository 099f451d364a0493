package it.quanolio.shopping.ui.more.settings.update

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.mateuszkoslacz.moviper.base.routing.a_2

abstract class UpdateViperRouting<RelatedContext : Context> :
    a_2<RelatedContext>(),
    BackHandlingRouting<RelatedContext> {

    override fun goBack() {
        ((relatedContext as? AppCompatActivity)?.supportFragmentManager)?.popBackStack()
    }
}
