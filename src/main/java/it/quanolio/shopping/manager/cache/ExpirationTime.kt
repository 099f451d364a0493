package it.quanolio.shopping.manager.cache

import java.util.concurrent.TimeUnit

/**
 * @property quantity The amount of a given [TimeUnit].
 * @property timeUnit The time unit in which the expiration time will be expressed.
 * _NB: do not mistake this for a date._
 */
data class ExpirationTime(val quantity: Long, val timeUnit: TimeUnit)
