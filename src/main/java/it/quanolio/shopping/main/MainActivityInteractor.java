/*
 * Implements the main screen's interactor by delegating to Koin-provided services. Check-in
 * observation and Bluetooth scanning go through the Bluetooth check-in manager, the conversation
 * list comes from the inherited GetConversationsListInteractor, and first-launch and first-login
 * actions go to Ratings and AuthFacade.
 */
package it.quanolio.shopping.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import org.koin.java.KoinJavaComponent;

import io.reactivex.Observable;
import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.auth.AuthFacade;
import it.quanolio.shopping.auth.IAuthFacadeAdapter;
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager;
import it.quanolio.shopping.monitoring.RegionCheckInResult;
import it.quanolio.shopping.ui.conversations.ConversationReadStatus;
import it.quanolio.shopping.ui.conversations.GetConversationsListInteractor;
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker;
import it.quanolio.shopping.util.Ratings;
import it.quanolio.shopping.util.pluralization.Plural;
import it.quanolio.shopping.util.pluralization.PluralType;
import it.quanolio.shopping.util.resource.IResourceProvider;

import java.util.List;

public class MainActivityInteractor extends GetConversationsListInteractor implements MainActivityContract.Interactor {

  private final IBluetoothCheckInManager checkInManager =
      KoinJavaComponent.get(IBluetoothCheckInManager.class);

  private final IResourceProvider resourceProvider = KoinJavaComponent.get(IResourceProvider.class);

  private final ILocationPermissionsChecker permissionManager =
          KoinJavaComponent.get(ILocationPermissionsChecker.class);

  private final IAuthFacadeAdapter authFacadeAdapter =
      KoinJavaComponent.get(IAuthFacadeAdapter.class);

  /**
   * Fills the "new points" string with the plural points label, using the non-counted form because
   * no number is shown.
   */
  private String getDialogTitle() {
    String pointsLabel =
        Plural.Companion.points(new PluralType.NonCounted());

    String obtainedPoints = String.format(resourceProvider.getString(R.string.you_got_new_points),
            pointsLabel);

    return obtainedPoints;
  }

  @Override
  public boolean attemptFirstLoginAction (Context activityContext) {
    if (AuthFacade.isLoggedIn()) {
      AuthFacade.attemptFirstLoginAction(activityContext);
    }
    return true;
  }

  @Override
  public boolean isRead(final Conversation conversation) {
    // Replaces the inherited read-status holder before each check, so every call starts from a
    // fresh ConversationReadStatus.
    savedUnreadConversation = new ConversationReadStatus();
    return isReadConversation(conversation);
  }

  @Override
  public void registerFirstLaunch() {
    Ratings ratings = new Ratings();
    ratings.registerFirstLaunch();
  }

  @Override
  public void startCheckinMonitoring() {
    // Start scanning only if the device has a bluetooth adapter
    BluetoothAdapter bleAdapterIfAvailable = BluetoothAdapter.getDefaultAdapter();
    if (bleAdapterIfAvailable != null) {
      checkInManager.startScanning();
    }
  }

  @Override
  public boolean canStartLocationTracking () {
    // Location tracking needs both the location permissions and a logged-in user; either one
    // failing gives false.
    return permissionManager.canStartLocationTracking()
            && authFacadeAdapter.isLoggedIn();
  }

  @Override
  public DialogTexts getDialogTexts(String extraText) {
    // The title is always the points message, and extraText becomes the second text unchanged.
    return new DialogTexts(getDialogTitle(), extraText);
  }

  @Override
  public Observable<List<Conversation>> getUserConversationsList() {
    return getUserConversations();
  }

  @Override
  public Observable<RegionCheckInResult> observeCheckIns() {
    return checkInManager.observeCheckIns();
  }

  @Override
  public void stopCheckinMonitoring() {
    checkInManager.stopScanning();
  }
}
