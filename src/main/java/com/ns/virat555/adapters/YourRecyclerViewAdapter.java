/*
 * Lists market games, one row per HomeGameModel, showing the name, open and close times, open,
 * close and jodi numbers, and a running or closed state. onCreateViewHolder inflates
 * custom_home_game_view and stores the parent's Context in a field that the listeners and vibrate
 * depend on. onBindViewHolder fills the texts and wires seven tap targets: the chart icon opens
 * Charts, and the other six check the model's open/close flag and then the close time before
 * starting Games. Each of those writes the game's times into the "virat555" SharedPreferences
 * file, and two of them also pass the open number.
 */
package com.ns.virat555.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.activities.Charts;
import com.ns.virat555.activities.Games;
import com.ns.virat555.models.HomeGameModel;
import com.ns.virat555.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YourRecyclerViewAdapter extends RecyclerView.Adapter<YourRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; each bind reads one item from it by position.
     */
    private List<HomeGameModel> dataList;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before binding a holder, so it is
     * set by the time a listener or vibrate uses it.
     */
    Context context;

    // Constructor
    public YourRecyclerViewAdapter(List<HomeGameModel> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for later taps, since intents, SharedPreferences and the vibrator service all need
        // a Context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.custom_home_game_view, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final HomeGameModel currentItem = dataList.get(position);
        // Texts and status share one try block, so an exception from a getter or a view stops the
        // rest of this block, while the listeners below are still attached.
        try {
            holder.tvGameName.setText(currentItem.getGame_name());
            holder.tvGameNumbersOpenTime.setText("OPEN " + currentItem.getOpen_time());
            holder.tvGameNumbersCloseTime.setText("CLOSE " + currentItem.getClose_time());
            // Open and jodi numbers get a trailing " -" so the row reads as a chain of numbers;
            // the open-number listeners later read this text back with the suffix included.
            holder.tvGameNumbersOpen.setText(currentItem.getOpen_number() + " -");
            holder.tvGameNumbersClose.setText(currentItem.getClose_number());
            holder.tvGameNumbersJodi.setText(currentItem.getJodi_number() + " -");
            // Sets the status from the close time alone; e.g. close "09:00 PM" bound at 21:30
            // gives the close icon and "MARKET CLOSE".
            if (isMarketRunning(currentItem.getClose_time())) {
                holder.market_oprn_close.setImageResource(R.drawable.close);
                holder.btnMarketRunning.setText("MARKET CLOSE");
            } else {
                holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                holder.btnMarketRunning.setText("MARKET RUNNING");
            }
            // Runs after the time check, so when a row is bound the model's open/close flag alone
            // decides the icon and label; the close time matters again only when the row is
            // tapped.
            if (currentItem.getOpen_close_flag()) {
                holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                holder.btnMarketRunning.setText("MARKET RUNNING");
            } else {
                holder.market_oprn_close.setImageResource(R.drawable.close);
                holder.btnMarketRunning.setText("MARKET CLOSE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Tapping the status icon: a false flag, or a close time already passed, shows the closed
        // state and vibrates for 300 ms; otherwise the row is shown as running and Games opens.
        holder.market_oprn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem.getOpen_close_flag()) {
                    if (isMarketRunning(currentItem.getClose_time())) {
                        holder.market_oprn_close.setImageResource(R.drawable.close);
                        holder.btnMarketRunning.setText("MARKET CLOSE");
                        vibrate(300);
                    } else {
                        // An exception while building the intent or writing preferences is printed
                        // and the launch is skipped, and the running state set just before stays
                        // on screen.
                        try {
                            holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                            holder.btnMarketRunning.setText("MARKET RUNNING");
                            // Games gets the game name as game_company_name, plus openTime and
                            // closeTime as the model holds them.
                            Intent intent = new Intent(context, Games.class);
                            intent.putExtra("game_company_name", currentItem.getGame_name());
                            intent.putExtra("openTime", currentItem.getOpen_time());
                            intent.putExtra("closeTime", currentItem.getClose_time());

                            // openTime and closeTime are stored here and are also sent as intent
                            // extras.
                            SharedPreferences sharedpreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("openTime", currentItem.getOpen_time());
                            editor.putString("closeTime", currentItem.getClose_time());
                            // The open number is read from the view rather than the model, so it
                            // still carries the " -" suffix from bind when it goes through
                            // Utils.extractIntegerValue and String.valueOf.
                            String number = holder.tvGameNumbersOpen.getText().toString();
                            // extract integer
                            number = String.valueOf(Utils.extractIntegerValue(number));
                            intent.putExtra("openNumber", number);
                            // apply comes before startActivity; it updates the in-memory
                            // preferences at once, so Games reading the same file sees the new
                            // times even while the disk write is pending.
                            editor.apply();
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.market_oprn_close.setImageResource(R.drawable.close);
                    holder.btnMarketRunning.setText("MARKET CLOSE");
                    vibrate(300);
                }
            }
        });

        // The chart icon ignores both the flag and the time, so charts open for closed markets
        // too; only openTime is written here, so an earlier closeTime stays in the file.
        holder.img_charts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Charts.class);
                intent.putExtra("game_name", currentItem.getGame_name());
                SharedPreferences sharedpreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("openTime", currentItem.getOpen_time());
                editor.apply();
                context.startActivity(intent);
            }
        });

        // The middle layout repeats the status icon's logic, openNumber extra included, but has no
        // try block around the launch.
        holder.lt_game_middle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem.getOpen_close_flag()) {
                    if (isMarketRunning(currentItem.getClose_time())) {
                        holder.market_oprn_close.setImageResource(R.drawable.close);
                        holder.btnMarketRunning.setText("MARKET CLOSE");
                        vibrate(300);
                    } else {
                        holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                        holder.btnMarketRunning.setText("MARKET RUNNING");
                        Intent intent = new Intent(context, Games.class);
                        intent.putExtra("game_company_name", currentItem.getGame_name());
                        intent.putExtra("openTime", currentItem.getOpen_time());
                        intent.putExtra("closeTime", currentItem.getClose_time());

                        SharedPreferences sharedpreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("openTime", currentItem.getOpen_time());
                        editor.putString("closeTime", currentItem.getClose_time());
                        String number = holder.tvGameNumbersOpen.getText().toString();
                        // extract integer
                        number = String.valueOf(Utils.extractIntegerValue(number));
                        intent.putExtra("openNumber", number);
                        editor.apply();
                        context.startActivity(intent);
                    }
                } else {
                    holder.market_oprn_close.setImageResource(R.drawable.close);
                    holder.btnMarketRunning.setText("MARKET CLOSE");
                    vibrate(300);
                }
            }
        });

        // This layout and the three taps below make the same flag and time check, but pass only
        // the name and both times, with no openNumber extra.
        holder.lt_game_upper_layout_close_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem.getOpen_close_flag()) {
                    if (isMarketRunning(currentItem.getClose_time())) {
                        holder.market_oprn_close.setImageResource(R.drawable.close);
                        holder.btnMarketRunning.setText("MARKET CLOSE");
                        vibrate(300);
                    } else {
                        holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                        holder.btnMarketRunning.setText("MARKET RUNNING");
                        Intent intent = new Intent(context, Games.class);
                        intent.putExtra("game_company_name", currentItem.getGame_name());
                        intent.putExtra("openTime", currentItem.getOpen_time());
                        intent.putExtra("closeTime", currentItem.getClose_time());

                        SharedPreferences sharedpreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("openTime", currentItem.getOpen_time());
                        editor.putString("closeTime", currentItem.getClose_time());
                        editor.apply();
                        context.startActivity(intent);
                    }
                } else {
                    holder.market_oprn_close.setImageResource(R.drawable.close);
                    holder.btnMarketRunning.setText("MARKET CLOSE");
                    vibrate(300);
                }
            }
        });
        // Tapping the "OPEN ..." time text behaves like the close-time layout above.
        holder.tvGameNumbersOpenTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem.getOpen_close_flag()) {
                    if (isMarketRunning(currentItem.getClose_time())) {
                        holder.market_oprn_close.setImageResource(R.drawable.close);
                        holder.btnMarketRunning.setText("MARKET CLOSE");
                        vibrate(300);
                    } else {
                        holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                        holder.btnMarketRunning.setText("MARKET RUNNING");
                        Intent intent = new Intent(context, Games.class);
                        intent.putExtra("game_company_name", currentItem.getGame_name());
                        intent.putExtra("openTime", currentItem.getOpen_time());
                        intent.putExtra("closeTime", currentItem.getClose_time());

                        SharedPreferences sharedpreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("openTime", currentItem.getOpen_time());
                        editor.putString("closeTime", currentItem.getClose_time());
                        editor.apply();
                        context.startActivity(intent);
                    }
                } else {
                    holder.market_oprn_close.setImageResource(R.drawable.close);
                    holder.btnMarketRunning.setText("MARKET CLOSE");
                    vibrate(300);
                }
            }
        });
        // Tapping the "CLOSE ..." time text behaves the same way.
        holder.tvGameNumbersCloseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem.getOpen_close_flag()) {
                    if (isMarketRunning(currentItem.getClose_time())) {
                        holder.market_oprn_close.setImageResource(R.drawable.close);
                        holder.btnMarketRunning.setText("MARKET CLOSE");
                        vibrate(300);
                    } else {
                        holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                        holder.btnMarketRunning.setText("MARKET RUNNING");
                        Intent intent = new Intent(context, Games.class);
                        intent.putExtra("game_company_name", currentItem.getGame_name());
                        intent.putExtra("openTime", currentItem.getOpen_time());
                        intent.putExtra("closeTime", currentItem.getClose_time());

                        SharedPreferences sharedpreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("openTime", currentItem.getOpen_time());
                        editor.putString("closeTime", currentItem.getClose_time());
                        editor.apply();
                        context.startActivity(intent);
                    }
                } else {
                    holder.market_oprn_close.setImageResource(R.drawable.close);
                    holder.btnMarketRunning.setText("MARKET CLOSE");
                    vibrate(300);
                }
            }
        });
        // Tapping the status label repeats the check, so a row that was bound as running still
        // refuses once its close time has passed.
        holder.btnMarketRunning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem.getOpen_close_flag()) {
                    if (isMarketRunning(currentItem.getClose_time())) {
                        holder.market_oprn_close.setImageResource(R.drawable.close);
                        holder.btnMarketRunning.setText("MARKET CLOSE");
                        vibrate(300);
                    } else {
                        holder.market_oprn_close.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                        holder.btnMarketRunning.setText("MARKET RUNNING");
                        Intent intent = new Intent(context, Games.class);
                        intent.putExtra("game_company_name", currentItem.getGame_name());
                        intent.putExtra("openTime", currentItem.getOpen_time());
                        intent.putExtra("closeTime", currentItem.getClose_time());

                        SharedPreferences sharedpreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("openTime", currentItem.getOpen_time());
                        editor.putString("closeTime", currentItem.getClose_time());
                        editor.apply();
                        context.startActivity(intent);
                    }
                } else {
                    holder.market_oprn_close.setImageResource(R.drawable.close);
                    holder.btnMarketRunning.setText("MARKET CLOSE");
                    vibrate(300);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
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

    // Returns true once today's close time has passed, i.e. the market is closed.
    private static boolean isMarketRunning(String closeTime) {
        Calendar currentTime = Calendar.getInstance();
        // The AM/PM marker is parsed in English, as close times are stored, whatever the device
        // language.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            // Parsing fills only the clock fields, on 1 January 1970, so year, month and day are
            // then copied from now; e.g. "06:15 PM" becomes 18:15 today, and the method returns
            // true at 18:20 and false at 18:10. A close time of "12:00 AM" maps to 00:00 today, so
            // every later moment of the day counts as closed.
            Date date = format.parse(closeTime);
            Calendar closeTimeCalendar = Calendar.getInstance();
            closeTimeCalendar.setTime(date);
            closeTimeCalendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            closeTimeCalendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            closeTimeCalendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));

            if (currentTime.after(closeTimeCalendar)) {
                return true;
            }
            return currentTime.after(closeTimeCalendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only on a parse failure, so a close time that does not match "hh:mm a" counts as
        // open, and taps go through whenever the flag is true.
        return false;
    }


    // ViewHolder class to hold the views of each item in the list
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once per inflated row; btnMarketRunning is a TextView bound to BtnGameRunning,
         * and market_oprn_close is the status icon img_marketco, whose image the listeners switch.
         */
        TextView tvOpenTime, tvGameName, tvGameNumbersOpen, tvGameNumbersClose,
                tvGameNumbersJodi, tvGameNumbersOpenTime, tvGameNumbersCloseTime, btnMarketRunning;
        ImageView market_oprn_close, img_charts;
        LinearLayout lt_game_middle_layout, lt_game_upper_layout_close_time;

        ViewHolder(View itemView) {
            super(itemView);
            tvGameName = itemView.findViewById(R.id.tvGameName);
            tvGameNumbersOpen = itemView.findViewById(R.id.tvOpenNumber);
            tvGameNumbersClose = itemView.findViewById(R.id.tvCLoseNumber);
            tvGameNumbersJodi = itemView.findViewById(R.id.tvJodiNumber);
            tvGameNumbersOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvGameNumbersCloseTime = itemView.findViewById(R.id.tvCloseTime);
            btnMarketRunning = itemView.findViewById(R.id.BtnGameRunning);
            market_oprn_close = itemView.findViewById(R.id.img_marketco);
            img_charts = itemView.findViewById(R.id.img_charts);
            lt_game_middle_layout = itemView.findViewById(R.id.lt_game_middle_layout);
            lt_game_upper_layout_close_time = itemView.findViewById(R.id.lt_game_upper_layout_close_time);
        }
    }
}
