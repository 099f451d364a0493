/*
 * Binds a private copy of a list of conversation view models to reusable list rows.
 * onCreateViewHolder inflates a row, whose holder looks up its five views once. onBindViewHolder
 * fills them from the model at the holder's position: shop and post names, a bold title for unread
 * items, dimming for read and resolved ones, a Picasso thumbnail, and a status line whose text and
 * color follow the reservation state. Taps go to a listener set through setOnClick, with the row
 * position as argument. Because rows are recycled, each bind resets the typeface, alpha and image
 * it may have changed before.
 */
package it.quanolio.shopping.ui.conversations;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.quanolio.shopping.R;

import java.util.ArrayList;
import java.util.List;

public class ConversationsListAdapter extends RecyclerView.Adapter<ConversationsListAdapter.ConversationsAdapterViewHolder> {

    //Ivars
    private final Context context;
    /**
     * Copy made in the constructor, so later changes to the caller's list never reach the adapter;
     * only get and size are used on it here.
     */
    private final List<ConversationViewModel> conversationViewModel;
    /**
     * Stays null until setOnClick is called; row listeners read it only when tapped, so it may be
     * set after binding but must be set before the first tap.
     */
    private OnConversationsItemClicked onClick;

    /**
     * The ArrayList copy constructor throws on a null list, so callers must pass a list, possibly
     * empty.
     */
    ConversationsListAdapter(Context context, List<ConversationViewModel> conversationsList) {
        this.context = context;
        conversationViewModel = new ArrayList<>(conversationsList);
    }

    @Override
    public int getItemCount() {
        if (conversationViewModel != null) {
            return conversationViewModel.size();
        }
        return 0;
    }

