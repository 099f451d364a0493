/*
 * Holds a nullable interactor and routing, with abstract factories to supply them.
 */
package it.quanolio.shopping.ui.base

abstract class BaseModule<I, R> {
    var interactor: I? = null

    var routing: R? = null

    abstract fun interactor(): I
    abstract fun routing(): R
}
