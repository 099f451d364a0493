package it.quanolio.shopping.sdk.models

/**
 * The push token of a guest's device, registered with `endpoints`.
 */
class Endpoint {
    var guest_id: Int = 0
    var token: String = ""
}
