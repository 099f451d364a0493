package it.quanolio.shopping.ui.rows.types.games.list.view

import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyHolder
import kotlin.reflect.KClass

/** Names the view holder provider and the layout that an Epoxy item class is shown with. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ViewTypeItem(val provider: KClass<out () -> EpoxyHolder>, @LayoutRes val resId: Int)
