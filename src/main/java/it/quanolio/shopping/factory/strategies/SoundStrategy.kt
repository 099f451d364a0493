/*
 * Supplies optional sound resources for earning points and redeeming rewards.
 */
package it.quanolio.shopping.factory.strategies

interface SoundStrategy {
    val earnPoints: SoundResource?
    val redeemReward: SoundResource?
}
