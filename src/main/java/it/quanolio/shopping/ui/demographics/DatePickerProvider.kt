/*
 * Builds spinner-style date picker dialogs that write the picked date into an EditText as
 * yyyy-MM-dd text. The caller shows the returned dialog, and the dialog's callback does the
 * formatting.
 */
package it.quanolio.shopping.ui.demographics

import android.app.Dialog
import android.widget.EditText
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import it.quanolio.shopping.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DatePickerProvider {


    /**
     * Each pick replaces the EditText's text. The earliest pickable date is 1 January 1920, since
     * months are zero-based. A null calendar leaves the builder's own default date.
     */
    fun getEditTextDatePicker(editText: EditText, calendar: Calendar? = null): Dialog {
        val datePicker = SpinnerDatePickerDialogBuilder()
            .context(editText.context)
            .callback { _, year, monthNumber, dayOfMonth ->
                editText.setText(getFormattedDateFromPicker(year, monthNumber, dayOfMonth))
            }
            .spinnerTheme(R.style.NumberPickerStyle)
            .showTitle(false)
            .showDaySpinner(true)
            .minDate(1920, 0 ,1)

        calendar?.let {
            datePicker.defaultDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        }


        return datePicker.build()
    }

    /**
     * Month is zero-based as Calendar expects, so (2001, 0, 5) gives "2001-01-05". The time of day
     * stays at now but is not formatted. Locale.US keeps the digits ASCII.
     */
    private fun getFormattedDateFromPicker(year: Int, month: Int, day: Int): String {
        val currentDate = Calendar.getInstance()
        currentDate.set(Calendar.YEAR, year)
        currentDate.set(Calendar.MONTH, month)
        currentDate.set(Calendar.DAY_OF_MONTH, day)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return format.format(currentDate.time)
    }

}
