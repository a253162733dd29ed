/*
 * Lists users by mobile number and name for the admin and reports taps through one callback.
 * onBindViewHolder fills each row and attaches two listeners: tapping the row sends the user's
 * name, and tapping the delete icon sends the marker "delete_user" in the same argument.
 * filterList swaps the shown list for a search result.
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
import com.ns.virat555.models.AdminUerListModel;

import java.util.List;

public class AdminUserList extends RecyclerView.Adapter<AdminUserList.ViewHolder> {

    private Context context;
    private List<AdminUerListModel> itemList;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private AdminUserList.OnItemClickListener onItemClickListener;

    public AdminUserList(Context context, List<AdminUerListModel> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public AdminUserList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_admin_userlist, parent, false);
        return new AdminUserList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdminUserList.ViewHolder holder, int position) {

        AdminUerListModel item = itemList.get(position);
        holder.tvMobileNumber.setText(item.getMobileNumber());
        holder.tvName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the name in the second argument and the bind-time position as a
                    // string.
                    onItemClickListener.onItemClick(item.getMobileNumber(),item.getName(),String.valueOf(position));
                }
            }
        });
        holder.imgDeletUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reuses the same callback, with "delete_user" in place of the name, so the
                    // listener tells a delete apart from a plain row tap by that value.
                    onItemClickListener.onItemClick(item.getMobileNumber(),"delete_user",String.valueOf(position));
                }
            }
        });


    }
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Takes the given list by reference rather than copying it and redraws every row; later
     * changes to that list also need a notify call.
     */
    public void filterList(List<AdminUerListModel> filteredList) {
        itemList = filteredList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate,tvMobileNumber,tvName;

        ImageView imgDeletUser;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
            tvName = itemView.findViewById(R.id.tvName);
            imgDeletUser = itemView.findViewById(R.id.imgDeletUser);
        }
    }
    public interface OnItemClickListener {
        /**
         * nameOrAction holds either the user's name or "delete_user", depending on which view was
         * tapped.
         */
        void onItemClick(String mobileNumber, String nameOrAction,String position);
    }

    public void setOnItemClickListener(AdminUserList.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
