/*
 * Shows one card per Starline slot from a list of ModelJackpotRecyclerView entries, with its time
 * and number in editable fields and a Running/Close label worked out from the clock.
 * onCreateViewHolder keeps the parent's Context in a field, and the click handlers, Toast and
 * vibrate all read it later. Tapping the play icon or the card opens the Games screen for that
 * slot time. Once the slot's time has passed today, the tap instead shows a closed message and
 * vibrates. The submit button hands the row's current field text to the OnSubmitClickListener
 * given to the constructor.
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
import android.widget.Button;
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

public class starlineRecyclerViewAdapterResult extends RecyclerView.Adapter<starlineRecyclerViewAdapterResult.ViewHolder> {
    /**
     * Set in onCreateViewHolder, so vibrate and the click handlers work only after at least one
     * holder has been created.
     */
    Context context;
    private final List<ModelJackpotRecyclerView> dataList;

    /**
     * May be null, and the submit handler then does nothing.
     */
    private OnSubmitClickListener mListener;

    public interface OnSubmitClickListener {
        /**
         * position is the adapter position at bind time, and openNumber and openTime are the text
         * in the row's fields when the button is pressed.
         */
        void onSubmitClicked(int position, String openNumber, String openTime);
    }

    public starlineRecyclerViewAdapterResult(List<ModelJackpotRecyclerView> dataList, OnSubmitClickListener listener) {
        this.dataList = dataList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public starlineRecyclerViewAdapterResult.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for later use by vibrate, Toast and startActivity inside the click handlers.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.custom_view_starline_result, parent, false);
        return new starlineRecyclerViewAdapterResult.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull starlineRecyclerViewAdapterResult.ViewHolder holder, int position) {
        ModelJackpotRecyclerView data = dataList.get(position);
        holder.tvOpenTime.setText(data.getTime());
        holder.tvOpenNumber.setText(data.getNumber());
        if (data.isMarketFlag()) {
            holder.tvGameRunning.setText("Running");
        }
        else {
            holder.tvGameRunning.setText("Close");
        }
        // The time check runs after the flag check and sets the label again, so the shown text
        // follows the clock. With a slot time of "09:30 PM", at 21:45 the label reads Close in
        // red, and at 21:00 it reads Running.
        if (isMarketRunning(data.getTime())) {
            holder.tvGameRunning.setText("Close");
            holder.tvGameRunning.setTextColor(Color.RED);
        }
        else {
            holder.tvGameRunning.setText("Running");
        }

        holder.imgPlayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked again on tap because the slot may have closed since the row was bound,
                // and the label is updated to match.
                if (isMarketRunning(data.getTime())) {
                    holder.tvGameRunning.setText("Close");
                    Toast.makeText(context, "Market Is Closed", Toast.LENGTH_SHORT).show();
                    vibrate(300);
                }
                else {
                    Intent intent = new Intent(context, Games.class);
                    intent.putExtra("game_company_name", "Starline");
                    intent.putExtra("game_time", data.getTime());
                    context.startActivity(intent);
                }

            }
        });

        // Same handling as the play icon, so the whole card acts as a second tap target that sends
        // the same two extras.
        holder.lt_cotainer_startline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isMarketRunning(data.getTime())) {
                    holder.tvGameRunning.setText("Close");
                    Toast.makeText(context, "Market Is Closed", Toast.LENGTH_SHORT).show();
                    vibrate(300);
                }
                else {

                    Intent intent = new Intent(context, Games.class);
                    intent.putExtra("game_company_name", "Starline");
                    intent.putExtra("game_time", data.getTime());
                    context.startActivity(intent);
                }

            }
        });

        holder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reads the fields' text rather than the model, so edits typed into the row
                    // are what the listener receives.
                    mListener.onSubmitClicked(
                            position,
                            holder.tvOpenNumber.getText().toString(),
                            holder.tvOpenTime.getText().toString()
                    );
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * EditText rather than TextView, so the user can change the time and number before
         * submitting.
         */
        EditText tvOpenTime, tvOpenNumber;
        TextView tvGameRunning, tvGameName;
        ImageView imgWatchLater, imgPlayGame, imgCharts;
        LinearLayout lt_cotainer_startline;
        Button btn_submit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvOpenNumber = itemView.findViewById(R.id.tvOpenNumber);
            tvGameRunning = itemView.findViewById(R.id.BtnGameRunning);
            tvGameName = itemView.findViewById(R.id.tvGameName);
            imgCharts = itemView.findViewById(R.id.img_charts);
            imgPlayGame = itemView.findViewById(R.id.img_marketco);
            lt_cotainer_startline = itemView.findViewById(R.id.lt_cotainer_startline);
            btn_submit=itemView.findViewById(R.id.btn_submit);
        }
    }

    // Returns true once today's close time has passed (market closed)
    private static boolean isMarketRunning(String closeTimeString) {
        // Now, in the device's default time zone; the close time below is built in the same zone,
        // so the two compare directly.
        Calendar currentTime = Calendar.getInstance();
        // 12-hour pattern with the English AM/PM marker the times are stored with, e.g. "09:30 PM"
        // parses to 21:30 whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            // Parsing only hours, minutes and the marker gives that time on the epoch day, so the
            // date fields are replaced with today's below.
            Date closeTime = dateFormat.parse(closeTimeString);
            Calendar closeTimeCalendar = Calendar.getInstance();
            closeTimeCalendar.setTime(closeTime);
            closeTimeCalendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            closeTimeCalendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            closeTimeCalendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));

            // Example: with a close time of "09:30 PM", now at 21:45 gives true, and at 21:29 it
            // falls through to false. The time is always compared against today's date.
            if (currentTime.after(closeTimeCalendar)) {
                return true;
            }

            closeTimeCalendar.add(Calendar.MINUTE, -15);

            return false;
        } catch (ParseException e) {
            // An unparseable time, such as one missing the AM/PM marker, lands here and counts as
            // not passed, so the row shows Running and can be opened.
            e.printStackTrace();
            return false;
        }
    }

    private void vibrate(int milliseconds) {
        // Uses the Context stored by onCreateViewHolder; a null service means no vibration and no
        // error.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // VibrationEffect exists from API 26, and older devices take the plain duration
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {

                vibrator.vibrate(milliseconds);
            }
        }
    }

}
