/*
 * Shows one editable row per open time, with first and second rate fields and a submit button.
 * Each submit goes to the RatesItemClickListener given to the constructor. The fields are filled
 * from the list on every bind and read back only when the button is tapped, so the listener
 * receives whatever the user typed.
 */
package com.ns.virat555.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.RatesItem;

import java.util.List;

public class RatesAdapterUpdate extends RecyclerView.Adapter<RatesAdapterUpdate.ViewHolder> {

    /**
     * position arrives as a decimal string, for example "0" for the first row, along with the two
     * rate texts.
     */
    public interface RatesItemClickListener {
        void onRateItemClick(String position, String firstRate, String secondRate);
    }
    private List<RatesItem> ratesItemList;
    /**
     * Called without a null check, so the constructor must be given a non-null listener.
     */
    private RatesAdapterUpdate.RatesItemClickListener listener;

    public RatesAdapterUpdate(List<RatesItem> ratesItemList, RatesAdapterUpdate.RatesItemClickListener listener) {
        this.ratesItemList = ratesItemList;
        this.listener = listener;
    }
    @NonNull
    @Override
    public RatesAdapterUpdate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_rates_update, parent, false);
        return new RatesAdapterUpdate.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RatesAdapterUpdate.ViewHolder holder, int position) {
        RatesItem ratesItem = ratesItemList.get(position);
        holder.tvOpenTime.setText(ratesItem.getOpenTime());
        holder.tvFirstRate.setText(ratesItem.getFirstRate());
        // A second rate of "-" starts out blank, so submitting that row untouched sends "" as the
        // second rate.
        if (ratesItem.getSecondRate().equals("-")){
            holder.tvSecondRate.setText("");
        } else {
            holder.tvSecondRate.setText(ratesItem.getSecondRate());
        }
        // A new lambda is set on each bind, so a recycled holder reports its current row.
        holder.btn_submit.setOnClickListener(v -> {
            String first_rates = String.valueOf(holder.tvFirstRate.getText());
            String second_rates = String.valueOf(holder.tvSecondRate.getText());
            // position is the bind-time index. For example, the row at index 3 with fields "9.5"
            // and "95" sends ("3", "9.5", "95").
            listener.onRateItemClick(String.valueOf(position), first_rates, second_rates);
        });
    }
    @Override
    public int getItemCount() {
        return ratesItemList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOpenTime;
        /**
         * EditTexts, so both rates can be changed in place before submitting.
         */
        EditText tvFirstRate, tvSecondRate;
        Button btn_submit;
        public ViewHolder(View itemView) {
            super(itemView);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvFirstRate = itemView.findViewById(R.id.tvFirstRate);
            tvSecondRate = itemView.findViewById(R.id.tvSecondRate);
            btn_submit = itemView.findViewById(R.id.btn_submit);
        }
    }
}
