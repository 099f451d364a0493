package it.quanolio.shopping.ui.conversations.details;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.conversation.Message;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.sdk.models.Media;
import it.quanolio.shopping.services.images.ImageHelper;
import it.quanolio.shopping.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Callback;

public class ConversationMsgListItemAdapter extends RecyclerView.Adapter<ConversationMsgListItemAdapter.ConversationMsgAdapterViewHolder> {

	private final String SENDER_GUEST = "Guest";
	private final String SENDER_SHOP = "Shop";
	private final String SENDER_SHOP_USER = "ShopUser";

	private final Context mContext;
	private List<Message> mConversationMsgModel;

	public ConversationMsgListItemAdapter(Context context) {
		mContext = context;
		mConversationMsgModel = new ArrayList<>();
	}

	@Override
	public int getItemCount() {
		return mConversationMsgModel != null ? mConversationMsgModel.size() : 0;
	}

	@Override
	public void onBindViewHolder(@NonNull ConversationMsgAdapterViewHolder holder, int position){
		holder.conversationMsgTextView.setText(mConversationMsgModel.get(holder.getAdapterPosition()).getContent());
		holder.conversationMsgDateTextView.setText(TimeHelper.Companion.parseMsgDate(mConversationMsgModel.get(holder.getAdapterPosition()).getUpdatedAt().getTime(), mContext));
		holder.bindPost(mConversationMsgModel.get(holder.getAdapterPosition()).getPost());
		holder.setSenderLayoutShape(mConversationMsgModel.get(holder.getAdapterPosition()).getSenderType(), mContext);
	}

	@NonNull
	@Override
	public ConversationMsgAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemAdapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_msg_list_item, parent, false);
		final ConversationMsgAdapterViewHolder conversationMsgAdapterViewHolder = new ConversationMsgAdapterViewHolder(itemAdapterView);

		return conversationMsgAdapterViewHolder;
	}

	void setConversationMsgModel(List<Message> conversationMsgModel) {
		mConversationMsgModel = conversationMsgModel;
	}

	class ConversationMsgAdapterViewHolder extends RecyclerView.ViewHolder {

		ConstraintLayout constraintMsgLayout;
		ConstraintLayout constraintMsgContentLayout;
		ImageView conversationPostImageView;
		TextView conversationPostTextView;
		TextView conversationMsgTextView;
		TextView conversationMsgDateTextView;
		LinearLayout constraintMsgPostLayout;
		private final ProgressBar loadingPlaceHolder;
		private final ConstraintLayout conversationPostImageCl;

		ConversationMsgAdapterViewHolder(View view) {
			super(view);
			constraintMsgLayout = view.findViewById(R.id.conversation_msg_layout);
			constraintMsgContentLayout = view.findViewById(R.id.conversation_msg_content_layout);
			conversationPostImageView = view.findViewById(R.id.conversation_msg_post_image);
			conversationPostTextView = view.findViewById(R.id.conversation_msg_post_title);
			conversationMsgTextView = view.findViewById(R.id.conversation_msg_tv);
			conversationMsgDateTextView = view.findViewById(R.id.conversation_msg_date_tv);
			constraintMsgPostLayout = view.findViewById(R.id.conversation_msg_post_layout);
			loadingPlaceHolder = view.findViewById(R.id.progressBarPlaceHolder_msg_item);
			conversationPostImageCl = view.findViewById(R.id.cl_image_conversation_msg);
		}

		private void bindPost(RowItem.Post post) {
			if (post != null) {
				constraintMsgPostLayout.setVisibility(View.VISIBLE);
				conversationPostTextView.setText(post.getName());
				if (post.getThumbnail() != null) {loadImage(post.getThumbnail());}
			} else {constraintMsgPostLayout.setVisibility(View.GONE);}
		}

		private void setSenderLayoutShape(String senderType, Context context) {
			ConstraintSet senderConstraintSet = new ConstraintSet();
			senderConstraintSet.clone(constraintMsgLayout);

			switch (senderType) {
				case SENDER_GUEST:
					constraintMsgContentLayout.setBackground(context.getResources().getDrawable(R.drawable.conversation_guest_rounded_corners_bg));
					conversationMsgTextView.setTextColor(Color.WHITE);

					senderConstraintSet.clear(constraintMsgContentLayout.getId(), START);
					senderConstraintSet.clear(conversationMsgDateTextView.getId(), END);
					senderConstraintSet.connect(constraintMsgContentLayout.getId(), END, constraintMsgLayout.getId(), END, 0);
					senderConstraintSet.connect(conversationMsgDateTextView.getId(), START, constraintMsgContentLayout.getId(), START, 0);
					break;
				case SENDER_SHOP:
				case SENDER_SHOP_USER:
					constraintMsgContentLayout.setBackground(context.getResources().getDrawable(R.drawable.conversation_shop_rounded_corners_bg));
					conversationMsgTextView.setTextColor(context.getResources().getColor(R.color.black));
					senderConstraintSet.clear(constraintMsgContentLayout.getId(), END);
					senderConstraintSet.clear(conversationMsgDateTextView.getId(), START);
					senderConstraintSet.connect(constraintMsgContentLayout.getId(), START, constraintMsgLayout.getId(), START, 0);
					senderConstraintSet.connect(conversationMsgDateTextView.getId(), END, constraintMsgContentLayout.getId(), END, 0);
					break;
			}

			senderConstraintSet.applyTo(constraintMsgLayout);
		}

		private void loadImage(Media media) {
			ImageHelper.picassoLoadShowError(mContext, media, conversationPostImageView, loadingPlaceHolder, new Callback() {
				@Override
				public void onSuccess() {
					if (loadingPlaceHolder != null) {loadingPlaceHolder.setVisibility(View.GONE);}
				}

				@Override
				public void onError(Exception e) {
					if (loadingPlaceHolder != null) {loadingPlaceHolder.setVisibility(View.GONE);}
					conversationPostImageView.setImageResource(R.drawable.empty_state_icon_failed_to_load);

					ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(conversationPostImageView.getWidth() / 2, conversationPostImageView.getHeight() / 2);
					conversationPostImageView.setLayoutParams(param);

					ConstraintSet emptyStateSet = new ConstraintSet();
					emptyStateSet.clone(conversationPostImageCl);
					emptyStateSet.connect(conversationPostImageView.getId(), START, conversationPostImageCl.getId(), START, 0);
					emptyStateSet.connect(conversationPostImageView.getId(), TOP, conversationPostImageCl.getId(), TOP, 0);
					emptyStateSet.connect(conversationPostImageView.getId(), END, conversationPostImageCl.getId(), END, 0);
					emptyStateSet.connect(conversationPostImageView.getId(), BOTTOM, conversationPostImageCl.getId(), BOTTOM, 0);
					emptyStateSet.applyTo(conversationPostImageCl);

					// Tapping the failed image restores its size and retries loading
					conversationPostImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(conversationPostImageView.getWidth() * 2, conversationPostImageView.getHeight() * 2);
							conversationPostImageView.setLayoutParams(param);
							loadImage(media);
						}
					});
				}
			});
		}
	}
}
