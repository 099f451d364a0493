// Stand-in for the phone's camera and ML Kit's on-device barcode decoding: CameraX has no camera and ML Kit's
// barcode model cannot load under Robolectric, the app's host here. QRActivity's scanner attaches here; whoever
// runs the app off a device (a test) holds a QR code in front of the camera with
//
//     QrCameraStandIn.show("PV-INFO-DESK")
//
// and each scanner on screen (resumed) receives it on the main thread as the ML Kit Barcode that decoding a camera
// frame gives: a QR code whose raw value is the text shown.
package it.quanolio.camera

import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.util.concurrent.CopyOnWriteArrayList

object QrCameraStandIn {

    private val scanners = CopyOnWriteArrayList<(Barcode) -> Unit>()

    /** The camera sees the QR code [text]. */
    @JvmStatic
    fun show(text: String) {
        val barcode = Barcode(QrCode(text))
        Handler(Looper.getMainLooper()).post { scanners.forEach { it(barcode) } }
    }

    /** [owner]'s scanner gets the decoded codes while [owner] is resumed. */
    @JvmStatic
    fun attach(owner: LifecycleOwner, onDecoded: (Barcode) -> Unit) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                scanners += onDecoded
            }

            override fun onPause(owner: LifecycleOwner) {
                scanners -= onDecoded
            }
        })
    }

    /** What decoding finds in a frame showing a QR code of plain text. */
    private class QrCode(private val text: String) : BarcodeSource {
        override fun getFormat(): Int = Barcode.FORMAT_QR_CODE
        override fun getValueType(): Int = Barcode.TYPE_TEXT
        override fun getRawValue(): String = text
        override fun getDisplayValue(): String = text
        override fun getRawBytes(): ByteArray = text.toByteArray()
        override fun getBoundingBox(): Rect? = null
        override fun getCornerPoints(): Array<Point>? = null
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
    }
}
