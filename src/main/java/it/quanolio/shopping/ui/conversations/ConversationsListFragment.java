/*
 * Shows the guest's click-and-collect conversations as a passive view. The presenter pushes lists
 * in through bindConversationsToView, and the fragment reports user actions by emitting itself on
 * the contract's static subjects (onResume, onHomeClicked, onHowToReserveClicked,
 * onListItemSelected, onConversationUpdated). onCreateView inflates the layout, configures the
 * toolbar and sets up the spinner and pull-to-refresh, and injectViews then finds the list and
 * empty-state views. Each onResume requests a reload, shows an embedded auth screen when logged
 * out, and registers a fresh broadcast receiver that onPause unregisters, so the two stay paired.
 */
package it.quanolio.shopping.ui.conversations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.auth.AuthFacade;
import it.quanolio.shopping.repository.IGuestRepository;
import it.quanolio.shopping.services.push.ConversationLocalBroadcastManager;
import it.quanolio.shopping.ui.UpdateReservationBadgeListener;
import it.quanolio.shopping.ui.base.topbar.BackButtonType;
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner;
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig;
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig;
import it.quanolio.shopping.ui.signup.auth.AuthFragment;
import it.quanolio.shopping.ui.signup.auth.AuthScreenType;

import java.util.List;

import kotlin.Lazy;
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;
import org.koin.java.KoinJavaComponent;

