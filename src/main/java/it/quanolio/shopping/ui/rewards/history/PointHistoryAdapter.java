/*
 * Shows a user's points history as a RecyclerView list, one row per transaction, with the signed
 * point change coloured red or green, a label, the creation date and a running balance. The
 * balance comes from a second list read at the same position, so the two lists must line up index
 * by index. Each bind writes the transaction and balance into the holder and then fills its four
 * text views from them.
 */
package it.quanolio.shopping.ui.rewards.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmObject;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.guest.Action;
import it.quanolio.shopping.api.model.guest.PointsTransaction;
import it.quanolio.shopping.api.model.guest.Redemption;
import it.quanolio.shopping.util.pluralization.PluralType;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class PointHistoryAdapter extends RecyclerView.Adapter<PointHistoryAdapter.ViewHolder> {

    /**
     * Rows to show; the adapter position indexes both this list and balancesList.
     */
    private final List<PointsTransaction> pointsTransactionList;
    /**
     * Balance shown on each row, matched by index, so it needs at least as many entries as the
     * transaction list or get throws while binding.
     */
    private final List<Integer> balancesList;
    private final Context context;

    PointHistoryAdapter(List<PointsTransaction> pointsTransactionList, Context context, List<Integer> balancesList) {
        this.pointsTransactionList = pointsTransactionList;
        this.balancesList = balancesList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPointAction;
        TextView tvPointDate;
        TextView tvPointDetails;
        TextView tvPointBalance;

        /**
         * Set on every bind, so they always hold the row the holder last showed.
         */
        private PointsTransaction pointsTransaction;
        private Integer balance;

        public ViewHolder(View itemView) {
            super(itemView);

            this.tvPointAction = itemView.findViewById(R.id.tv_point_action);
            this.tvPointDate = itemView.findViewById(R.id.tv_point_date);
            this.tvPointDetails = itemView.findViewById(R.id.tv_point_details);
            this.tvPointBalance = itemView.findViewById(R.id.tv_point_balance);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_history_item, parent, false);

        return new ViewHolder(contactView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.pointsTransaction = pointsTransactionList.get(position);
        holder.balance = balancesList.get(position);

        //skip transactions that are no longer valid (e.g. deleted)
        if(holder.pointsTransaction instanceof RealmObject) {
            // Returning here leaves the recycled views with whatever text they held for their
            // previous row.
            if (!((RealmObject) holder.pointsTransaction).isValid()) return;
        }

        int value = holder.pointsTransaction.getValue();

        // Zero takes the else branch and shows "+0"; a negative value already carries its minus
        // sign, so -50 gives "-50 ..." in red and 50 gives "+50 ..." in green.
        if (value < 0) {
            holder.tvPointDetails.setText(value + " " + it.quanolio.shopping.util.pluralization.Plural.Companion.points(new PluralType.Counted(value)));
            holder.tvPointDetails.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tvPointDetails.setText("+" + value + " " + it.quanolio.shopping.util.pluralization.Plural.Companion.points(new PluralType.Counted(value)));
            holder.tvPointDetails.setTextColor(context.getResources().getColor(R.color.green));
        }

        // A transaction that is neither type leaves the action text unchanged from the holder's
        // previous row.
        if(holder.pointsTransaction instanceof Action) {
            holder.tvPointAction.setText(((Action)holder.pointsTransaction).getSubjectText());
        } else if(holder.pointsTransaction instanceof Redemption) {
            holder.tvPointAction.setText(holder.pointsTransaction.getDescription());
        }

        Date createdAt = holder.pointsTransaction.getCreatedAt();
        // Medium date style with short time style, in the default locale.
        String formattedDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(createdAt);
        holder.tvPointDate.setText(formattedDate);

        // The balance is boxed, so a null entry in balancesList throws here.
        holder.tvPointBalance.setText(holder.balance.toString() + " " + it.quanolio.shopping.util.pluralization.Plural.Companion.points(new PluralType.Counted(holder.balance)));
    }

    @Override
    public int getItemCount() {
        // An IllegalStateException from size() is reported as zero rows rather than propagated.
        try {
            return pointsTransactionList.size();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
