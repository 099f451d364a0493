// Stand-in for SpinnerDatePicker's com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder (served by JitPack
// only): builds an AlertDialog around android.widget.DatePicker in spinner mode. The positive button hands the
// picked date (month 0-based) to the callback.
package com.tsongkha.spinnerdatepicker

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.DatePicker
import java.text.DateFormat
import java.util.Calendar

class SpinnerDatePickerDialogBuilder {

    fun interface OnDateSetListener {
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private var context: Context? = null
    private var callback: OnDateSetListener? = null
    private var spinnerTheme: Int = 0
    private var showTitle: Boolean = true
    private var showDaySpinner: Boolean = true
    private var minDate: Calendar? = null
    private var defaultDate: Calendar? = null

    fun context(context: Context) = apply { this.context = context }

    fun callback(callback: OnDateSetListener) = apply { this.callback = callback }

    fun spinnerTheme(spinnerTheme: Int) = apply { this.spinnerTheme = spinnerTheme }

    fun showTitle(showTitle: Boolean) = apply { this.showTitle = showTitle }

    fun showDaySpinner(showDaySpinner: Boolean) = apply { this.showDaySpinner = showDaySpinner }

    fun minDate(year: Int, monthOfYear: Int, dayOfMonth: Int) = apply { minDate = date(year, monthOfYear, dayOfMonth) }

    fun defaultDate(year: Int, monthOfYear: Int, dayOfMonth: Int) =
        apply { defaultDate = date(year, monthOfYear, dayOfMonth) }

    fun build(): AlertDialog {
        val context = checkNotNull(context) { "context(...) must be set before build()" }
        val pickerContext = if (spinnerTheme != 0) ContextThemeWrapper(context, spinnerTheme) else context
        val picker = DatePicker(pickerContext, null, 0, android.R.style.Widget_DatePicker)
        minDate?.let { picker.minDate = it.timeInMillis }
        val initial = defaultDate ?: Calendar.getInstance()
        picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH))
        if (!showDaySpinner) {
            // If the platform has no view with this id, the day spinner stays visible here,
            // whereas the library's own picker hides it when showDaySpinner(false) is set.
            val daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android")
            if (daySpinnerId != 0) picker.findViewById<View>(daySpinnerId)?.visibility = View.GONE
        }

        val dialog = AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                picker.clearFocus()
                callback?.onDateSet(picker, picker.year, picker.month, picker.dayOfMonth)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        if (showTitle) {
            dialog.setTitle(titleOf(picker))
            picker.setOnDateChangedListener { view, _, _, _ -> dialog.setTitle(titleOf(view)) }
        }
        return dialog
    }

    private fun titleOf(picker: DatePicker): String =
        DateFormat.getDateInstance(DateFormat.LONG).format(date(picker.year, picker.month, picker.dayOfMonth).time)

    private fun date(year: Int, monthOfYear: Int, dayOfMonth: Int): Calendar =
        Calendar.getInstance().apply {
            clear()
            set(year, monthOfYear, dayOfMonth)
        }
}
