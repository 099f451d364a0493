/*
 * Hosts the main screen: a bottom navigation bar whose menu and tab clicks are handled by the
 * app's bottom-navigation strategy, a fragment container with a back stack, a status fragment for
 * celebration animations, and persistent bottom sheets. onCreate wires the bar, picks the starting
 * tab from the launch intent, registers a conversation broadcast listener, then runs the sign-out,
 * privacy-consent, back-press and deeplink steps in that order. Start, resume, stop and
 * conversation broadcasts are emitted on the static subjects of MainActivityContract.View, and the
 * contract's badge, dialog and sound methods are what the presenter from createPresenter can call
 * back. onResume applies a one-time tab order from the intent and refreshes organization content
 * when at least one whole hour has passed since the timestamp kept in SharedPrefs.
 */
package it.quanolio.shopping.main;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.Lazy;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.auth.AuthFacade;
import it.quanolio.shopping.deeplink.BottomNavDestination;
import it.quanolio.shopping.deeplink.DeepLink;
import it.quanolio.shopping.deeplink.DeeplinkDestination;
import it.quanolio.shopping.deeplink.DeeplinkDestinationConsumer;
import it.quanolio.shopping.deeplink.DeeplinksManager;
import it.quanolio.shopping.deeplink.NewScreenDestination;
import it.quanolio.shopping.deeplink.NoDestination;
import it.quanolio.shopping.deeplink.SimpleMessageDialog;
import it.quanolio.shopping.deeplink.view.DeeplinkTransientActivity;
import it.quanolio.shopping.domain.common.usecase.dataload.IRefreshOrganizationUseCase;
import it.quanolio.shopping.factory.AppStrategiesFactory;
import it.quanolio.shopping.factory.strategies.SoundResource;
import it.quanolio.shopping.factory.strategies.SoundStrategyKt;
import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData;
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData;
import it.quanolio.shopping.repository.IGuestRepository;
import it.quanolio.shopping.services.push.ConversationLocalBroadcastManager;
import it.quanolio.shopping.ui.UpdateReservationBadgeListener;
import it.quanolio.shopping.ui.base.BaseViperAiPassiveActivity;
import it.quanolio.shopping.ui.base.topbar.BackButtonType;
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner;
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig;
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig;
import it.quanolio.shopping.ui.base.topbar.TopBarFunctionsKt;
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity;
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig;
import it.quanolio.shopping.ui.conversations.cache.UnreadConversationsNumberCache;
import it.quanolio.shopping.ui.dialogs.privacy.UpdatedTermsDialogDelegate;
import it.quanolio.shopping.ui.signup.auth.AuthActivity;
import it.quanolio.shopping.ui.signup.auth.AuthScreenType;
import it.quanolio.shopping.util.FragmentNavigation;
import it.quanolio.shopping.util.Ratings;
import it.quanolio.shopping.util.SharedPrefs;
import it.quanolio.shopping.util.events.AnalyticsEvent;
import it.quanolio.shopping.util.onboarding.OnboardingChecker;
import it.quanolio.shopping.util.status.LottieAnimationData;
import it.quanolio.shopping.util.status.ProcessStatusFragment;
import it.quanolio.shopping.util.status.ProcessStatusModel;
import it.quanolio.shopping.util.status.StatusPanelData;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.BottomSheetActivity;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.PersistentBottomSheetManager;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnCollapseListener;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnSkipListener;
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData;
import it.quanolio.shopping.util.widgets.topbar.TopBar;
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import io.reactivex.schedulers.Schedulers;
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;
import org.koin.java.KoinJavaComponent;

