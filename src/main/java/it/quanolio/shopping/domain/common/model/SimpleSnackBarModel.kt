/*
 * A snackbar message tagged with a UUID, so models with equal text still compare unequal.
 */
package it.quanolio.shopping.domain.common.model

import java.util.UUID

data class SimpleSnackBarModel(
    val id: UUID,
    val message: String,
)
