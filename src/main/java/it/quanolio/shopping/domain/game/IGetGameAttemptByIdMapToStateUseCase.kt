/*
 * Contract for loading a game attempt by string id as GameOverState.
 */
package it.quanolio.shopping.domain.game

import io.reactivex.Single

import it.quanolio.shopping.ui.rows.types.games.over.GameOverState

interface IGetGameAttemptByIdMapToStateUseCase {

    operator fun invoke(id: String): Single<GameOverState>
}
