/*
 * Checks BitFlagsUtil's set, unset and test operations with a mask of more than one bit.
 */
package it.quanolio.shopping.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BitFlagsUtilTest {

    @Test
    fun setUnsetAndCheckFlags() {
        val value = BitFlagsUtil.setFlag(0b0100, 0b1001)
        assertEquals(0b1101, value)
        assertTrue(BitFlagsUtil.isFlagSet(value, 0b1001))
        assertEquals(0b0100, BitFlagsUtil.unsetFlag(value, 0b1001))
        // Here 0b0101 holds the 0b0001 bit but not the 0b1000 bit, so the mask counts as not set:
        // every bit of the mask must be present.
        assertFalse(BitFlagsUtil.isFlagSet(0b0101, 0b1001))
    }
}
