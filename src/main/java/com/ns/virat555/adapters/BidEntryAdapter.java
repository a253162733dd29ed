/*
 * Binds each BidHistoryItemEntry to one bid row. A row shows the game, the date, a shortened bid
 * id, the digit, the amount, the bidder's name and mobile number, the transaction time and a win,
 * loss or pending status. RecyclerView calls onCreateViewHolder to inflate a row and cache its
 * views in ViewHolder, then calls onBindViewHolder per position to fill them from the held list.
 * setBidHistoryList swaps that list reference, and only a later notify call shows the change.
 */
package com.ns.virat555.adapters;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.BidHistoryItemEntry;
import com.ns.virat555.utils.DateConverter;

import java.util.List;

public class BidEntryAdapter extends RecyclerView.Adapter<BidEntryAdapter.ViewHolder> {

    private List<BidHistoryItemEntry> bidHistoryList;

    public BidEntryAdapter(List<BidHistoryItemEntry> bidHistoryList) {
        this.bidHistoryList = bidHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_view_singlegameview_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BidHistoryItemEntry item = bidHistoryList.get(position);
        Log.w("datainadapter", item.getSession());
        try {

            // All filling sits in one try block, so the first failure leaves the rest of this row
            // with whatever an earlier bind put there. For example, a bid id shorter than 12
            // characters makes substring throw, which skips the digit, amount, name, time and
            // status.
            holder.txtGameCompanyName.setText(item.getGameCompanyName() + " (" + item.getGameName() + ", " + item.getSession() + ")");
            holder.txtGameDate.setText(DateConverter.ConvertGameDateWithAppendedText(item.getDate()));
            holder.txtBidId.setText(item.getBid_id().substring(0, 12));
            holder.txtDigit.setText(item.getMainAakda());
            holder.txtPoints.setText(item.getAmount());
            holder.txtUserName.setText(item.getName()+" ("+item.getMobileNumber()+")");
            holder.txtTransactionTime.setText(DateConverter.ConvertGameTimeWithAppendedText(item.getTimestamp()));

            // Made visible first because this recycled row may have hidden the image for a pending
            // bid.
            holder.img_winloose.setVisibility(View.VISIBLE);
            // Boolean.parseBoolean is true only for "true" in any letter case. Every other flag,
            // including "pending" and null, takes the loss branch.
            if (Boolean.parseBoolean(item.getWinLooseFlag())) {
                holder.img_winloose.setImageResource(R.drawable.badge);
                holder.txtWinLoose.setText("Best Of Luck! (win) ");
                holder.txtWinLoose.setTextColor(Color.parseColor("#24A301"));
            } else {
                holder.img_winloose.setImageResource(R.drawable.ic_baseline_thumb_down_24);
                holder.txtWinLoose.setText("Better Luck Next Time! (loose) ");
                holder.txtWinLoose.setTextColor(Color.parseColor("#F30000"));
            }
            // Checked after the win/loss branch so that "pending" overrides the loss styling it
            // just received: the image is hidden and the text is black. A null flag throws here
            // and is caught below, so the row keeps the loss styling.
            if (item.getWinLooseFlag().equals("pending")) {
                holder.img_winloose.setVisibility(View.GONE);
                holder.txtWinLoose.setText("Please wait...!");
                holder.txtWinLoose.setTextColor(Color.parseColor("#000000"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bidHistoryList.size();
    }

    /**
     * Replaces the held list without notifying the RecyclerView, so the caller has to call a
     * notify method afterwards.
     */
    public void setBidHistoryList(List<BidHistoryItemEntry> bidHistoryList) {
        this.bidHistoryList = bidHistoryList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtUserName,txtGameCompanyName,txtGameDate,txtBidId,txtDigit,txtPoints,txtTransactionTime,txtWinLoose;
        ImageView img_winloose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtUserName=itemView.findViewById(R.id.txt_username);
            txtGameCompanyName = itemView.findViewById(R.id.txt_gamecompany_name_oc);
            txtGameDate = itemView.findViewById(R.id.txt_gamedate);
            txtBidId = itemView.findViewById(R.id.txt_bidid);
            txtDigit = itemView.findViewById(R.id.txt_digit);
            txtPoints = itemView.findViewById(R.id.txt_points);
            txtTransactionTime=itemView.findViewById(R.id.txt_transactiontime);
            txtWinLoose=itemView.findViewById(R.id.txt_winloose);
            img_winloose=itemView.findViewById(R.id.img_winloose);

        }

    }
}
