/*
 * Koin module built from a closure; false disables eager creation at start.
 */
package it.quanolio.shopping.di

import org.koin.core.module.Module
import org.koin.dsl.module

val commonUseCasesModule: Module = module(false, CommonUseCasesModuleCommonUseCasesModuleClosure)
