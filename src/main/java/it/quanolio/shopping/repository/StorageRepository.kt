/*
 * Keeps a persistent set of redeemed ids under a single key of the storage manager. Saving reads
 * the whole set, adds the id and writes the set back, so adding an id that is already present
 * leaves the set unchanged.
 */
package it.quanolio.shopping.repository

import it.quanolio.shopping.manager.storage.IStorageManager

class StorageRepository(private val storageManager: IStorageManager) : IStorageRepository {
    override fun saveRedeemedId(id: Int) {
        val currentRedeemedIds = storageManager.getIntSet(StorageKey.REDEEMED_IDS.value).toMutableSet()
        currentRedeemedIds.add(id)
        storageManager.saveIntSet(StorageKey.REDEEMED_IDS.value, currentRedeemedIds)
    }

    override fun getRedeemedIds(): Set<Int> =
        storageManager.getIntSet(StorageKey.REDEEMED_IDS.value)

    private enum class StorageKey(key: String? = null) {
        REDEEMED_IDS;

        // Falls back to the constant's name when no explicit key is given
        val value: String = key ?: name
    }
}
