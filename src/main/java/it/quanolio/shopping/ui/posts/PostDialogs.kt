/*
 * Dialog types for posts, with a single error variant.
 */
package it.quanolio.shopping.ui.posts

import it.quanolio.shopping.domain.common.model.DialogType

internal enum class PostDialogs : DialogType {
    ERROR
}
