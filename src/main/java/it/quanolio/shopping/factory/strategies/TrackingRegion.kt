/*
 * Region with a UUID and an optional major; createDefault fixes the UUID, while createWithUUID
 * leaves major null.
 */
package it.quanolio.shopping.factory.strategies

class TrackingRegion private constructor(val uuid: String, val major: Int?) {

    companion object {

        fun createWithUUID(uuid: String) = TrackingRegion(uuid, null)

        fun createDefault(major: Int) = TrackingRegion("F7826DA6-4FA2-4E98-8024-BC5B71E0893E", major)
    }
}
