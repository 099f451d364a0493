/*
 * Keeps the provisioning flag that a diagnostic notification with command byte 12 reports, and
 * copies it into a DiagnosticsReport. The report gets false unless setValue has run before
 * modifyReport.
 */
package com.kontakt.sdk.android.ble.diagnostics

import android.util.Log
import com.kontakt.sdk.android.ble.diagnostics.report.DiagnosticsReport
import com.kontakt.sdk.android.common.util.ConversionUtils

class Provisioning : DiagnosticProperty {
    var provisioning: Boolean = false

    override val command: Byte
        get() = 12

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Only a payload that converts to exactly 1 counts as provisioned.
        provisioning = ConversionUtils.asInt(value.payload) == 1
        Log.d(Provisioning::class.java.simpleName, "Set provisioning to $provisioning")
    }

    override fun modifyReport(report: DiagnosticsReport): DiagnosticsReport {
        return report.copy(provisioningDone = provisioning)
    }
}
