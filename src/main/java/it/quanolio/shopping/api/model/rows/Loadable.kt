/*
 * Holds either loaded data of type T or an empty loading marker.
 */
package it.quanolio.shopping.api.model.rows

sealed class Loadable<T> {
    data class Data<T>(val data: T) : Loadable<T>()

    class LoadingObject<T> : Loadable<T>()
}
