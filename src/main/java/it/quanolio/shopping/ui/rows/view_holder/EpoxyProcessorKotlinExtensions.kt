/*
 * Adds lambda-style builders to EpoxyController, one per row model. Each builder creates the
 * concrete underscore-suffixed model, lets the caller's lambda set its attributes through the
 * builder interface, and adds the model to the controller.
 */
package it.quanolio.shopping.ui.rows.view_holder

/**
 * Generated code, please do not modify manually.
 * Extension methods that allow building Epoxy view models using lambda syntax.
 */
fun com.airbnb.epoxy.EpoxyController.callToActionListItem(
    modelInitializer: CallToActionListItemBuilder.() -> kotlin.Unit
) {
    val model_ = CallToActionListItem_()
    modelInitializer(model_)

    // Adding happens only after the initializer returns, so the model already carries every
    // attribute set inside it.
    add(model_)
}

fun com.airbnb.epoxy.EpoxyController.listRowFooterItem(
    modelInitializer: ListRowFooterItemBuilder.() -> kotlin.Unit
) {
    val model_ = ListRowFooterItem_()
    modelInitializer(model_)

    add(model_)
}

fun com.airbnb.epoxy.EpoxyController.listRowTitleItem(
    modelInitializer: ListRowTitleItemBuilder.() -> kotlin.Unit
) {
    val model_ = ListRowTitleItem_()
    modelInitializer(model_)

    add(model_)
}

fun com.airbnb.epoxy.EpoxyController.singleRowTitleItem(
    modelInitializer: SingleRowTitleItemBuilder.() -> kotlin.Unit
) {
    val model_ = SingleRowTitleItem_()
    modelInitializer(model_)

    add(model_)
}
