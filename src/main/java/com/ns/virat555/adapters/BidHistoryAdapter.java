/*
 * Binds each BidHistoryItem to a bid-history row showing the game, date, a shortened bid id, the
 * digit, the amount, the transaction time and a win, loss or pending status. onCreateViewHolder
 * inflates a row and caches its views in ViewHolder, and onBindViewHolder fills them from the list
 * item at that position. The list is kept by reference from the constructor and is never replaced
 * afterwards.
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
import com.ns.virat555.models.BidHistoryItem;
import com.ns.virat555.utils.DateConverter;

import java.util.List;

public class BidHistoryAdapter extends RecyclerView.Adapter<BidHistoryAdapter.ViewHolder> {

    private List<BidHistoryItem> bidHistoryList;

    public BidHistoryAdapter(List<BidHistoryItem> bidHistoryList) {
        this.bidHistoryList = bidHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlayoutbidhistory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BidHistoryItem item = bidHistoryList.get(position);
        Log.w("datainadapter", item.getSession());
        try {

            // One try block covers the whole row, so an exception stops filling at that point and
            // leaves the later views as an earlier bind left them. For example, a bid id under 12
            // characters throws in substring.
            holder.txtGameCompanyName.setText(item.getGameCompanyName() + " (" + item.getGameName() + ", " + item.getSession() + ")");
            holder.txtGameDate.setText(DateConverter.ConvertGameDateWithAppendedText(item.getDate()));
            holder.txtBidId.setText(item.getBid_id().substring(0, 12));
            holder.txtDigit.setText(item.getMainAakda());
            holder.txtPoints.setText(item.getAmount());
            holder.txtTransactionTime.setText(DateConverter.ConvertGameTimeWithAppendedText(item.getTimestamp()));


            // Reset to visible because a recycled row may still have it hidden from a pending
            // item.
            holder.img_winloose.setVisibility(View.VISIBLE);
            // Only a flag equal to "true", ignoring case, shows the win badge. Anything else,
            // including "pending" and null, gets the loss badge and red text.
            if (Boolean.parseBoolean(item.getWinLooseFlag())) {
                holder.img_winloose.setImageResource(R.drawable.badge);
                holder.txtWinLoose.setText("Best Of Luck! (win) ");
                holder.txtWinLoose.setTextColor(Color.parseColor("#24A301"));
            } else {
                holder.img_winloose.setImageResource(R.drawable.ic_baseline_thumb_down_24);
                holder.txtWinLoose.setText("Better Luck Next Time! (loose) ");
                holder.txtWinLoose.setTextColor(Color.parseColor("#F30000"));
            }
            // Runs after the win/loss styling so a "pending" flag replaces it with a hidden image
            // and black text. A null flag throws here and is caught, leaving the loss styling.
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

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtGameCompanyName, txtGameDate, txtBidId, txtDigit, txtPoints, txtTransactionTime, txtWinLoose;
        ImageView img_winloose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtGameCompanyName = itemView.findViewById(R.id.txt_gamecompany_name_oc);
            txtGameDate = itemView.findViewById(R.id.txt_gamedate);
            txtBidId = itemView.findViewById(R.id.txt_bidid);
            txtDigit = itemView.findViewById(R.id.txt_digit);
            txtPoints = itemView.findViewById(R.id.txt_points);
            txtTransactionTime = itemView.findViewById(R.id.txt_transactiontime);
            txtWinLoose = itemView.findViewById(R.id.txt_winloose);
            img_winloose = itemView.findViewById(R.id.img_winloose);

        }

    }
}
