package it.quanolio.shopping

/**
 * Facts about the environment the app runs in.
 */
object GlobalConfig {

    /** True when the code runs under a JUnit test runner. */
    @JvmStatic
    fun isInUnitTest(): Boolean = try {
        Class.forName("org.junit.runner.Runner")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
