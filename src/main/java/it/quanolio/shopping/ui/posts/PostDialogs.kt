package it.quanolio.shopping.ui.posts

import it.quanolio.shopping.domain.common.model.DialogType

private enum class PostDialogs : DialogType {
    ERROR
}
