/*
 * Shows the same jackpot rows as JackpotRecyclerViewAdapter, but each row has an editable number
 * field and a Submit control. Binding, the open or closed label and the tap-to-open-Games flow
 * work as in that adapter. The context saved in onCreateViewHolder is shared by the click handlers
 * and vibrate. Submit taps go to the OnSubmitClickListener given to the constructor, along with
 * the row position and whatever text is in the number field at that moment.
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
import android.widget.EditText;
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

public class JackpotRecyclerViewAdapterResult extends RecyclerView.Adapter<JackpotRecyclerViewAdapterResult.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder; the click handlers and vibrate depend on it
     * being set.
     */
    Context context;
    private final List<ModelJackpotRecyclerView> dataList;
    /**
     * May be null, in which case Submit taps are ignored.
     */
    private JackpotRecyclerViewAdapterResult.OnSubmitClickListener mListener;
    public JackpotRecyclerViewAdapterResult(List<ModelJackpotRecyclerView> dataList, OnSubmitClickListener listener) {
        this.dataList = dataList;
        this.mListener = listener;
    }
    @NonNull
    @Override
    public JackpotRecyclerViewAdapterResult.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customview_jackpot, parent, false);
        return new JackpotRecyclerViewAdapterResult.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull JackpotRecyclerViewAdapterResult.ViewHolder holder, int position) {
        // Setting the EditText from the model on each bind replaces any text that was typed into a
        // recycled row.
        ModelJackpotRecyclerView data = dataList.get(position);
        holder.tvOpenTime.setText(data.getTime());
        holder.tvOpenNumber.setText(data.getNumber());

        if(data.isMarketFlag()){holder.tvGameRunning.setText("Running");}
        else {holder.tvGameRunning.setText("Close");}

        // The clock check decides the final label: Running before the close time, and Close in red
        // after it.
        if (isMarketRunning(data.getTime())){
            holder.tvGameRunning.setText("Close");
            holder.tvGameRunning.setTextColor(Color.RED);
        } else {
            holder.tvGameRunning.setText("Running");
        }

        holder.imgPlayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, because the close time may pass while the row stays
                // on screen.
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
        // The row container opens Games under the same rule as the play icon.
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
        // Reads the field at tap time, so the listener receives edits made after binding.
        holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the index captured at bind time. For example, tapping Submit on
                    // the third row with "7" typed sends (2, "7").
                    mListener.onSubmitClicked(position, holder.tvOpenNumber.getText().toString());
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOpenTime, tvGameRunning, tvSubmit, tvGameName;
        /**
         * An EditText here, so the number can be typed over before Submit.
         */
        EditText tvOpenNumber;
        ImageView imgPlayGame, imgCharts, imgWatchLater;
        LinearLayout lt_container;
        public ViewHolder(View itemView) {
            super(itemView);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvSubmit = itemView.findViewById(R.id.tvSubmit);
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
        // The AM/PM marker is matched against the English strings the times are stored with. A
        // string that doesn't fit "hh:mm a" throws ParseException.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            // The parsed time falls on the epoch day. The next three sets move it to today, so
            // after() compares times on the same day.
            Date endTime = timeFormat.parse(closeTime);
            Calendar endTimeCalendar = Calendar.getInstance();
            endTimeCalendar.setTime(endTime);
            endTimeCalendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            endTimeCalendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            endTimeCalendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));
            // Example: a close time of "11:00 AM" checked at 11:00:20 AM gives true, and checked
            // at 10:59 AM gives false.
            if(currentTime.after(endTimeCalendar)){
                return true;
            } else {
                endTimeCalendar.add(Calendar.MINUTE, -15);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that doesn't fit the pattern is treated as still open.
            return false;
        }
    }
    /**
     * Needs the context saved by onCreateViewHolder. API 26 and up get a one-shot effect at
     * default amplitude; older systems get the duration-only call.
     */
    private void vibrate(int duration) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(duration);
            }
        }
    }
    /**
     * Receives the row index and the raw entered text, which may be empty.
     */
    public interface OnSubmitClickListener {
        void onSubmitClicked(int position, String enteredValue);
    }
}
