package it.quanolio.shopping.util

/**
 * isFlagSet needs every bit of a multi-bit flag to be set, so a zero flag always reads as set.
 */
object BitFlagsUtil {

    /**
     * Adds the $flag within $value
     * Example: 0b0100 | 0b1001 -> 0b1101
     */
    fun setFlag(value: Int, flag: Int): Int =
        value or flag

    /**
     * Removes the $flag from the $value
     * Example: 0b1011 & ~0b0010 -> 0b1001
     */
    fun unsetFlag(value: Int, flag: Int): Int =
        value and flag.inv()

    /**
     * Returns whether the $flag is set within $value
     * Example: (0b1011 & 0b1001) == 0b1001 -> true
     */
    fun isFlagSet(value: Int, flag: Int): Boolean =
        value and flag == flag
}
