/*
 * A mutable holder with the same four fields as Step, defaulting to empty strings and no-op
 * callbacks.
 */
package it.quanolio.shopping.util.widgets

class StepBuilder {
    var title: String = ""
    var description: String = ""
    var onNext: () -> Unit = {}
    var onStepStart: () -> Unit = {}
}
