/*
 * Fun interface for an action run for its side effects, returning nothing.
 */
package it.quanolio.shopping.domain.common.usecase

fun interface IUpdatePushBackendsUseCase {

    operator fun invoke()
}
