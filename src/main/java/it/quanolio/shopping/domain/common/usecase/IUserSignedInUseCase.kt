/*
 * No-argument query called like a function that returns a Boolean; registered as a factory.
 */
package it.quanolio.shopping.domain.common.usecase

interface IUserSignedInUseCase {

    operator fun invoke(): Boolean
}
