package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import androidx.compose.runtime.internal.StabilityInferred

import mvpinteractor.BaseMvpInteractor

import ia.b

import io.reactivex.y_2

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.domain.demographics.IUpdateDemographicsItemUseCase

import java.util.Optional

import t9.a_2

@StabilityInferred(parameters = 0)
class CompleteProfileInteractor : BaseMvpInteractor(), CompleteProfileContract.Interactor, a_2 {
    // Resolved from the root Koin scope on first access
    private val updateDemographicsItem: IUpdateDemographicsItemUseCase by lazy<IUpdateDemographicsItemUseCase>(b.b()) {
        getKoin().e().c().g(IUpdateDemographicsItemUseCase::class, null, null)
    }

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
    ): y_2<Optional<ActionResult>> {
        return updateDemographicsItem.invoke(field)
    }
}
