package it.quanolio.shopping.model

internal data class OpeningHourModelObject(
        val name: String,
        val time: String
)
