package it.quanolio.shopping.util

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Retrieves an instance of [T] from Koin without the caller having to be a KoinComponent.
 */
inline fun <reified T : Any> getKoinInstance(): T {
    // Throwaway KoinComponent; inject() is lazy, so resolution happens on reading value.
    val koinComponent = object : KoinComponent {
        val value: T by inject()
    }
    return koinComponent.value
}
