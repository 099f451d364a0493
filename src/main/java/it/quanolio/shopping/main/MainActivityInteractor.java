package it.quanolio.shopping.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import ha.a_2;

import io.reactivex.p_2;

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
      a_2.a(IBluetoothCheckInManager.class);

  private final IResourceProvider resourceProvider = a_2.a(IResourceProvider.class);

  private final ILocationPermissionsChecker permissionManager =
          a_2.a(ILocationPermissionsChecker.class);

  private final IAuthFacadeAdapter authFacadeAdapter =
      a_2.a(IAuthFacadeAdapter.class);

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
    return permissionManager.canStartLocationTracking()
            && authFacadeAdapter.isLoggedIn();
  }

  @Override
  public DialogTexts getDialogTexts(String extraText) {
    return new DialogTexts(getDialogTitle(), extraText);
  }

  @Override
  public p_2<List<Conversation>> getUserConversationsList() {
    return getUserConversations();
  }

  @Override
  public p_2<RegionCheckInResult> observeCheckIns() {
    return checkInManager.observeCheckIns();
  }

  @Override
  public void stopCheckinMonitoring() {
    checkInManager.stopScanning();
  }
}
