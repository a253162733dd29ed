/*
 * Shows withdrawal requests with their date, mobile number and amount, each with a spinner for
 * choosing a new status. onBindViewHolder fills a row from a ModelWithdrawalList, gives the
 * spinner the status names from the withdrawal_statuses array, and forwards a chosen status
 * together with the request's mobile number, unique key and amount to the listener passed to the
 * constructor. filterList replaces the shown list with a filtered one.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.ModelWithdrawalList;
import com.ns.virat555.utils.TimestampUtil;

import java.util.List;

public class AdminWithdrawalReuestList extends RecyclerView.Adapter<AdminWithdrawalReuestList.ViewHolder> {

    private Context context;
    private List<ModelWithdrawalList> dataList;
    /**
     * Given once in the constructor; if it is null, status choices are dropped.
     */
    private AdminWithdrawalReuestList.OnSpinnerItemSelectedListener spinnerItemSelectedListener;

    public AdminWithdrawalReuestList(Context context, List<ModelWithdrawalList> dataList,AdminWithdrawalReuestList.OnSpinnerItemSelectedListener onSpinnerItemSelectedListener) {
        this.context = context;
        this.dataList = dataList;
        spinnerItemSelectedListener = onSpinnerItemSelectedListener;
    }

    @NonNull
    @Override
    public AdminWithdrawalReuestList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_withdrawal_list, parent, false);
        return new AdminWithdrawalReuestList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdminWithdrawalReuestList.ViewHolder holder, int position) {
        ModelWithdrawalList currentItem = dataList.get(position);
        // The stored timestamp is turned into display text by TimestampUtil.
        holder.tvDate.setText(TimestampUtil.getReadableDateTime(currentItem.getTimestamp()));
        holder.tvMobileNumber.setText(currentItem.getMobNum());
        holder.tvAmount.setText(currentItem.getAmount());

        // The spinner choices come from this resource array, and the text of the chosen entry is
        // what gets compared with the stored status and forwarded.
        String[] statusOptions = context.getResources().getStringArray(R.array.withdrawal_statuses);

        // A new ArrayAdapter is built on every bind, so a recycled row gets a fresh adapter and
        // selection.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, statusOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinWithdrawalStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_700));

        // Setting the adapter selects item 0, and Spinner reports that initial selection once laid
        // out. Only a status other than the request's own reaches the listener, so rows the admin
        // never touched change nothing.
        holder.spinWithdrawalStatus.setAdapter(arrayAdapter);
        holder.spinWithdrawalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This position is the spinner entry index, not the row position of
                // onBindViewHolder.
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Notify the listener
                if (spinnerItemSelectedListener != null && !selectedItem.equals(currentItem.getStatus())) {
                    // If the request has no stored status, equals returns false for every entry,
                    // so the initial selection is forwarded too.
                    spinnerItemSelectedListener.onItemSelected(selectedItem,currentItem.getMobNum(),currentItem.getUniquekey(),currentItem.getAmount());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing here
            }
        });

    }
    /**
     * Keeps the given list by reference and redraws all rows.
     */
    public void filterList(List<ModelWithdrawalList> filteredList) {
        dataList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate,tvMobileNumber,tvAmount;

        Spinner spinWithdrawalStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            spinWithdrawalStatus = itemView.findViewById(R.id.SpinWithdrawalStatus);
        }
    }
    // Interface for the spinner item selection callback
    public interface OnSpinnerItemSelectedListener {
        /**
         * status is the chosen spinner text; uniqueKey and amount come unchanged from the request
         * model.
         */
        void onItemSelected(String status,String mobNum, String uniqueKey, String amount);
    }
}
