package it.quanolio.shopping.ui.more.settings.update

import android.content.Context
import l5.b

interface BackHandlingRouting<RelatedContext : Context> : b<RelatedContext> {
    fun goBack()
}
