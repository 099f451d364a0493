/*
 * Declares one Boolean query that each implementing row item must answer.
 */
package it.quanolio.shopping.api.model.rows

interface CallToActionRowItem {
    fun showShowFollowShops(): Boolean
}
