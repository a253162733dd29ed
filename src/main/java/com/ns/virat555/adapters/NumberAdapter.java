/*
 * Lists number strings as tappable rows and reports each tap to the NumberClickListener given to
 * the constructor. The list passed in is held, not copied. updateData replaces its contents in
 * place and then asks the RecyclerView to redraw every row.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberViewHolder> {
    Context context;
    private final List<String> numbers;
    /**
     * Must be non-null, because each tap calls it without a check.
     */
    private  NumberClickListener clickListener;
    private ActivityFinishListener finishListener;
    public NumberAdapter(List<String> numbers, NumberClickListener clickListener) {
        this.numbers = numbers;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number, parent, false);
        return new NumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
        // Hands the listeners to the holder. The holder attaches a new click handler on every
        // bind, so a recycled row reports its new number.
        holder.bind(numbers.get(position),context, finishListener, clickListener);
    }
    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public void setActivityFinishListener(ActivityFinishListener listener) {
        this.finishListener = listener;
    }

    static class NumberViewHolder extends RecyclerView.ViewHolder {
        private final TextView textViewNumber;
        public NumberViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewNumber = itemView.findViewById(R.id.textViewNumber);
        }
        public void bind(String number, Context context, ActivityFinishListener listener, NumberClickListener clickListener) {
            textViewNumber.setText(number);
            textViewNumber.setOnClickListener(view -> {
                clickListener.onNumberClicked(number);
            });
        }
    }
    public interface NumberClickListener {
        void onNumberClicked(String number);
    }
    public interface ActivityFinishListener {
        void finishActivity();
    }
    /**
     * Clears and refills the same list object, so the list the caller gave the constructor changes
     * too. If newData is that same list, clear() empties it first and no rows remain.
     */
    public void updateData(List<String> newData) {
        numbers.clear();
        numbers.addAll(newData);
        // Does a full refresh, because old and new rows are never compared.
        notifyDataSetChanged();
    }
}
