/*
 * Contract for loading rows for a URL bundle in two stages, initial data first and then data for
 * list rows; web loads are asynchronous Singles, while cache reads return CacheData synchronously.
 */
package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.ui.rows.RowsDataUrlBundle

interface IRowsRepository {
    fun getInitialDataFromWeb(rowsDataUrlBundle: RowsDataUrlBundle): Single<List<Row>>
    fun getInitialDataFromCache(rowsDataUrlBundle: RowsDataUrlBundle): CacheData<List<Row>>
    fun getListRowsDataFromWeb(rowsDataUrlBundle: RowsDataUrlBundle, rows: List<Row.List>): Single<List<Row>>
    fun getListRowsDataFromCache(rowsDataUrlBundle: RowsDataUrlBundle): CacheData<List<Row>>
}
