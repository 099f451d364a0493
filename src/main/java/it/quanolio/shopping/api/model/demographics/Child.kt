/*
 * Holds one child record, with the birth date read from the JSON key date_of_birth.
 */
package it.quanolio.shopping.api.model.demographics

import com.google.gson.annotations.SerializedName

data class Child(
    val id: Int? = null,
    val name: String? = "",
    @SerializedName("date_of_birth") val dateOfBirth: String? = "",
)
