/*
 * Exposes a base address and two version strings as read-only properties.
 */
package it.quanolio.shopping.api

interface IUrlProvider {
  val baseUrl: String
  val version: String
  val consumerVersion: String
}
