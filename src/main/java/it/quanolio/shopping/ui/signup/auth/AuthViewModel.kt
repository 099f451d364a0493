/*
 * Builds the auth screen's state once, from the screen type and the auth methods the strategy
 * offers, and exposes it as a read-only StateFlow. Views report clicks and resume or pause through
 * onViewEvent, which turns them into navigation events or analytics logs. Each method's button
 * carries a ButtonClicked event with that method, so a click comes back here and is routed by
 * method. Sign-up and custom methods go through a terms dialog first. The matching
 * TermsDialogAccepted event then leads to the actual sign-up or custom destination.
 */
package it.quanolio.shopping.ui.signup.auth

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.auth.AuthMethod
import it.quanolio.shopping.factory.strategies.auth.AuthStrategy
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy
import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.AnalyticsEvent.SkipType
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.onboarding.OnboardingRouting
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthViewModel(
    private val authScreenType: AuthScreenType,
    private val authStrategy: AuthStrategy,
    private val signInConfig: SignInScreenConfig,
    private val onboardingStrategy: OnboardingStrategy,
    private val eventsLogger: IEventsLogger,
    private val organizationRepository: IOrganizationRepository
): NavigationViewModel<AuthDestinations>() {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this state is
     * built before the init block below runs. Nothing in this class assigns a new value
     * afterwards.
     */
    private val _uiState = MutableStateFlow(getAuthConfig())
    val uiState = _uiState.asStateFlow()

    init {
        // InContext is matched by type rather than by equality because it carries data, such as
        // openedFrom.
        OnboardingRouting.setInContext(authScreenType is AuthScreenType.InContext)
    }

    /**
     * Every branch uses the same background config and the same buttons, in the order the strategy
     * returns its methods. Only the title and the flags differ: Welcome alone shows skip, and
     * InContext alone shows close.
     */
    private fun getAuthConfig(): AuthState {
        return when (authScreenType) {
            AuthScreenType.ClickAndCollect -> {
                AuthState(
                    signInConfig = signInConfig,
                    buttons = authStrategy.getMethods().map { it.toButton() },
                    title = L10n(R.string.reservations_sign_up_title),
                )
            }
            AuthScreenType.Loyalty -> {
                AuthState(
                    signInConfig = signInConfig,
                    buttons = authStrategy.getMethods().map { it.toButton() },
                    title = L10n(R.string.login_title, Plural.points(PluralType.NonCounted())),
                )
            }
            // The welcome title falls back to an empty organization name when there is no
            // organization or its name is null.
            AuthScreenType.Welcome -> {
                AuthState(
                    signInConfig = signInConfig,
                    buttons = authStrategy.getMethods().map { it.toButton() },
                    title = L10n(R.string.welcome_title, organizationRepository.getOrganization()?.name.orEmpty()),
                    skip = true
                )
            }
            is AuthScreenType.InContext -> {
                AuthState(
                    signInConfig = signInConfig,
                    buttons = authStrategy.getMethods().map { it.toButton() },
                    title = L10n(R.string.sign_in),
                    close = true
                )
            }
        }
    }

    /**
     * Chooses the analytics screen for this screen type; for example, ClickAndCollect is logged as
     * SIGN_IN_CONVERSATIONS.
     */
    private fun getScreen(): ScreenEnum {
        return when (authScreenType) {
            AuthScreenType.ClickAndCollect -> {
                ScreenEnum.SIGN_IN_CONVERSATIONS
            }
            AuthScreenType.Loyalty -> {
                ScreenEnum.SIGN_IN_LOYALTY
            }
            AuthScreenType.Welcome -> {
                ScreenEnum.WELCOME
            }
            is AuthScreenType.InContext -> {
                ScreenEnum.SIGN_IN
            }
        }
    }

    /**
     * The base text is empty, and every branch below replaces it. onClickEvent wraps this method,
     * so the click returns to onViewEvent carrying the same method.
     */
    private fun AuthMethod.toButton(): AuthState.Button {
        // Every button starts with the e-mail button colors; custom methods bring their own
        val button = AuthState.Button(
            text = "",
            backgroundColor = signInConfig.getEmailButtonConfig().background,
            textColor = signInConfig.getEmailButtonConfig().textColor,
            onClickEvent = AuthUiEvent.ButtonClicked(this)
        )
        return when (this) {
            AuthMethod.EmailBoth -> {
                button.copy(text = L10n(R.string.continue_with_email))
            }
            AuthMethod.EmailSignIn -> {
                button.copy(text = L10n(R.string.sign_in))
            }
            AuthMethod.EmailSignUp -> {
                button.copy(text = L10n(R.string.sign_up))
            }
            is AuthMethod.Custom -> {
                // A custom method replaces the title and both colors, so only the click event is
                // kept from the base button.
                button.copy(
                    text = customAuth.getTitle(),
                    backgroundColor = customAuth.getBackgroundColor(),
                    textColor = customAuth.getTextColor()
                )
            }
        }
    }

    /**
     * Emits at most one navigation event per call. Resume and pause only log analytics.
     */
    fun onViewEvent(event: AuthUiEvent) {
        when (event) {
            AuthUiEvent.SkipClicked -> {
                eventsLogger.logSimpleEvent(SkipType.AUTHENTICATION)
                // After a skip, the user is sent to category following if the onboarding strategy
                // asks for it. Otherwise they go to the main destination on the strategy's tab.
                if (onboardingStrategy.followByCategory) emitNavigationEvent(AuthDestinations.FollowCategories)
                else emitNavigationEvent(AuthDestinations.MainDestination(onboardingStrategy.tabAfterWelcome))
            }
            is AuthUiEvent.ButtonClicked -> {
                when (event.method) {
                    AuthMethod.EmailBoth -> {
                        emitNavigationEvent(AuthDestinations.EmailBottomSheet)
                    }
                    AuthMethod.EmailSignIn -> {
                        emitNavigationEvent(AuthDestinations.EmailSignIn)
                    }
                    // Sign-up does not navigate straight away; the terms dialog is shown first
                    // with the method. TermsDialogAccepted below carries that method on to its
                    // destination.
                    AuthMethod.EmailSignUp -> {
                        emitNavigationEvent(AuthDestinations.TermsDialog(event.method))
                    }
                    is AuthMethod.Custom -> {
                        emitNavigationEvent(AuthDestinations.TermsDialog(event.method))
                    }
                }
            }
            is AuthUiEvent.TermsDialogAccepted -> {
                // Only EmailSignUp and Custom lead anywhere after terms are accepted. For example,
                // TermsDialogAccepted(EmailSignIn) emits nothing.
                when (val m = event.method) {
                    AuthMethod.EmailSignUp -> {
                        emitNavigationEvent(AuthDestinations.EmailSignUp)
                    }
                    is AuthMethod.Custom -> {
                        emitNavigationEvent(AuthDestinations.CustomDestination(m.customAuth))
                    }
                    else -> Unit
                }
            }
            AuthUiEvent.OnResume -> {
                // Screen-start logging here pairs with screen-stop logging on pause, and both use
                // the same screen from getScreen.
                eventsLogger.logScreenStarted(getScreen())
            }
            AuthUiEvent.OnPause -> {
                // Only the in-context screen also logs where it was opened from. The smart cast to
                // InContext works because authScreenType is a private val.
                when(authScreenType) {
                    is AuthScreenType.InContext -> eventsLogger.logScreenStopped(getScreen(), authScreenType.openedFrom)
                    else -> eventsLogger.logScreenStopped(getScreen())
                }
            }
        }
    }
}
