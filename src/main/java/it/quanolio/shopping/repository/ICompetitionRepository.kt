/*
 * Contract for loading competition items from a URL and for joining one by id, which returns a
 * Guest.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.rows.RowItem

interface ICompetitionRepository {

    fun getCompetitions(url: String): Single<List<RowItem.Competition>>
    fun participate(competitionId: Int): Single<Guest>
}
