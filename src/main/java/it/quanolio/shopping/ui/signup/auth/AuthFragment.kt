/*
 * Hosts the auth screen in a Fragment through a ComposeView: a Koin-supplied AuthViewModel, built
 * with the given screen type, drives AuthComposable, and pause and resume reach it as events.
 */
package it.quanolio.shopping.ui.signup.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AuthFragment(authScreenType: AuthScreenType = AuthScreenType.Loyalty) : Fragment() {

  /**
   * Resolved lazily on first access; the lambda passes authScreenType to the ViewModel's Koin
   * definition.
   */
  private val viewModel: AuthViewModel by viewModel {
    parametersOf(authScreenType)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    setContent {
      QuanolioTheme {
        AuthComposable(viewModel)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    viewModel.onViewEvent(AuthUiEvent.OnPause)
  }

  /**
   * The cast assumes the host activity implements CenteredTopBarOwner, otherwise it throws
   * ClassCastException.
   */
  override fun onResume() {
    super.onResume()
    viewModel.onViewEvent(AuthUiEvent.OnResume)
    (activity as CenteredTopBarOwner).hideToolbar()
  }
}
