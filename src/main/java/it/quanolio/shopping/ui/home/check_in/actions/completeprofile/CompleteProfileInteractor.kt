/*
 * Holds the business steps for completing a profile field. It checks a candidate value against the
 * field's own validation rules and builds localized messages with the application context. Saving
 * the value is passed to an update use case taken from Koin.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import androidx.compose.runtime.internal.StabilityInferred

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.mp.KoinPlatformTools
import io.reactivex.Single

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.domain.demographics.IUpdateDemographicsItemUseCase

import java.util.Optional

import org.koin.core.component.KoinComponent
@StabilityInferred(parameters = 0)
class CompleteProfileInteractor : BaseRxInteractor(), CompleteProfileContract.Interactor, KoinComponent {
    // Resolved from the root Koin scope on first access
    private val updateDemographicsItem: IUpdateDemographicsItemUseCase by lazy<IUpdateDemographicsItemUseCase>(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<IUpdateDemographicsItemUseCase>()
    }

    /**
     * Runs every rule instead of stopping at the first failure, so the messages follow rule order.
     * An empty list means the value passed, which includes a field with no rules.
     */
    override fun getFieldValidationErrors(
        newValue: String,
        dynamicField: DynamicField
    ): List<String> {
        val context = QuanolioApplication.appContext
        val errorMessages = mutableListOf<String>()
        dynamicField.validation.forEach { validationRule ->
            if (!validationRule.validate(newValue)) {
                errorMessages += validationRule.getErrorMessage(context)
            }
        }
        return errorMessages
    }

    override fun updateSingleDemographic(
        field: DynamicField
    ): Single<Optional<ActionResult>> {
        // This adds no handling of its own. The Single from the use case, and any error it
        // carries, go straight back to the caller.
        return updateDemographicsItem.invoke(field)
    }
}
