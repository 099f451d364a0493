package it.quanolio.shopping.ui.conversations;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter;

import io.reactivex.Observable;

import it.quanolio.shopping.api.model.conversation.Conversation;
import it.quanolio.shopping.ui.conversations.cache.UnreadConversationsNumberCache;
import it.quanolio.shopping.util.events.model.Events;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.koin.java.KoinJavaComponent;

public class ConversationsListPresenter
        extends BaseRxPresenter<ConversationsListContract.View, ConversationsListContract.Interactor, ConversationsListContract.Routing> {

    private final Lazy<UnreadConversationsNumberCache> unreadConversationsNumberCache = KoinJavaComponent.inject(UnreadConversationsNumberCache.class);
    private List<ConversationViewModel> conversationViewModelList;

    @NonNull
    @Override
    public ConversationsListContract.Interactor createInteractor() {
        return new ConversationsListInteractor();
    }

    @NonNull
    @Override
    public ConversationsListContract.Routing createRouting() {
        return new ConversationsListRouting();
    }

    ConversationsListPresenter() {
    }

    private void displayList(List<Conversation> conversations) {
        getInteractor().setUserCacheData(conversations);
        conversationViewModelList = mapModelToViewModel(conversations);
        getView().bindConversationsToView(conversationViewModelList);
    }

    @Override
    public void attachView(ConversationsListContract.View view) {
        super.attachView(view);

        if (getView() != null) {
            getView().setUnreadNotificationBadge(unreadConversationsNumberCache.getValue().getUnReadMsg());
            if(conversationViewModelList != null){
                getView().bindConversationsToView(conversationViewModelList);
            }
        }

        addSubscription(Observable.merge(ConversationsListContract.View.onResume, ConversationsListContract.View.onConversationUpdated)
                .observeOn(Schedulers.io())
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(fragment -> {
                    return getInteractor().getUserConversationsList();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversations -> {
                            if (getView() != null) {
                                displayList(conversations);
                            }
                        },
                        throwable -> {
                            if (getView() != null) {
                                getView().handleErrorMsg();
                            }
                            throwable.printStackTrace();
                        }));

        addSubscription(ConversationsListContract.View.onHomeClicked
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHomeClicked));

        addSubscription(ConversationsListContract.View.onHowToReserveClicked
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHowToReserveClicked));

        addSubscription(ConversationsListContract.View.onListItemSelected
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemClicked -> {
                    onListItemSelected(itemClicked.getFragment(), itemClicked.getIndex());
                }));
    }


    private void onHomeClicked(Fragment fragment) {
        getRouting().goToHomeFragment(fragment.getActivity());
    }

    private void onHowToReserveClicked(Fragment fragment) {
        Events.showReservationIntroList();
        getRouting().goToReservationGuideUp(fragment.getActivity());

    }

    private void onListItemSelected(Fragment fragment, int position) {
        getRouting().goToConversationsDetailsActivity(fragment, position);
    }

    List<ConversationViewModel> mapModelToViewModel(List<Conversation> conversations) {

        List<ConversationViewModel> conversationViewModels = new ArrayList<>();

        if (conversations != null && !conversations.isEmpty()) {

            int unReadMsg = 0;
            for (Conversation c : conversations) {
                boolean isReadConversation = getInteractor().isRead(c);
                ConversationViewModel model = new ConversationViewModel(c, isReadConversation);
                if (!isReadConversation) {
                    unReadMsg++;
                }
                conversationViewModels.add(model);
            }
            if (getView() != null) {
                getView().setUnreadNotificationBadge(unReadMsg);
            }
        }
        return conversationViewModels;
    }

}
