/*
 * Contract for saving redeemed ids and reading them back as a set.
 */
package it.quanolio.shopping.repository

interface IStorageRepository {
    fun saveRedeemedId(id: Int)
    fun getRedeemedIds(): Set<Int>
}
