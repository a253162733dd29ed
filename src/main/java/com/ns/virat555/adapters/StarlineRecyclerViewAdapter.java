/*
 * Shows one row per Starline time slot from a list of ModelJackpotRecyclerView items, with the
 * slot time, the result number and a Running/Close label. onCreateViewHolder inflates
 * custom_view_starline and stores the parent's Context in a shared field, which the click
 * listeners and vibrate use later. onBindViewHolder sets the label from the model flag and then
 * again from isMarketRunning, which compares the slot time with the current clock. A tap on the
 * play icon or the row container repeats the time check: a slot that has passed shows a toast and
 * vibrates, and an open slot starts Games with the company name and slot time as extras.
 */
package com.ns.virat555.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.activities.Games;
import com.ns.virat555.models.ModelJackpotRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarlineRecyclerViewAdapter extends RecyclerView.Adapter<StarlineRecyclerViewAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given, not copied, and onBindViewHolder reads it by position.
     */
    private final List<ModelJackpotRecyclerView> dataList;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before binding a holder, so it is set by
     * the time a bind or a tap uses it.
     */
    Context context;

    public StarlineRecyclerViewAdapter(List<ModelJackpotRecyclerView> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept because the listeners and vibrate need a Context for toasts, intents and the
        // vibrator service.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.custom_view_starline, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelJackpotRecyclerView data = dataList.get(position);
        holder.tvOpenTime.setText(data.getTime());
        holder.tvOpenNumber.setText(data.getNumber());
        if (data.isMarketFlag()){
            holder.tvGameRunning.setText("Running");
        }else {
            holder.tvGameRunning.setText("Close");
        }

        // Runs after the flag check, so the time comparison decides the label; e.g. slot "10:00
        // AM" seen at 11:00 shows Close in red.
        if (isMarketRunning(data.getTime())) {
            holder.tvGameRunning.setText("Close");
            holder.tvGameRunning.setTextColor(Color.RED);
        } else holder.tvGameRunning.setText("Running");
        // The time is checked again at tap time rather than read from the label, so a row bound
        // before its slot passed still refuses once it has.
        holder.imgPlayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMarketRunning(data.getTime())) {
                    holder.tvGameRunning.setText("Close");
                    Toast.makeText(context, "Market Is Closed", Toast.LENGTH_SHORT).show();
                    vibrate(300);
                } else {
                    Intent intent = new Intent(context, Games.class);
                    // Games receives a fixed company name and the slot time string exactly as the
                    // model holds it.
                    intent.putExtra("game_company_name", "Starline");
                    intent.putExtra("game_time", data.getTime());
                    context.startActivity(intent);
                }
            }
        });
        // Tapping anywhere on the row container does the same as tapping the play icon.
        holder.lt_cotainer_startline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMarketRunning(data.getTime())) {
                    holder.tvGameRunning.setText("Close");
                    Toast.makeText(context, "Market Is Closed", Toast.LENGTH_SHORT).show();
                    vibrate(300);
                } else {
                    Intent intent = new Intent(context, Games.class);
                    intent.putExtra("game_company_name", "Starline");
                    intent.putExtra("game_time", data.getTime());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // Returns true once today's close time has passed, i.e. the market is closed.
    private static boolean isMarketRunning(String closeTime) {
        Calendar currentTime = Calendar.getInstance();
        // The AM/PM marker is parsed in English, as the slot times are stored, whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            // Parsing fills only the clock fields, on 1 January 1970, so the date is then moved to
            // today; e.g. "09:30 PM" becomes 21:30 today, and the method returns true at 22:05 and
            // false at 21:00.
            Date date = format.parse(closeTime);
            Calendar closeTimeCalendar = Calendar.getInstance();
            closeTimeCalendar.setTime(date);
            closeTimeCalendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            closeTimeCalendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            closeTimeCalendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));
            if (currentTime.after(closeTimeCalendar)) {
                return true;
            }
            closeTimeCalendar.add(Calendar.MINUTE, -15);
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when the string does not match "hh:mm a", so an unparseable slot time
        // counts as still open.
        return false;
    }

    /**
     * Uses the Context stored in onCreateViewHolder; API 26 and later get a one-shot
     * VibrationEffect at default amplitude, older devices the plain duration call, and a null
     * Vibrator means no vibration.
     */
    private void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        }
    }

    /**
     * Finds the row's views once per inflated layout so every later bind can reuse them;
     * BtnGameRunning is held as a TextView and img_marketco is the play icon.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOpenTime, tvOpenNumber, tvGameRunning, tvGameName;
        ImageView imgWatchLater, imgCharts, imgPlayGame;
        LinearLayout lt_cotainer_startline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvOpenNumber = itemView.findViewById(R.id.tvOpenNumber);
            tvGameRunning = itemView.findViewById(R.id.BtnGameRunning);
            tvGameName = itemView.findViewById(R.id.tvGameName);
            imgCharts = itemView.findViewById(R.id.img_charts);
            imgPlayGame = itemView.findViewById(R.id.img_marketco);
            lt_cotainer_startline = itemView.findViewById(R.id.lt_cotainer_startline);
        }
    }
}
