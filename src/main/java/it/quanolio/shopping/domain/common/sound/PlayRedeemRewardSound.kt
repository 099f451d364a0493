/*
 * Plays the redeem-reward sound from the shared sound strategy with the held context; when the
 * strategy sets none, nothing plays.
 */
package it.quanolio.shopping.domain.common.sound

import android.content.Context

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.play

class PlayRedeemRewardSound(private val context: Context) : IPlayRedeemRewardSound {

    override fun invoke() {
        AppStrategiesFactory.instance.soundStrategy.redeemReward?.play(context)
    }
}
