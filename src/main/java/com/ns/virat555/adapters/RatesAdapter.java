/*
 * Shows read-only rows of an open time with a first and a second rate, taken from the list given
 * to the constructor. A second rate of exactly "-" is shown as an empty field.
 */
package com.ns.virat555.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.RatesItem;

import java.util.List;

public class RatesAdapter extends RecyclerView.Adapter<RatesAdapter.ViewHolder> {

    /**
     * Held, not copied; the caller's changes need a notify call to appear.
     */
    private List<RatesItem> ratesItemList;
    public RatesAdapter(List<RatesItem> ratesItemList) {
        this.ratesItemList = ratesItemList;
    }
    @NonNull
    @Override
    public RatesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_rates, parent, false);
        return new RatesAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RatesAdapter.ViewHolder holder, int position) {
        RatesItem ratesItem = ratesItemList.get(position);
        holder.tvOpenTime.setText(ratesItem.getOpenTime());
        holder.tvFirstRate.setText(ratesItem.getFirstRate());
        // getSecondRate must not return null, since equals() is called on it. Only an exact "-" is
        // blanked, so a value such as " -" is shown as it is.
        if (ratesItem.getSecondRate().equals("-")){
            holder.tvSecondRate.setText("");
        } else {
            holder.tvSecondRate.setText(ratesItem.getSecondRate());
        }
    }
    @Override
    public int getItemCount() {
        return ratesItemList.size();
    }
    /**
     * Finds the three TextViews once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOpenTime, tvFirstRate, tvSecondRate;
        public ViewHolder(View itemView) {
            super(itemView);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvFirstRate = itemView.findViewById(R.id.tvFirstRate);
            tvSecondRate = itemView.findViewById(R.id.tvSecondRate);
        }
    }
}
