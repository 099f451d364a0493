package it.quanolio.shopping.util

/**
 * The default scheduler for Rx chains, to be registered to Koin DI.
 * The [MAIN] scheduler handles the main thread, while the [IO] handles network communication and
 * other background work.
 */
enum class RxSchedulerType {
    /**
     * These values are the Koin qualifiers used in schedulersModule.
     */
    MAIN,
    IO
}
