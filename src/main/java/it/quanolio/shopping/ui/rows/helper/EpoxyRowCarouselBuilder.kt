package it.quanolio.shopping.ui.rows.helper

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector

/**
 * Collects the models of one [RowCarousel] and configures it through [RowCarouselModelBuilder].
 * It is no [ModelCollector] itself, so the enclosing controller's members stay reachable inside its DSL.
 */
class EpoxyRowCarouselBuilder(
    private val carouselModel: RowCarouselModel_ = RowCarouselModel_()
) : RowCarouselModelBuilder by carouselModel {
    private val models = mutableListOf<EpoxyModel<*>>()

    fun add(model: EpoxyModel<*>) {
        models.add(model)
    }

    fun build(): RowCarouselModel_ = carouselModel.models(models)
}

/** Extension DSL for building a [RowCarousel] with the models added in [modelInitializer] */
fun ModelCollector.rowCarouselBuilder(modelInitializer: EpoxyRowCarouselBuilder.() -> Unit) {
    add(EpoxyRowCarouselBuilder().apply(modelInitializer).build())
}
