package it.quanolio.shopping.domain.common.model

import java.util.UUID

internal data class SimpleSnackBarModel(
    val id: UUID,
    val message: String,
)
