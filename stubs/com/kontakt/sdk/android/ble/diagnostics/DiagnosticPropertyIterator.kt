// Stand-in for the Kontakt.io SDK's DiagnosticPropertyIterator (com.kontakt.sdk, not on Maven Central):
// collects the diagnostic properties of one report cycle from the notification frames and produces the report.
package com.kontakt.sdk.android.ble.diagnostics

import com.kontakt.sdk.android.ble.diagnostics.report.DiagnosticsReport

class DiagnosticPropertyIterator {

    private val properties: List<DiagnosticProperty> = listOf(TimeSynchronization(), Provisioning())
    private val initialized = HashSet<Byte>()

    fun initializePropertyFromNotificationFrame(frame: NotificationFrame) {
        val property = properties.firstOrNull { it.command == frame.commandByte } ?: return
        property.setValue(frame, this)
        initialized.add(property.command)
    }

    fun allPropertiesInitialized(): Boolean = properties.all { it.command in initialized }

    fun produceReport(): DiagnosticsReport =
        properties.fold(DiagnosticsReport()) { report, property -> property.modifyReport(report) }

    fun resetCycle() {
        initialized.clear()
    }
}