public class MainActivity
    extends BaseViperAiPassiveActivity<MainActivityContract.View>
    implements MainActivityContract.View, BottomSheetActivity, CenteredTopBarOwner, DeeplinkDestinationConsumer {

  /**
   * Tag under which setupProcessStateFragment adds the status fragment; getStatusFragment looks it
   * up by the same tag, so the two must stay equal.
   */
  private static final String CHECK_IN_SUCCESS_FRAGMENT_TAG = "check_in_success_fragment_tag";

  /**
   * Resolved lazily from Koin on first getValue(); setReservationItemBadge stores the latest
   * unread count here.
   */
  private final Lazy<UnreadConversationsNumberCache> unreadConversationsNumberCache =
      KoinJavaComponent.inject(UnreadConversationsNumberCache.class);

  /**
   * Passed to the bottom-navigation strategy on every tab click so that strategy can update the
   * conversations badge through setReservationItemBadge.
   */
  private final UpdateReservationBadgeListener updateReservationBadgeListener =
      this::setReservationItemBadge;

  /**
   * Owns both persistent bottom sheets shown by showConfirmPersistentBottomSheet and
   * showRedirectPersistentBottomSheet.
   */
  private final PersistentBottomSheetManager persistentBottomSheetManager =
      new PersistentBottomSheetManager();

  private ConversationLocalBroadcastManager conversationLocalBroadcastManager;
  private final CompositeDisposable disposablesBag = new CompositeDisposable();
  public BottomNavigationView bottomNavigationView;
  /**
   * Starting tab as a menu item id. It is 0 on a new instance, is read from the
   * "SELECT_STARTING_TAB" extra in onCreate, and is reset to 0 whenever the rewards tab is
   * clicked.
   */
  private int tabToSelect;
  /**
   * Whole hours since the last stored refresh. It is a field, so if the stored timestamp fails to
   * parse it keeps the value from an earlier call, which is 0 before any.
   */
  private long diffInHours;
  private final IGuestRepository guestRepository =  KoinJavaComponent.get(IGuestRepository.class);

  private final Lazy<IRefreshOrganizationUseCase> refreshShopsUseCase =
      KoinJavaComponent.inject(IRefreshOrganizationUseCase.class);

  /**
   * Refreshes organization content in the background when at least one whole hour has passed since
   * the last refresh. Integer division truncates: 90 minutes gives 5,400,000 / 3,600,000 = 1, so
   * it refreshes; 59 minutes gives 0, so it skips.
   */
  private void autoRefreshContent() {
    String lastRefreshTime = SharedPrefs.getString(SharedPrefs.Key.LastTimeContentRetrieved);
    final Date nowDate = Calendar.getInstance().getTime();
    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    if (lastRefreshTime == null) {
      diffInHours = 1; // no previous refresh stored: refresh now
    } else {
      try {
        // The pattern used here must match the one used by sdf.format below, because this method
        // both writes and reads the stored string.
        final Date lastRefreshDate = sdf.parse(lastRefreshTime);
        final long diff = nowDate.getTime() - lastRefreshDate.getTime();
        diffInHours = diff / (60 * 60 * 1000);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    // The subscription goes into disposablesBag so onDestroy can dispose it. Both success and
    // error are ignored, and the timestamp is saved right after subscribing, without waiting for
    // the result, so a failed refresh is not retried for another hour.
    if (diffInHours >= 1) {
      disposablesBag.add(refreshShopsUseCase.getValue()
          .invoke()
          .subscribeOn(Schedulers.io())
          .subscribe(() -> {
              // nothing to do on success
            }, err -> {
              // refresh errors are ignored
            }));

      // refresh the "last time" date string
      SharedPrefs.put(SharedPrefs.Key.LastTimeContentRetrieved, sdf.format(nowDate));
    }
  }

  /**
   * Shows the updated-terms dialog only when a local guest exists, the user is logged in and the
   * guest is flagged as needing to consent again.
   */
  private void checkPrivacyConsent() {

    final Guest guest = getGuest();
    if (guest != null && AuthFacade.isLoggedIn()) {
      final boolean shouldConsent = guest.getShouldConsent();
      if (shouldConsent) {
        new UpdatedTermsDialogDelegate(this).show();
      }
    }
  }

  /**
   * Back press goes through three steps. First it pops the fragment back stack if it has entries.
   * Otherwise, from any tab other than home, it switches to home. On home it shows a toast on the
   * first press and calls finishAffinity on a second press within 2000 ms.
   */
  private void configBackPress() {
    final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
          fragmentManager.popBackStack();
        } else if(bottomNavigationView.getSelectedItemId() != R.id.tab_home) {
          bottomNavigationView.setSelectedItemId(R.id.tab_home);
        }
        else {
          if (!doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(MainActivity.this, R.string.click_back_toast, Toast.LENGTH_SHORT)
                .show();
            // Clears the flag after 2000 ms, so the next press has to start the exit sequence
            // over.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
          } else {
            finishAffinity();
          }
        }
      }
    };

    // Registered with this activity as lifecycle owner, so the callback is active only while the
    // activity is at least started.
    getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
  }

  /**
   * Selects the tab given in the "SELECT_TAB_ONCE" extra and then removes that extra, so later
   * onResume calls do not select it again. It reads getIntent(), which onNewIntent replaces.
   */
  private void executeOneTimeNavOrder() {
    final Intent intent = getIntent();
    if (intent.hasExtra("SELECT_TAB_ONCE")) {
      final int whichTab = intent.getExtras().getInt("SELECT_TAB_ONCE");
      bottomNavigationView.setSelectedItemId(whichTab);
      intent.removeExtra("SELECT_TAB_ONCE");
    }
  }

  /**
   * When the launch extras carry "got_signed_out", opens the auth screen and shows a token-refresh
   * error toast. The NullPointerException catch covers an intent with no extras at all.
   */
  private void handleAutoSignOut() {
    try {
      if (getIntent().getExtras().getBoolean("got_signed_out", false)) {
        startActivity(AuthActivity.Companion.createIntent(
            this, new AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME)));
        Toast
            .makeText(this, getString(R.string.error_token_refresh_title), Toast.LENGTH_LONG)
            .show();
      }
    } catch (NullPointerException ignored) {
    }
  }

  /**
   * Registered as a field initializer because registerForActivityResult must be called before the
   * activity is started. An OK result from the transient deeplink activity runs
   * handleDeeplinkNavigation again for the next destination.
   */
  private ActivityResultLauncher<Intent> startForResult = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
          handleDeeplinkNavigation();
        }
      }
  );

  /**
   * Polls the pending deeplink from DeeplinksManager and acts on its destination. It does nothing
   * after an auto sign-out or when there is no destination. A deeplink with a mall id, or one that
   * opens a new screen, goes to DeeplinkTransientActivity. A bottom-nav destination selects its
   * tab, and a simple-message destination shows an alert.
   */
  private void handleDeeplinkNavigation () {
    Bundle extras = getIntent().getExtras();
    boolean gotSignedOut = extras != null && extras.getBoolean("got_signed_out", false);

    DeepLink deepLink = DeeplinksManager.INSTANCE.pollDestination(this);
    DeeplinkDestination destination = deepLink.getDestination();

    if (gotSignedOut || destination instanceof NoDestination) {
      // Nothing to do
      return;
    }

    // A deeplink with a mall id or to a new screen is handled by a transient activity
    boolean mallIdIsSpecified =
        deepLink.getMallId() != null || destination instanceof NewScreenDestination;
    if (mallIdIsSpecified) {
      Intent setMallAndNavigate =
          DeeplinkTransientActivity.Companion.newIntent(this, deepLink);
      startForResult.launch(setMallAndNavigate);
      return;
    }

    if (destination instanceof BottomNavDestination) {
      int resId = ((BottomNavDestination) destination).getNavItemResId();
      MenuItem navItem = bottomNavigationView.getMenu().findItem(resId);
      // The item is selected only if the current strategy's menu contains it; a destination for a
      // tab that is not in the menu is dropped.
      if (navItem != null) {
        bottomNavigationView.setSelectedItemId(resId);
      }
    } else if (destination instanceof SimpleMessageDialog) {
      SimpleMessageDialog messageDialog = (SimpleMessageDialog) destination;
      showSimpleAlertDialog(messageDialog.getTitle(), messageDialog.getMessage());
    }
  }

  /**
   * Clicking rewards resets tabToSelect to 0. The actual navigation, and any badge update through
   * the listener, are left to the bottom-navigation strategy.
   */
  private void selectBottomMenuItem(MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.tab_rewards) {
      tabToSelect = 0;
    }

    AppStrategiesFactory.Companion
        .getInstance()
        .getBottomNavigationStrategy()
        .navToClickedTab(this,
                         menuItem,
                         updateReservationBadgeListener);
  }

  /**
   * Attaches the strategy's menu before the listeners are set. onCreate calls this before
   * selecting the starting tab, so that first selection already reaches selectBottomMenuItem.
   */
  private void setBottomNavigation() {
    bottomNavigationView = findViewById(R.id.event_bottom_navigation);

    AppStrategiesFactory.Companion
        .getInstance()
        .getBottomNavigationStrategy()
        .attachMenuToBottomNavigation(bottomNavigationView);

    bottomNavigationView.setOnItemSelectedListener(menuItem -> {
      selectBottomMenuItem(menuItem);

      return true;
    });

    // Reselecting the current tab runs its navigation again only when the main fragment container
    // is empty. When a fragment is showing, reselection does nothing.
    bottomNavigationView.setOnItemReselectedListener(item -> {
      boolean shouldSelectItem =
          getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) == null;
      if(shouldSelectItem) {
        selectBottomMenuItem(item);
      }
    });
  }

  /**
   * Places a status fragment that ignores clicks under CHECK_IN_SUCCESS_FRAGMENT_TAG. commit() is
   * asynchronous, so a lookup by that tag succeeds only after the transaction has run.
   */
  private void setupProcessStateFragment () {
    ProcessStatusFragment processStateFragment = new ProcessStatusFragment();
    processStateFragment.setDisableOnClick();

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.process_status_fragment, processStateFragment, CHECK_IN_SUCCESS_FRAGMENT_TAG)
        .commit();
  }

  private void showSimpleAlertDialog (String title, String message) {
    new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setNeutralButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
        .show();
  }

  /**
   * Replaces the main container's content with a slide transition and records the change on the
   * back stack, so the back-press callback pops it before it switches tabs.
   */
  public void addFragmentToBackStack(final Fragment fragment) {
    FragmentNavigation.addSlideTransition(fragment);
    getSupportFragmentManager().beginTransaction()
                               .replace(R.id.main_fragment_container, fragment)
                               .addToBackStack(null)
                               .commit();
  }

  /**
   * quanolioToastManager comes from the base class, so it is null-checked here. showQuanolioToast
   * does not check it.
   */
  public void hideToastAndClearQueue() {
    if (quanolioToastManager != null) {
      quanolioToastManager.hideToastAndClearQueue();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    OnboardingChecker.INSTANCE.markOpenedMainActivityAsTrue();

    setBottomNavigation();

    // Try to obtain which tab should be selected from intent
    if (tabToSelect == 0) {
      try {
        // A missing extras bundle throws and is ignored, and a missing key gives 0. In both cases
        // the home tab is selected below.
        tabToSelect = getIntent().getExtras().getInt("SELECT_STARTING_TAB");
      } catch (NullPointerException ignored) {

      }
    }

    // Any value other than conversations, rewards or shops falls through to home.
    if (tabToSelect == R.id.tab_conversations) {
      bottomNavigationView.setSelectedItemId(R.id.tab_conversations);
    } else if (tabToSelect == R.id.tab_rewards) {
      bottomNavigationView.setSelectedItemId(R.id.tab_rewards);
    } else if (tabToSelect == R.id.tab_shops) {
      bottomNavigationView.setSelectedItemId(R.id.tab_shops);
    } else {
      bottomNavigationView.setSelectedItemId(R.id.tab_home);
    }

    onNewIntent(getIntent());

    Ratings ratings = new Ratings();
    if (getGuest() != null && ratings.shouldShowDialog(getGuest())) {
      ratings.showInAppReviewDialog(this);
    }

    // register broadcast listener
    conversationLocalBroadcastManager = new ConversationLocalBroadcastManager() {
      @Override
      public void onMessageReceive(final Context context, final Intent intent) {
        MainActivityContract.View.onConversationUpdated.onNext(MainActivity.this);
      }
    };
    conversationLocalBroadcastManager.registerLocalBroadcastManager(this);

    // Runs after the starting tab is selected. handleDeeplinkNavigation, further down, checks the
    // same "got_signed_out" flag and skips deeplinks in that case.
    handleAutoSignOut();

    checkPrivacyConsent();

    configBackPress();

    // Runs after the sign-out and consent checks and before the status fragment is added.
    handleDeeplinkNavigation();

    setupProcessStateFragment();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    // The inflated menu includes a delete-all-messages item, which is always hidden on this
    // screen.
    MenuItem delete = menu.findItem(R.id.deleteAllMessages);
    if (delete != null) {
      delete.setVisible(false);
    }
    return true;
  }

  @Override
  public void configToolbarBackButton(final BackButtonType backButtonType) {
    final CenteredTopBar topBar = findViewById(R.id.main_activity_toolbar);
    TopBarFunctionsKt.configToolbarBackButton(this, topBar.getToolbar(), backButtonType);
  }

  @Override
  public void configTopbar(
      final StatusbarConfig statusbarConfig, final ToolbarConfig toolbarConfig) {
    final TopBar topBar = findViewById(R.id.main_activity_toolbar);
    TopBarFunctionsKt.configTopBar(this, topBar, statusbarConfig, toolbarConfig);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Disposes any refresh still running. The broadcast listener registered in onCreate is then
    // unregistered.
    disposablesBag.dispose();

    // unregister broadcast
    conversationLocalBroadcastManager.unregisterLocalBroadcastManager(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar's up button goes through onBackPressed and so through the back-press callback.
    // The method returns false for every item.
    if (id == android.R.id.home) {
      onBackPressed();
    }
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The one-time tab order runs before the refresh and before onResume is emitted, so
    // subscribers see the tab already selected.
    executeOneTimeNavOrder();

    autoRefreshContent();

    // fire
    MainActivityContract.View.onResume.onNext(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // fire
    MainActivityContract.View.onStart.onNext(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // fire
    MainActivityContract.View.onStop.onNext(this);
  }

  @Override
  public void playEarnedPointsSound () {
    // Play sound, if any
    SoundResource earnPointsSound =
        AppStrategiesFactory.Companion.getInstance().getSoundStrategy().getEarnPoints();
    if (earnPointsSound  != null) {
      SoundStrategyKt.play(earnPointsSound, getContext());
    }
  }

  /**
   * Shows msgCount on the conversations tab, or no badge when msgCount is 0 or less, and stores
   * the count in the unread cache. If the conversations item is not in the menu, it does nothing,
   * including the cache update.
   */
  void setReservationItemBadge(final int msgCount) {
    bottomNavigationView = findViewById(R.id.event_bottom_navigation);

    final BottomNavigationItemView bottomNavigationItemView =
        bottomNavigationView.findViewById(R.id.tab_conversations);

    if (bottomNavigationItemView != null) {

      View reservationBadgeInfo = getLayoutInflater().inflate(
          R.layout.component_tabbar_badge,
          bottomNavigationItemView,
          false);

      // Removes the view at child index 2, where a badge added by an earlier call sits, so
      // repeated calls do not stack badges.
      if (bottomNavigationItemView.getChildCount() > 1) {
        bottomNavigationItemView.removeView(bottomNavigationItemView.getChildAt(2));
      }

      if (msgCount > 0) {
        TextView tvNotificationsBadge =
            reservationBadgeInfo.findViewById(R.id.notificationsBadgeTextView);
        tvNotificationsBadge.setText(String.valueOf(msgCount));

        bottomNavigationItemView.addView(reservationBadgeInfo);
      }
      unreadConversationsNumberCache.getValue().setUnReadMsg(msgCount);
    }
  }

  @Override
  public void setUnreadNotificationBadge(final int msgCount) {
    setReservationItemBadge(msgCount);
  }

  @Override
  public void showConfirmPersistentBottomSheet(
      final ConfirmableBottomSheetData sheetData,
      final OnCollapseListener collapseListener) {
    persistentBottomSheetManager.showConfirmPersistentBottomSheet(findViewById(R.id.persistent_sheet_confirm),
                                                                  sheetData,
                                                                  collapseListener);
  }

  @Override
  public void showDialog(
      final String title,
      final String msg,
      final RowRewardCardConfig config) {
    // A reward card config opens the full-screen success activity. Without one, the animation
    // plays in the status fragment.
    if(config != null) {
      final Intent intent =
          ActionRewardSuccessScreenActivity.Companion.newIntent(this, title, msg, config);
      startActivity(intent);
    } else {
      showCelebrationAnimation(title, msg);
    }
  }

  @Override
  public void showRedirectPersistentBottomSheet(
      final RedirectingBottomSheetData sheetData,
      final OnCollapseListener collapseListener,
      final OnSkipListener skipListener) {
    // Unlike the confirm sheet, the redirect sheet is also given the bottom navigation view.
    persistentBottomSheetManager.showRedirectPersistentBottomSheet(findViewById(it.quanolio.epe.R.id.persistent_sheet_redirect),
                                                                   bottomNavigationView,
                                                                   sheetData,
                                                                   collapseListener,
                                                                   skipListener);
  }

  public void showQuanolioToast(final QuanolioToastData quanolioToastInformation) {
    quanolioToastManager.show(quanolioToastInformation);
  }

  @Override
  public void showToolbar() {
    TopBarFunctionsKt.showToolbar(this);
  }

  @Override
  public void hideToolbar() {
    TopBarFunctionsKt.hideToolbar(this);
  }

  @Override
  public int getToastContainerId() {
    return R.id.main_fragment_container;
  }

  @NonNull
  @Override
  public ViperPresenter<MainActivityContract.View> createPresenter() {
    return new MainActivityPresenter();
  }

  /**
   * Set by the first back press on the home tab and cleared 2000 ms later by the posted Handler
   * task.
   */
  boolean doubleBackToExitPressedOnce = false;

  public BottomNavigationView getBottomNavigationView() {
    return bottomNavigationView;
  }

  /**
   * Reads the guest from the repository on every call and may return null; callers here check for
   * null.
   */
  public Guest getGuest() { return guestRepository.getLocalGuest(); }

  private ProcessStatusFragment getStatusFragment() {
    return (ProcessStatusFragment) getSupportFragmentManager().findFragmentByTag(CHECK_IN_SUCCESS_FRAGMENT_TAG);
  }

  /**
   * Plays the point-celebration Lottie animation with the given title and description in the
   * fragment found by tag. It relies on the transaction from setupProcessStateFragment having
   * already been committed.
   */
  private void showCelebrationAnimation(String title, String desc) {
    final ProcessStatusFragment fragment = getStatusFragment();
    ProcessStatusModel checkinCompletedModel = new ProcessStatusModel(
        new StatusPanelData(
            new LottieAnimationData(R.raw.point_celebration, true, null),
            title,
            desc),
        null,
        false,
        500L,
        true);

    fragment.show(checkinCompletedModel);
  }

}
