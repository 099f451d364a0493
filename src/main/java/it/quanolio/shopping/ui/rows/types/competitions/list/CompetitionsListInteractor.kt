/*
 * Provides data and analytics for the competitions list. Its repository and events logger are
 * injected lazily by Koin. Item loading is passed straight to the repository, and each view or
 * screen start and stop call is forwarded to the matching logger method.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.repository.ICompetitionRepository
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CompetitionsListInteractor : BaseRxInteractor(), CompetitionsListContract.Interactor, KoinComponent {
    /**
     * Resolved from Koin the first time it is accessed, not when the interactor is constructed.
     */
    private val eventLogger: IEventsLogger by inject()
    private val competitionRepo: ICompetitionRepository by inject()

    override fun startView(item: RowItem.Competition) = eventLogger.logViewStarted(item)
    override fun stopView(item: RowItem.Competition, screen: AnalyticsEvent.ScreenEnum) = eventLogger.logViewStopped(item, screen)

    /**
     * Returns the repository's Single unchanged, so any caching or error handling depends on
     * ICompetitionRepository.
     */
    override fun getItems(dataUrl: String) = competitionRepo.getCompetitions(dataUrl)

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) = eventLogger.logScreenStarted(screen)
    override fun stopScreen(screen: VerticalListScreen) = eventLogger.logScreenStopped(screen)
}
