/*
 * Fun interface answering whether CnC is enabled, callable like a function.
 */
package it.quanolio.shopping.domain.common.usecase

fun interface IHasCnCEnabledUseCase {

    operator fun invoke(): Boolean
}
