/*
 * Shows chart rows of a date, open values, a jodi and close values, splitting the comma-separated
 * open and close lists onto separate lines. onCreateViewHolder inflates a row and records the
 * parent's context. onBindViewHolder fills the row through ViewHolder.bind and sets layout params
 * chosen by whether the position is even or odd. formatWithDay is a static helper that rewrites a
 * yyyy-MM-dd date in a long form that includes the weekday.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.ChartData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChartDataAdapter extends RecyclerView.Adapter<ChartDataAdapter.ViewHolder> {

    private static final String INPUT_DATE_FORMAT = "yyyy-MM-dd";
    private static final String OUTPUT_DATE_FORMAT_WITH_DAY = "EEEE, MMMM dd, yyyy";
    /**
     * Set in onCreateViewHolder from the parent. createColumnLayoutParams reads it, so that method
     * needs at least one row to have been created first; otherwise context is null.
     */
    Context context;
    private List<ChartData> chartDataList;

    public ChartDataAdapter(List<ChartData> chartDataList) {
        this.chartDataList = chartDataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_charts_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChartData chartData = chartDataList.get(position);
        holder.bind(chartData);

        // Even positions get the first-column params and odd ones the second. Both build the same
        // values: full width, wrap height, no side margin and 12 px top and bottom, so every row
        // is laid out alike.
        if (position % 2 == 0) {
            holder.itemView.setLayoutParams(createFirstColumnLayoutParams());
        } else {
            holder.itemView.setLayoutParams(createSecondColumnLayoutParams());
        }
    }

    @Override
    public int getItemCount() {
        return chartDataList.size();
    }

    /**
     * Turns a comma-separated list into one value per line, e.g. "1,2,3" becomes the three lines
     * "1", "2" and "3". Null input throws NullPointerException.
     */
    private static String formatValues(String values) {
        return values.replace(",", "\n");
    }


    /**
     * Width is one seventh of the screen width in pixels using integer division, e.g. 1080 / 7 =
     * 154. Side margins come from the margin_horizontal dimension, while top and bottom are 12 px.
     */
    private ViewGroup.LayoutParams createColumnLayoutParams(int columnIndex) {

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = (int) context.getResources().getDimension(R.dimen.margin_horizontal);
        layoutParams.setMargins(margin, 12, margin, 12);


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int columnWidth = screenWidth / 7;


        layoutParams.width = columnWidth;

        return layoutParams;
    }

    private ViewGroup.LayoutParams createFirstColumnLayoutParams() {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 12, 0, 12); // Adjust margins as needed

        return layoutParams;
    }

    private ViewGroup.LayoutParams createSecondColumnLayoutParams() {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 12, 0, 12); // Adjust margins as needed

        return layoutParams;
    }

    /**
     * Both formats use the default locale, so the weekday and month names come out in that
     * locale's language. On a ParseException the input string is returned unchanged, and it is
     * also returned if parse yields null.
     */
    public static String formatWithDay(String inputDate) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(INPUT_DATE_FORMAT, Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat(OUTPUT_DATE_FORMAT_WITH_DAY, Locale.getDefault());

            Date date = inputFormat.parse(inputDate);
            if (date != null) {
                return outputFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return inputDate;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtDate, txtOpen, txtJodi, txtClose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtOpen = itemView.findViewById(R.id.txt_open);
            txtJodi = itemView.findViewById(R.id.txt_jodi);
            txtClose = itemView.findViewById(R.id.txt_close);
        }

        public void bind(ChartData chartData) {
            // A null open or close value makes formatValues throw. The exception is caught here,
            // so the later fields of this row keep whatever an earlier bind set.
            try {
                txtDate.setText(chartData.getDate());
                txtOpen.setText(formatValues(chartData.getOpen()));
                txtJodi.setText(chartData.getJodi());
                txtClose.setText(formatValues(chartData.getClose()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