public class ConversationsListFragment extends ViperAiPassiveFragment<ConversationsListContract.View>
        implements ConversationsListContract.View {

    /**
     * Resolved lazily from Koin on the first getValue(), so the repository is not looked up until
     * onCreateView or updateGuestInfo needs it.
     */
    private final Lazy<IGuestRepository> guestRepository = KoinJavaComponent.inject(IGuestRepository.class);
    private RecyclerView conversationsListRecyclerView;
    private RelativeLayout emptyConversationsListLayout;
    private ProgressBar spinner;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Guest guest;
    /**
     * Replaced with a new receiver on every onResume and unregistered in onPause; it is null
     * before the first resume.
     */
    ConversationLocalBroadcastManager conversationLocalBroadcastManager;
    /**
     * Optional host callback; every use checks it for null, so the fragment works without one.
     */
    private UpdateReservationBadgeListener mUpdateReservationBadgeListener;

    /**
     * The hosting activity must implement CenteredTopBarOwner, or this cast throws
     * ClassCastException.
     */
    private void configToolbar() {
        ToolbarConfig toolbarConfig
                = new ToolbarConfig.Builder()
                .setTitle(getString(R.string.click_and_collect))
                .setBackButtonType(BackButtonType.NoBackButton.INSTANCE)
                .build();
        ((CenteredTopBarOwner) getActivity()).configTopbar(StatusbarConfig.Companion.getNoOverrides(), toolbarConfig);
    }

    /**
     * Relies on spinner having been assigned in onCreateView, since it is made visible here
     * without a lookup.
     */
    @Override
    protected void injectViews(View view) {
        super.injectViews(view);
        conversationsListRecyclerView = view.findViewById(R.id.conversations_list);
        emptyConversationsListLayout = view.findViewById(R.id.emptyConversationsListLayout);
        spinner.setVisibility(View.VISIBLE);
        Button emptyConversationsListHome = view.findViewById(R.id.emptyConversationsListHome);
        // The buttons do not navigate themselves; they emit this fragment on the contract subjects
        // and the presenter decides what happens.
        emptyConversationsListHome.setOnClickListener(view15 -> ConversationsListContract.View.onHomeClicked.onNext(ConversationsListFragment.this));
        Button emptyConversationsListHomeToReserve = view.findViewById(R.id.emptyConversationsListHomeToReserve);
        emptyConversationsListHomeToReserve.setOnClickListener(view12 -> ConversationsListContract.View.onHowToReserveClicked.onNext(ConversationsListFragment.this));
        spinner.setVisibility(View.VISIBLE);
        // The list stays hidden behind the spinner until bindConversationsToView replaces this
        // state.
        conversationsListRecyclerView.setVisibility(View.GONE);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.conversations_list_fragment, container, false);

        AppCompatActivity parent = (AppCompatActivity) getActivity();
        // With no host activity the bare layout is returned, so spinner and swipeRefreshLayout
        // stay unassigned.
        if (parent == null) return view;

        configToolbar();

        guest = guestRepository.getValue().getLocalGuest();
        spinner = view.findViewById(R.id.progressBar1);
        spinner.setVisibility(View.VISIBLE);

        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);

        // setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The pull indicator is cleared at once, and the reload is requested through the same
            // subject used on resume.
            swipeRefreshLayout.setRefreshing(false);
            ConversationsListContract.View.onResume.onNext(ConversationsListFragment.this);
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        conversationLocalBroadcastManager.unregisterLocalBroadcastManager(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Emitted before the login check, so the presenter is asked to load even when the user is
        // logged out.
        ConversationsListContract.View.onResume.onNext(this);

        View container = getView();

        if (AuthFacade.isLoggedIn()) {
            updateGuestInfo();
            container.findViewById(R.id.conversations_auth_container).setVisibility(View.GONE);
        } else {
            container.findViewById(R.id.conversations_auth_container).setVisibility(View.VISIBLE);
            // replace() swaps out any AuthFragment added on an earlier resume, so repeated resumes
            // do not stack auth screens.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.conversations_auth_container,
                            new AuthFragment(AuthScreenType.ClickAndCollect.INSTANCE)
                    )
                    .commit();
        }

        // Any received broadcast only asks the presenter to refresh; the intent contents are
        // ignored.
        conversationLocalBroadcastManager = new ConversationLocalBroadcastManager() {
            @Override
            public void onMessageReceive(Context context, Intent intent) {
                ConversationsListContract.View.onConversationUpdated.onNext(ConversationsListFragment.this);
            }
        };
        conversationLocalBroadcastManager.registerLocalBroadcastManager(getContext());
    }

    @Override
    public void setUnreadNotificationBadge(int number) {
        if (mUpdateReservationBadgeListener != null) {
            mUpdateReservationBadgeListener.setNotificationBadge(number);
        }
    }

    @NonNull
    @Override
    public ViperPresenter<ConversationsListContract.View> createPresenter() {
        return new ConversationsListPresenter();
    }

    @Override
    public void bindConversationsToView(List<ConversationViewModel> conversationList) {
        spinner.setVisibility(View.GONE);
        // A null list and an empty list are handled alike: the empty-state layout is shown and the
        // badge is reset to 0.
        if (conversationList == null || conversationList.isEmpty()) {
            emptyConversationsListLayout.setVisibility(View.VISIBLE);
            conversationsListRecyclerView.setVisibility(View.GONE);
            // The guest has no conversations, so the reservation badge is reset
            if (mUpdateReservationBadgeListener != null) {
                mUpdateReservationBadgeListener.setNotificationBadge(0);
            }

        } else {
            conversationsListRecyclerView.setVisibility(View.VISIBLE);
            emptyConversationsListLayout.setVisibility(View.GONE);

            // A new layout manager and adapter are built on every bind, so the whole list is
            // rebuilt rather than updated item by item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            conversationsListRecyclerView.setLayoutManager(layoutManager);
            conversationsListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ConversationsListAdapter adapter = new ConversationsListAdapter(getContext(), conversationList);
            conversationsListRecyclerView.setAdapter(adapter);

            // A click carries only the index into conversationList, so the screen that opens
            // depends on the list keeping this order.
            adapter.setOnClick(position
                    -> ConversationsListContract.View.onListItemSelected.onNext(new ConversationItemClicked(ConversationsListFragment.this, position)));
        }

    }


    private void updateGuestInfo() {
        // Re-reads the local guest so the field reflects a login that happened while the screen
        // was paused.
        this.guest = guestRepository.getValue().getLocalGuest();
    }

    @Override
    public RelativeLayout getEmptyConversationsListLayout() {
        return emptyConversationsListLayout;
    }

    @Override
    public void handleErrorMsg() {
        // getContext() is dereferenced directly, so this works only while the fragment is
        // attached.
        Toast.makeText(getContext(), getContext().getString(R.string.error), Toast.LENGTH_SHORT).show();
    }


    public void setUpdateReservationBadgeListener(UpdateReservationBadgeListener updateReservationBadgeListener) {
        // Set by the host; passing null turns off badge updates.
        this.mUpdateReservationBadgeListener = updateReservationBadgeListener;
    }
}
