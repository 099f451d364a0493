package it.quanolio.shopping.domain.common.model

/** The state of any dialog that is not shown. */
internal sealed interface DismissibleState : AlertDialogState, NumberInputDialogState, ProgressDialogState
