/*
 * Acts as the DSL receiver that collects the steps and callbacks for an AnimatedBottomSheet, with
 * both callbacks defaulting to no-ops. step builds one Step from a StepBuilder block, and either
 * plus or singleStepFlow produces the list that ends up in steps.
 */
package it.quanolio.shopping.util.widgets

class AnimationDialogBuilder {
    lateinit var steps: List<Step>
    var onSkip: () -> Unit = {}
    var onDismiss: () -> Unit = {}

    fun step(block: StepBuilder.() -> Unit): Step {
        val builder = StepBuilder()
        block.invoke(builder)
        return Step(builder.title, builder.description, builder.onNext, builder.onStepStart)
    }

    /**
     * This operator is visible only inside the builder scope, where it turns two steps into a
     * two-item list to assign to steps.
     */
    infix operator fun Step.plus(step: Step) = listOf(this, step)

    infix fun singleStepFlow(step: Step) {
        steps = listOf(step)
    }
}
