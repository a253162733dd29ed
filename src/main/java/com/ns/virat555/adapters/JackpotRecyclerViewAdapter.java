/*
 * Shows one row per jackpot market time, with its number and an open or closed label, and opens
 * the Games screen for a market that is still open. onCreateViewHolder saves the parent's context
 * in a field that the click handlers and vibrate later use, so no tap can be handled before a row
 * has been created. Each bind and each tap checks the row's stored time against the clock through
 * isMarketRunning. A tap after the close time shows a toast and a 300 ms vibration instead of
 * opening Games.
 */
package com.ns.virat555.adapters;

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

public class JackpotRecyclerViewAdapter extends RecyclerView.Adapter<JackpotRecyclerViewAdapter.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder; it stays null until the first row is created.
     */
    Context context;
    /**
     * Kept as given, not copied, so the caller's changes appear only after the caller notifies the
     * adapter.
     */
    private final List<ModelJackpotRecyclerView> dataList;
    public JackpotRecyclerViewAdapter(List<ModelJackpotRecyclerView> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public JackpotRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customview_jackpot, parent, false);
        return new JackpotRecyclerViewAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull JackpotRecyclerViewAdapter.ViewHolder holder, int position) {
        // The click listeners below capture this item and are set again on every bind, so a tap
        // acts on the row's data as of its latest bind.
        ModelJackpotRecyclerView data = dataList.get(position);
        holder.tvOpenTime.setText(data.getTime());
        holder.tvOpenNumber.setText(data.getNumber());

        if(data.isMarketFlag()){holder.tvGameRunning.setText("Running");}
        else {holder.tvGameRunning.setText("Close");}

        // The clock check runs after the flag and sets the label that stays. For example, with a
        // stored time of "09:30 PM", a bind at 10:00 PM shows Close in red and a bind at 9:00 PM
        // shows Running.
        if (isMarketRunning(data.getTime())){
            holder.tvGameRunning.setText("Close");
            holder.tvGameRunning.setTextColor(Color.RED);
        } else {
            holder.tvGameRunning.setText("Running");
        }

        // The play icon and the whole row run the same check, so a tap on either opens Games with
        // the extras "Jackpot" and the row's time.
        holder.imgPlayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, because the close time may have passed since the row
                // was bound.
                if (isMarketRunning(data.getTime())){
                    holder.tvGameRunning.setText("Close");
                    Toast.makeText(context, "Market Is Closed", Toast.LENGTH_SHORT).show();
                    vibrate(300);
                } else {
                    Intent intent = new Intent(context, Games.class);
                    intent.putExtra("game_company_name","Jackpot");
                    intent.putExtra("game_time" , data.getTime());
                    context.startActivity(intent);
                }
            }
        });
        // Same handling as the play icon, for taps anywhere on the row.
        holder.lt_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMarketRunning(data.getTime())){
                    holder.tvGameRunning.setText("Close");
                    Toast.makeText(context, "Market Is Closed", Toast.LENGTH_SHORT).show();
                    vibrate(300);
                } else {
                    Intent intent = new Intent(context, Games.class);
                    intent.putExtra("game_company_name","Jackpot");
                    intent.putExtra("game_time" , data.getTime());
                    context.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Looks up the row's views once per inflated layout, so later binds don't search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOpenTime, tvOpenNumber, tvGameRunning, tvGameName;
        ImageView imgPlayGame, imgCharts, imgWatchLater;
        LinearLayout lt_container;
        public ViewHolder(View itemView) {
            super(itemView);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvOpenNumber = itemView.findViewById(R.id.tvOpenNumber);
            tvGameRunning = itemView.findViewById(R.id.BtnGameRunning);
            tvGameName = itemView.findViewById(R.id.tvGameName);
            imgCharts = itemView.findViewById(R.id.img_charts);
            imgPlayGame = itemView.findViewById(R.id.img_marketco);
            lt_container = itemView.findViewById(R.id.lt_container);
        }
    }
    // Returns true once today's close time has passed, i.e. the market is closed.
    private static boolean isMarketRunning(String closeTime) {
        Calendar currentTime = Calendar.getInstance();
        // Only hour, minute and the AM/PM marker are read. The marker is matched against the
        // English strings the times are stored with; a malformed string throws ParseException.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            // Parsing gives a time on the epoch day, so the three sets below move it to today.
            // Without them, after() would compare against a past date and report every market as
            // closed.
            Date endTime = timeFormat.parse(closeTime);
            Calendar endTimeCalendar = Calendar.getInstance();
            endTimeCalendar.setTime(endTime);
            endTimeCalendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            endTimeCalendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            endTimeCalendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));
            // Example: with a close time of "02:15 PM", 2:15:30 PM today is already after it and
            // gives true, while 2:14 PM gives false.
            if(currentTime.after(endTimeCalendar)){
                return true;
            } else {
                endTimeCalendar.add(Calendar.MINUTE, -15);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A time that can't be parsed counts as still open, so the row shows Running and taps
            // go through to Games.
            return false;
        }
    }
    /**
     * Uses the context saved by onCreateViewHolder. On API 26 and later it plays a one-shot effect
     * at default amplitude; older systems get the plain millisecond call.
     */
    private void vibrate(int duration) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service there is no vibration and no error.
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(duration);
            }
        }
    }
}
