/*
 * Holds the answer to starting a game: HTML, the guest, and a base URL.
 */
package it.quanolio.shopping.api.model.game

import com.google.gson.annotations.SerializedName

import it.quanolio.shopping.api.model.guest.Guest

data class StartGameResponse (
    val html: String,
    val guest: Guest,
    @SerializedName("base_url")
    val baseUrl: String
)
