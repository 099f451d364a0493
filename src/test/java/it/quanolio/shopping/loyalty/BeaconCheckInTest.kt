package it.quanolio.shopping.loyalty

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Beacon check-in: the main screen scans the mall's beacons while it is on screen and checks in at a region. */
class BeaconCheckInTest : LoyaltyAppTest() {

    @Test
    fun checkingInNearTheFoodCourtCelebratesThePoints() {
        val guest = signedIn()
        val before = backend.points(guest)
        allowBeaconScanning()
        hostMonitoringService()
        val main = openApp()

        beaconsInRange(7 to 1) // a beacon of the mall's uuid that no region holds
        settle(1500)
        assertEquals(0, visitsPosted())

        beaconsInRange(7 to 1, 2 to 4) // and one of the food court (region 802: uuid and major 2)
        see(main, "You earned 5 points.")
        assertTrue(texts(main).contains("You got new points!"))
        assertEquals(before + 5, backend.points(guest))
        see(main, "${before + 5} points") // the header's balance follows
    }

    @Test
    fun withoutTheLocationPermissionNoScanRuns() {
        val guest = signedIn()
        val before = backend.points(guest)
        allowBeaconScanning(grantPermissions = false)
        hostMonitoringService()
        openApp()

        beaconsInRange(1 to 1)
        settle(2000)
        assertEquals(0, visitsPosted())
        assertTrue(backend.requests.none { it.contains("/regions") })
        assertEquals(before, backend.points(guest))
    }

    @Test
    fun aRegionMatchesItsListedBeaconsOrItsUuidAndMajorWhileActive() {
        signedIn()
        allowBeaconScanning()
        hostMonitoringService()
        val main = openApp()

        beaconsInRange(1 to 3) // major 1 is the main entrance's, but only minors 1 and 2 are listed
        settle(1500)
        beaconsInRange(9 to 1) // the old wing (major 9) closed yesterday
        settle(1500)
        assertEquals(0, visitsPosted())

        beaconsInRange(1 to 1)
        see(main, "You earned 5 points.")
        assertEquals(1, visitsPosted())
    }

    @Test
    fun aRegionIsCheckedInOnceADay() {
        signedIn()
        allowBeaconScanning()
        hostMonitoringService()
        val main = openApp()

        beaconsInRange(1 to 1)
        see(main, "You earned 5 points.")
        repeat(3) { beaconsInRange(1 to 2); settle(600); beaconsInRange(1 to 1); settle(600) }
        assertEquals("the main entrance was checked in today", 1, visitsPosted())
    }
}
