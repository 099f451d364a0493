/*
 * Cache read result: fresh or expired data, or none stored.
 */
package it.quanolio.shopping.manager.cache

sealed class CacheData<out T> {
  data class Fresh<T>(val data: T): CacheData<T>()
  data class Expired<T>(val data: T): CacheData<T>()
  class NoData<T>: CacheData<T>()
}