    /**
     * Every model lookup here uses getAdapterPosition rather than the i argument.
     */
    @Override
    public void onBindViewHolder(@NonNull ConversationsAdapterViewHolder conversationsAdapterViewHolder, int i) {
        //Not read items are should be visually recognizable
        conversationsAdapterViewHolder.conversationShopNameTextView.setText(conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).getShopName());
        conversationsAdapterViewHolder.conversationPostTextView.setText(conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).getPostName());
        // setOnClickListener also makes the view clickable again, which undoes a
        // setClickable(false) from an earlier bind of this recycled row before the resolved check
        // below runs.
        conversationsAdapterViewHolder.constraintLayout.setOnClickListener(v -> onClick.onConversationsClick(conversationsAdapterViewHolder.getAdapterPosition()));
        // Unread items get a bold title at full opacity.
        if (!conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).isRead()) {
            conversationsAdapterViewHolder.conversationPostTextView.setTypeface(null, Typeface.BOLD);
            conversationsAdapterViewHolder.constraintLayout.setAlpha(1f);
        } else {
            //not bold
            conversationsAdapterViewHolder.conversationPostTextView.setTypeface(null, Typeface.NORMAL);
            // Alpha is reset to 1 so a recycled row dimmed for another conversation looks normal,
            // unless the check below dims it again.
            conversationsAdapterViewHolder.constraintLayout.setAlpha(1f);

            // Only read items reach this check, so an unread resolved conversation stays fully
            // opaque and clickable.
            if (ReservationState.isResolved(conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).getState().getState())) {
                conversationsAdapterViewHolder.constraintLayout.setAlpha(0.5f);
                conversationsAdapterViewHolder.constraintLayout.setClickable(false);
            }
        }

        // A present URL is loaded, resized to 92 by 92 pixels and center-cropped into the image
        // view.
        if (conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).getThumbnailUrl() != null) {
            Picasso.get()
                    .load(conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).getThumbnailUrl())
                    .resize(92, 92)
                    .centerCrop()
                    .into(conversationsAdapterViewHolder.conversationPostImageView);
        } else {
            // Cancelling first stops an earlier load started for this reused holder from filling
            // the image after it has been cleared.
            Picasso.get().cancelRequest(conversationsAdapterViewHolder.conversationPostImageView);
            conversationsAdapterViewHolder.conversationPostImageView.setImageDrawable(null);
        }

        // Each state sets both the status text and its color; WAITING_FOR_GUEST uses the state
        // color, while the other fixed states use the medium color.
        switch (conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).getState()) {
            case NOT_PICKED_UP:
                conversationsAdapterViewHolder.conversationStatusTextView.setText(context.getResources().getText(R.string.not_picked_up));
                conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.medium));
                break;
            case SHOP_DECLINED:
                conversationsAdapterViewHolder.conversationStatusTextView.setText(context.getResources().getText(R.string.canceled_by_store));
                conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.medium));
                break;
            case GUEST_CANCELED:
                conversationsAdapterViewHolder.conversationStatusTextView.setText(context.getResources().getText(R.string.canceled_by_you));
                conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.medium));
                break;
            case PICKED_UP:
                conversationsAdapterViewHolder.conversationStatusTextView.setText(context.getResources().getText(R.string.picked_up));
                conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.medium));
                break;
            case WAITING_FOR_GUEST:
                conversationsAdapterViewHolder.conversationStatusTextView.setText(context.getResources().getText(R.string.new_msg));
                conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.state));
                break;
            case WAITING_FOR_SHOP:
                conversationsAdapterViewHolder.conversationStatusTextView.setText(context.getResources().getText(R.string.waiting_on_a_response));
                conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.medium));
                break;
            case UNKNOWN:
                conversationsAdapterViewHolder.conversationStatusTextView.setText(context.getResources().getText(R.string.unknown_state));
                conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.medium));
                break;
            case READY_FOR_PICKUP:
            // Both states show the same text: the ready-for-pickup string, a dash, then the
            // remaining time.
            case RFP_WFS:
                String stringBuilder = context.getResources().getText(R.string.ready_for_pickup).toString() + " - ";
                // Example: hoursLeft 30 formats x_hours_left with 30, exactly 1 uses
                // one_hour_left, and 0 or a negative value falls to less_than_one_hour_left.
                if (conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).hoursLeft() > 1) {
                    stringBuilder = stringBuilder + context.getString(R.string.x_hours_left, conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).hoursLeft());
                } else if (conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).hoursLeft() == 1) {
                    stringBuilder = stringBuilder + context.getString(R.string.one_hour_left);
                } else {
                    stringBuilder = stringBuilder + context.getString(R.string.less_than_one_hour_left);
                }
                conversationsAdapterViewHolder.conversationStatusTextView.setText(stringBuilder);
                // Urgency color: 5 hours gives red, 12 gives orange, 30 gives green; the last test
                // covers every value the first two reject, so one color is always set.
                if (conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).hoursLeft() < 6) {
                    conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.red));
                } else if (conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).hoursLeft() < 24) {
                    conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.orange));
                } else if (conversationViewModel.get(conversationsAdapterViewHolder.getAdapterPosition()).hoursLeft() >= 24) {
                    conversationsAdapterViewHolder.conversationStatusTextView.setTextColor(context.getResources().getColor(R.color.green));
                }
                break;
            // A state not matched above leaves the status text and color as the view last showed
            // them.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public ConversationsAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflation uses the parent's context, not the field.
        Context context = viewGroup.getContext();
        int layoutIdForListItem = R.layout.conversation_list_item;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout parameters.
        View view = inflater.inflate(layoutIdForListItem, viewGroup, false);
        return new ConversationsAdapterViewHolder(view);
    }

    void setOnClick(OnConversationsItemClicked onClick) {
        this.onClick = onClick;
    }

    /**
     * The int passed is the adapter position at tap time, which indexes the list the adapter was
     * built from.
     */
    public interface OnConversationsItemClicked {
        void onConversationsClick(int id);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every bind.
     */
    class ConversationsAdapterViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout constraintLayout;
        ImageView conversationPostImageView;
        TextView conversationShopNameTextView;
        TextView conversationPostTextView;
        TextView conversationStatusTextView;

        ConversationsAdapterViewHolder(View view) {
            super(view);
            conversationPostImageView = view.findViewById(R.id.conversation_post_image);
            conversationShopNameTextView = view.findViewById(R.id.conversation_shop_name);
            conversationPostTextView = view.findViewById(R.id.conversation_post_tv);
            conversationStatusTextView = view.findViewById(R.id.conversation_status_tv);
            // Root layout of the row; it receives the click listener, the alpha and the clickable
            // flag.
            constraintLayout = view.findViewById(R.id.conversation_list_item_layout);
        }
    }
}
