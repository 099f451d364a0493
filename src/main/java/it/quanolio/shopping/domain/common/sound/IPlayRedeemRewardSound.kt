/*
 * No-argument action called like a function; AppModule binds it per injection.
 */
package it.quanolio.shopping.domain.common.sound

interface IPlayRedeemRewardSound {

    operator fun invoke()
}
