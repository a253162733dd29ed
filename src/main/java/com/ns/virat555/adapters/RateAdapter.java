/*
 * Shows rows of digit, amount and game type, each with a delete icon that removes that row from
 * the held list. The list given to the constructor is shared, so a delete changes the caller's
 * list too. The optional OnDeleteClickListener is told about each removal afterwards.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.RateItem;

import java.util.List;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.ViewHolder> {
    private List<RateItem> rateItemList;
    private Context context;
    /**
     * Optional; rows are still removed when no listener is set.
     */
    private OnDeleteClickListener onDeleteClickListener;
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }
    public RateAdapter(Context context, List<RateItem> rateItemList) {
        this.context = context;
        this.rateItemList = rateItemList;
    }
    @NonNull
    @Override
    public RateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_jackpotsingledigit, parent, false);
        return new RateAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RateAdapter.ViewHolder holder, int position) {
        RateItem rateItem = rateItemList.get(position);
        holder.tvDigit.setText(rateItem.getDigit());
        holder.tvAmount.setText(rateItem.getAmount());
        holder.tvGameType.setText(rateItem.getGameType());

        holder.imgDeleteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position at tap time rather than the bind-time index, because
                // earlier deletes shift the rows below without rebinding them.
                int deletedPosition = holder.getAdapterPosition();
                // A second tap while the row animates out finds no position
                if (deletedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                rateItemList.remove(deletedPosition);
                // Only the removed row is animated. For example, deleting index 1 of three rows
                // shows the old index 2 at index 1 without a rebind.
                notifyItemRemoved(deletedPosition);

                if (onDeleteClickListener != null) {
                    // Called after the removal, so the index names a row that is already gone and
                    // the list is one item shorter.
                    onDeleteClickListener.onDeleteClick(deletedPosition);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return rateItemList.size();
    }
    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDigit, tvAmount, tvGameType;
        ImageView imgDeleteRow;
        public ViewHolder(View itemView) {
            super(itemView);
            tvDigit = itemView.findViewById(R.id.tvDigit);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvGameType = itemView.findViewById(R.id.tvGameType);
            imgDeleteRow = itemView.findViewById(R.id.img_deleterow);
        }
    }
}
