/*
 * Shows one editable card per game in the admin list and turns taps into navigation or callbacks.
 * onCreateViewHolder inflates a row and keeps the parent's Context in a field, and
 * onBindViewHolder fills the row from a HomeGameModel and picks the closed or running look with
 * isMarketRunning. The submit, delete, open and close buttons all call the admin-panel flag setter
 * and then forward the row's current field texts to one OnMarketRunningClickListener, with a
 * marker that says which button fired. The close-icon and share buttons start Games or
 * SingleGameDetails themselves.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.activities.Games;
import com.ns.virat555.activities.admin.SingleGameDetails;
import com.ns.virat555.models.HomeGameModel;
import com.ns.virat555.utils.AdminPanelRestrictionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdminRecyclerAdapter extends RecyclerView.Adapter<AdminRecyclerAdapter.ViewHolder> {
    /**
     * Set in onCreateViewHolder from the parent view, so it stays null until the first row is
     * created; the click handlers and vibrate read it, and they can only run once a row exists.
     */
    Context context;

    private List<HomeGameModel> dataList;
    /**
     * Null until setOnMarketRunningClickListener is called; while it is null the four forwarding
     * buttons still set the admin-panel flag but send nothing.
     */
    private OnMarketRunningClickListener marketRunningClickListener;
    private OnGameDelete onGameDeletelistner;

    public interface OnGameDelete{
        void OnGameDelete(String position);
    }
    public interface OnMarketRunningClickListener {
        /**
         * The marketClose slot carries the game name for the submit button, or the literal
         * "delete", "open" or "close" for the other buttons; position is the adapter position
         * captured at bind time, as a string.
         */
        void onMarketRunningClick(String openTime,String closeTime,String openNumber,String jodiNumber,String closeNumber,String marketClose,String position,Boolean openCloseFlag);
    }

    /**
     * The list is held by reference, so the caller must notify this adapter after changing it.
     */
    public AdminRecyclerAdapter(List<HomeGameModel> dataList,OnGameDelete onGameDeletelistner) {
        this.dataList = dataList;
        this.onGameDeletelistner = onGameDeletelistner;
    }

    @NonNull

    @Override
    public AdminRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view =  LayoutInflater.from(context).inflate(R.layout.custom_home_game_view_admin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdminRecyclerAdapter.ViewHolder holder, int position) {
        HomeGameModel currentItem = dataList.get(position);

        // Only the text and icon setup is inside the try; if any of it throws, the stack trace is
        // printed and the click listeners below are still attached.
        try {
            holder.tvGameName.setText(currentItem.getGame_name());
            holder.tvGameNumbersOpenTime.setText(currentItem.getOpen_time());
            holder.tvGameNumbersCloseTime.setText(currentItem.getClose_time());
            holder.tvGameNumbersOpen.setText(currentItem.getOpen_number());
            holder.tvGameNumbersClose.setText(currentItem.getClose_number());
            holder.tvGameNumbersJodi.setText(currentItem.getJodi_number());
            // True means today's close time has already passed; for example close time "11:00 AM"
            // bound at 10:15 AM gives false, so the row shows the play icon and MARKET RUNNING.
            boolean isMarketRunning = isMarketRunning(currentItem.getClose_time());

            if (isMarketRunning) {
                // Close time has passed: show the market as closed
                holder.market_oprn_close.setImageResource(R.drawable.close);
                holder.btnMarketRunning.setText("MARKET CLOSE");
            } else {
                // Close time not reached yet: show the market as running
                holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                holder.btnMarketRunning.setText("MARKET RUNNING");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set onClickListener for holder.market_oprn_close
        holder.market_oprn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is worked out again at click time, so a row bound before the close
                // time switches to the closed look when tapped after it, without a rebind.
                boolean isMarketRunning = isMarketRunning(currentItem.getClose_time());

                if (isMarketRunning) {
                    // Close time has passed: show the market as closed
                    holder.market_oprn_close.setImageResource(R.drawable.close);
                    holder.btnMarketRunning.setText("MARKET CLOSE");
                    vibrate(300); // Longer vibration for closing market
                } else {
                    // Close time not reached yet: show the market as running
                    holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                    holder.btnMarketRunning.setText("MARKET RUNNING");
                    // Only a market still running opens Games, passing the game name under the
                    // extra key "game_company_name".
                    Intent intent = new Intent(context, Games.class);
                    intent.putExtra("game_company_name",currentItem.getGame_name());
                    context.startActivity(intent);
                }
            }
        });


        // Set onClickListener for holder.BtnGameSubmitAdmin
        holder.BtnGameSubmitAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the listener check, so it is set even when no listener is
                // registered.
                AdminPanelRestrictionUtil.setAdminPanelEnabled(true);

                if (marketRunningClickListener != null) {
                    // The texts are read from the row's EditTexts rather than from currentItem, so
                    // whatever the admin typed is what the listener receives; only the open/close
                    // flag comes from the model.
                    marketRunningClickListener.onMarketRunningClick(holder.tvGameNumbersOpenTime.getText().toString(),holder.tvGameNumbersCloseTime.getText().toString(),holder.tvGameNumbersOpen.getText().toString(),holder.tvGameNumbersJodi.getText().toString(),holder.tvGameNumbersClose.getText().toString(),holder.tvGameName.getText().toString(), String.valueOf(position),currentItem.getOpen_close_flag());
                }

            }
        });

        holder.img_deletegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdminPanelRestrictionUtil.setAdminPanelEnabled(true);

                if (marketRunningClickListener != null) {
                    // Same call as the submit button, but "delete" replaces the game name, and the
                    // listener tells the two apart by that value.
                    marketRunningClickListener.onMarketRunningClick(holder.tvGameNumbersOpenTime.getText().toString(),holder.tvGameNumbersCloseTime.getText().toString(),holder.tvGameNumbersOpen.getText().toString(),holder.tvGameNumbersJodi.getText().toString(),holder.tvGameNumbersClose.getText().toString(),"delete", String.valueOf(position),currentItem.getOpen_close_flag());
                }
            }
        });

        holder.BtnShareAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forces the running look whatever the close time is, then opens SingleGameDetails
                // for this game.
                holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                holder.btnMarketRunning.setText("MARKET RUNNING");

                Intent intent = new Intent(context, SingleGameDetails.class);
                intent.putExtra("game_company_name",currentItem.getGame_name());
                context.startActivity(intent);
            }
        });


        holder.BtnOpenGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdminPanelRestrictionUtil.setAdminPanelEnabled(true);

                if (marketRunningClickListener != null) {
                    // Forwards with the "open" marker; the close button below uses "close" in the
                    // same slot.
                    marketRunningClickListener.onMarketRunningClick(holder.tvGameNumbersOpenTime.getText().toString(),holder.tvGameNumbersCloseTime.getText().toString(),holder.tvGameNumbersOpen.getText().toString(),holder.tvGameNumbersJodi.getText().toString(),holder.tvGameNumbersClose.getText().toString(),"open", String.valueOf(position),currentItem.getOpen_close_flag());
                }
            }
        });

        holder.BtnCloseGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdminPanelRestrictionUtil.setAdminPanelEnabled(true);

                if (marketRunningClickListener != null) {
                    marketRunningClickListener.onMarketRunningClick(holder.tvGameNumbersOpenTime.getText().toString(),holder.tvGameNumbersCloseTime.getText().toString(),holder.tvGameNumbersOpen.getText().toString(),holder.tvGameNumbersJodi.getText().toString(),holder.tvGameNumbersClose.getText().toString(),"close", String.valueOf(position),currentItem.getOpen_close_flag());
                }
            }
        });

    }

    // to get the size of the data list
    @Override
    public int getItemCount() {
        return dataList.size();

    }

    // for the views defined in the item layout xml file
    public  static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * EditText rather than TextView so the admin can change the game name, numbers and times
         * in place; the forwarding handlers read these fields back.
         */
        EditText tvGameName,tvGameNumbersOpen,tvGameNumbersClose,tvGameNumbersJodi,tvGameNumbersOpenTime,tvGameNumbersCloseTime;
        TextView  tvGameCompanyName;

        TextView BtnGameSubmitAdmin, BtnGameDelete,tvtotalbids,tvtotalamount,BtnCloseGame,BtnOpenGame,BtnShareAdmin;

        TextView btnMarketRunning;
        ImageView market_oprn_close,img_deletegame;
        ViewHolder(View itemView){
            super(itemView);

            tvGameName = itemView.findViewById(R.id.tvGameName);
            tvGameNumbersOpen = itemView.findViewById(R.id.tvOpenNumber);
            tvGameNumbersClose = itemView.findViewById(R.id.tvCLoseNumber);
            tvGameNumbersJodi = itemView.findViewById(R.id.tvJodiNumber);

            tvGameNumbersOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvGameNumbersCloseTime = itemView.findViewById(R.id.tvCloseTime);


            btnMarketRunning = itemView.findViewById(R.id.BtnGameRunningAdmin);
            BtnGameSubmitAdmin = itemView.findViewById(R.id.BtnGameSubmitAdmin);
            market_oprn_close = itemView.findViewById(R.id.img_marketco);
            img_deletegame = itemView.findViewById(R.id.img_deletegame);
            BtnGameDelete = itemView.findViewById(R.id.BtnGameDelete);
            tvtotalbids = itemView.findViewById(R.id.tvtotalbids);
            tvtotalamount = itemView.findViewById(R.id.tvtotalamount);
            BtnShareAdmin = itemView.findViewById(R.id.BtnShareAdmin);
            BtnOpenGame = itemView.findViewById(R.id.BtnOpenGame);
            BtnCloseGame = itemView.findViewById(R.id.BtnCloseGame);


        }
    }
    private void vibrate(int duration) {
        // Check if the device has a vibrator
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService gives null where no vibrator service exists, and then the call does
        // nothing.
        if (vibrator != null) {
            // Vibrate the device for the specified duration in milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and later need a VibrationEffect; the older branch uses the millisecond
                // overload, for example 300 ms when the close icon is tapped.
                vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(duration);
            }
        }
    }
    /**
     * Parses only a time of day in the form "hh:mm a", such as "09:30 PM", and moves it onto
     * today's date. At 10:00 PM that gives true; after midnight it gives false again. The AM/PM
     * markers are read in English, as the times are stored. An unparseable time returns false.
     */
    private static boolean isMarketRunning(String closeTime) {
        Calendar currentTime = Calendar.getInstance();
        // A time-only parse lands the Date on the epoch day in the default time zone, which is why
        // year, month and day are copied from today next.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            Date parsedCloseTime = sdf.parse(closeTime);
            Calendar marketCloseTime = Calendar.getInstance();
            marketCloseTime.setTime(parsedCloseTime);

            // Set the year, month, and day of the marketCloseTime to match the current date
            marketCloseTime.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            marketCloseTime.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            marketCloseTime.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));

            // Compare the current time with the market close time
            if (currentTime.after(marketCloseTime)) {
                return true; // Market is closed
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false; // Market is running
    }
    /**
     * Replaces any earlier listener; it is not passed through the constructor, so it must be set
     * for the forwarding buttons to reach anyone.
     */
    public void setOnMarketRunningClickListener(OnMarketRunningClickListener listener) {
        this.marketRunningClickListener = listener;
    }



}
