/*
 * Loads a game attempt by its string id from the consumer API and maps the emitted attempt into a
 * GameOverState; API errors pass through unchanged.
 */
package it.quanolio.shopping.domain.game

import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState
import it.quanolio.shopping.ui.rows.types.games.over.toGameOverState

class GetGameAttemptByIdMapToStateUseCase(
    private val consumerApi: ConsumerApi
) : IGetGameAttemptByIdMapToStateUseCase {

    override operator fun invoke(id: String): Single<GameOverState> =
        consumerApi.getGameAttempt(id)
            .map { it.toGameOverState() }
}
