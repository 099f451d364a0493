/*
 * No-argument action called like a function; registered as a Koin factory.
 */
package it.quanolio.shopping.domain.common.usecase

interface IUpdateSentryScopeUseCase {

    operator fun invoke()
}
