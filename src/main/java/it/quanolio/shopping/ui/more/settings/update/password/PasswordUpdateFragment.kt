/*
 * Turns the two password inputs into one stream of UI events and shows an error message under each
 * field. Once the view exists, every text and focus change of either field is pushed into
 * uiEvents, the stream the View contract exposes. Showing, hiding and clearing are called from
 * outside through the View methods. Each of these looks up its widget in the inflated layout on
 * every call.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.subjects.PublishSubject

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.more.settings.update.UpdateViperFragment

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class PasswordUpdateFragment : UpdateViperFragment<PasswordUpdateContract.View>(),
    PasswordUpdateContract.View {

    /**
     * Both fields feed this one subject, so consumers can tell the fields apart only by the key in
     * each event.
     */
    override val uiEvents: PublishSubject<PasswordUiEvent> = PublishSubject.create()

    override fun getLayoutId() = R.layout.fragment_password_update

    override val toolbarTitle: String get() = getString(R.string.change_your_password)

    override fun createPresenter(): ViperPresenter<PasswordUpdateContract.View> = PasswordUpdatePresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFieldsListeners()
    }

    @SuppressLint("CheckResult")
    private fun setupFieldsListeners() {
        // This needs the inflated view, so it may only run from onViewCreated or later; before
        // that, view!! throws.
        with(view!!) {
            // textChanges emits the current text as soon as it is subscribed; skipping that value
            // means only later edits, including setText, produce ValueChange events.
            findViewById<EditText>(R.id.edit_text_password).also { editText ->
                editText.textChanges()
                    .skipInitialValue()
                    .map {
                        PasswordUiEvent.ValueChange(
                            PasswordFieldKey.PASSWORD,
                            it.toString()
                        )
                    }
                    .subscribe(this@PasswordUpdateFragment.uiEvents)

                // Focus events go straight to the subject, both on gaining and on losing focus, so
                // hasFocus=false marks leaving the field.
                editText.setOnFocusChangeListener { _, hasFocus ->
                    this@PasswordUpdateFragment.uiEvents.onNext(
                        PasswordUiEvent.FocusChange(
                            PasswordFieldKey.PASSWORD,
                            hasFocus
                        )
                    )
                }
            }

            findViewById<EditText>(R.id.edit_text_password_repeat).also { editText ->
                editText.textChanges()
                    .skipInitialValue()
                    .map {
                        PasswordUiEvent.ValueChange(
                            PasswordFieldKey.PASSWORD_REPEAT,
                            it.toString()
                        )
                    }
                    .subscribe(this@PasswordUpdateFragment.uiEvents)

                editText.setOnFocusChangeListener { _, hasFocus ->
                    this@PasswordUpdateFragment.uiEvents.onNext(
                        PasswordUiEvent.FocusChange(
                            PasswordFieldKey.PASSWORD_REPEAT,
                            hasFocus
                        )
                    )
                }
            }
        }
    }

    override fun showInputError(fieldKey: PasswordFieldKey) {
        when (fieldKey) {
            // The message uses min_length filled with 8, the same minimum that
            // PasswordUpdateInteractor.isPasswordValid checks; change both together, or the hint
            // will not match the rule.
            PasswordFieldKey.PASSWORD -> view!!.findViewById<TextInputLayout>(
                R.id.edit_text_layout_password
            ).error = String.format(getString(R.string.min_length), 8)

            PasswordFieldKey.PASSWORD_REPEAT -> view!!.findViewById<TextInputLayout>(
                R.id.edit_text_layout_password_repeat
            ).error = getString(R.string.should_match)
        }
    }

    override fun hideInputError(fieldKey: PasswordFieldKey) {
        when (fieldKey) {
            PasswordFieldKey.PASSWORD -> view!!.findViewById<TextInputLayout>(
                R.id.edit_text_layout_password
            ).error = null
            PasswordFieldKey.PASSWORD_REPEAT -> view!!.findViewById<TextInputLayout>(
                R.id.edit_text_layout_password_repeat
            ).error = null
        }
    }

    override fun clearInputFields() {
        // The repeat field is cleared first. Each clearFocus may emit a FocusChange with false,
        // and each setText emits an empty ValueChange, because only the initial value was skipped.
        view!!.findViewById<EditText>(R.id.edit_text_password_repeat).also {
            it.clearFocus()
            it.setText("")
        }
        view!!.findViewById<EditText>(R.id.edit_text_password).also {
            it.clearFocus()
            it.setText("")
        }
    }
}
