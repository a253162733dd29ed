/*
 * Shows FirebaseData entries as rows holding a number and an amount. One row is inflated per
 * ViewHolder and filled from the list item at each position. The list is kept by reference, so
 * changes to it appear after the caller notifies the adapter.
 */
package com.ns.virat555.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.FirebaseData;

import java.util.List;

public class FirebaseDataAdapter extends RecyclerView.Adapter<FirebaseDataAdapter.ViewHolder> {

    private List<FirebaseData> dataList;

    public FirebaseDataAdapter(List<FirebaseData> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_shareandearnlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FirebaseData data = dataList.get(position);
        // String.valueOf turns whatever the getters return into text, so a numeric value shows as
        // digits instead of being taken as a string resource id by setText(int).
        holder.tvNumber.setText(String.valueOf(data.getNumber()));
        holder.tvAmount.setText(String.valueOf(data.getAmount()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }
    }
}
