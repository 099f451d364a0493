package it.quanolio.shopping.di

import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Parameters are positional, so callers must pass items first and navigator second.
 */
val expandableListModule = module {

    // Items and navigator are passed in as definition parameters
    viewModel { params -> ExpandableListViewModel(params.component1(), params.component2(), get()) }
}
