/*
 * Resolves a Gson instance from Koin each time it is invoked. It uses the component's own scope
 * when it has one, otherwise the global Koin container, and passes the qualifier and parameters
 * through unchanged.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import com.google.gson.Gson

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * SPECIAL INJECT FOR GSON
 */
class CompleteProfilePresenterSpecialInlinedInjectDefaultClosure(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
): () -> Gson {

  /**
   * Components with a scope resolve there first, so scoped definitions take precedence for them.
   */
  override fun invoke(): Gson = if (thisInject is KoinScopeComponent) {
    thisInject.scope.get<Gson>(Gson::class, qualifier, parameters)
  } else {
    thisInject.getKoin().get<Gson>(Gson::class, qualifier, parameters)
  }
}
