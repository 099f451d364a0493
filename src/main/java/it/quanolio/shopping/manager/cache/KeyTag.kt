package it.quanolio.shopping.manager.cache

/**
 * All the tags that denote caching "areas" (or "sub-areas"): when saving a cached item, a cacheKey
 * can be associated to one of this tag to indicate a group of keys that
 * can be cleared in the case of invalidation of a "broader" area in the caching space.
 */
enum class KeyTag {
  /**
   * Each constant's name is used as a storage key, so renaming one orphans the keys already saved
   * under it.
   */
  NO_TAG,
  SEE_ALL_POSTS,
  SEE_ALL_REWARDS,
  SEE_ALL_COMPETITIONS,
  SEE_ALL_ACTIVITIES,
  SEE_ALL_GAMES,
  ROWS_DATA,
  LOYALTY_BALANCE,
  DYNAMIC_DEMOGRAPHICS,
  OPENING_HOURS,
  POST_DETAILS
}
