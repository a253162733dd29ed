/*
 * Shows GameItem rows, each a label with an amount field, and reports the sum of all entered
 * amounts to a TotalAmountListener each time a field changes. onBindViewHolder detaches the
 * holder's previous watcher, binds the views, applies layout params by row parity and then
 * attaches a new watcher tied to the bound position. The watcher writes the field text into that
 * position's GameItem (an empty field as "0"), logs it, totals the list with calculateTotal and
 * notifies the listener when one is set. updateData and clearAllEditText modify the shared list
 * and trigger a full rebind, which replaces every visible watcher.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.R;
import com.ns.virat555.models.GameItem;

import java.util.ArrayList;
import java.util.List;

public class GamesAdapterDoublePana extends RecyclerView.Adapter<GamesAdapterDoublePana.ViewHolder> {

    private Context context;
    /**
     * This is the caller's own list object, and watchers, updateData and clearAllEditText mutate
     * it, so the caller sees every change.
     */
    private List<GameItem> gameItems;

    /**
     * Null until setTotalAmountListener is called; edits made while it is null are stored but not
     * reported.
     */
    private TotalAmountListener totalAmountListener;

    String sub_aakda = "N";
    String session;
    String game_name;

    int totalAmount = 0;
    private boolean backButtonPressed = false;

    public GamesAdapterDoublePana(Context context, List<GameItem> gameItems) {
        this.context = context;
        this.gameItems = gameItems;
    }

    @NonNull
    @Override
    public GamesAdapterDoublePana.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the item layout
        View view = LayoutInflater.from(context).inflate(R.layout.customview_games_akade, parent, false);

        return new GamesAdapterDoublePana.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GamesAdapterDoublePana.ViewHolder holder, int position) {

        GameItem gameItem = gameItems.get(position);
        // For a recycled holder, the watcher from a previous bind is still attached and tied to
        // its old position; removing it before bind stops bind's setText from writing this item's
        // text into that old item, and keeps binding from sending a total.
        holder.editText.removeTextChangedListener(holder.textWatcher);
        holder.bind(gameItem);

        // Adjust the layout parameters based on the position
        if (position % 2 == 0) {
            // First column
            holder.itemView.setLayoutParams(createFirstColumnLayoutParams());
        } else {
            // Second column
            holder.itemView.setLayoutParams(createSecondColumnLayoutParams());
        }

        // The new watcher is added after bind, so bind's setText does not reach it. It is kept in
        // the holder so the next bind can detach it, and it holds position as it was when bound.
        holder.editText.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used in this context
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not used in this context
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A blank field is stored as "0" so parsing never sees ""; for example, clearing
                // "30" stores "0" and the total drops by 30.
                String newValue = s.toString().equals("") ? "0" : s.toString();
                // Update the value in the list
                Log.w("mytotal",newValue + " games items -> " + String.valueOf(gameItems.size()) + " position -> " + String.valueOf(position));
                GameItem gameItem = gameItems.get(position);
                gameItem.setEdittextValue(newValue);

                // Calculate the new total
                int totalAmount = calculateTotal(gameItems);
                Log.w("mytotal",String.valueOf(totalAmount));
                // Notify the listener of the new total
                if (totalAmountListener != null) {
                    // Passes an empty game_name, the total of all items as a string, add_flag true
                    // and the edited row's position.
                    totalAmountListener.onTotalAmountChanged("", String.valueOf(totalAmount),true,position);
                }

            }
        });

    }

    /**
     * A single try surrounds the loop, so the first unparsable value ends the summing: "10",
     * "abc", "5" yields 10. A null list or item is caught the same way, and whatever was summed so
     * far is returned.
     */
    private static int calculateTotal(List<GameItem> list) {
        int totalAmount = 0;
        try {
            for (GameItem gameItem : list) {
                totalAmount += Integer.parseInt(gameItem.getEdittextValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalAmount;
    }

    @Override
    public int getItemCount() {

        return gameItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        // The one watcher attached to editText, replaced on each bind.
        private TextWatcher textWatcher;
        private EditText editText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_akada);
            editText = itemView.findViewById(R.id.lt_zero);

        }
        /**
         * Sets the label, then the amount, with a stored "0" shown as an empty field. An exception
         * such as a null stored value is printed, and views not yet updated keep their recycled
         * content.
         */
        public void bind(GameItem gameItem) {
            try {
                textView.setText(gameItem.getGameValue());
                if (gameItem.getEdittextValue().equals("0")){
                    editText.setText("");
                }else {
                    editText.setText(gameItem.getEdittextValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Add a method to update the EditText value
        public void setEditTextValue(String value) {
            // If a watcher is attached, this setText fires it, so the item is stored and a total
            // is reported as for a user edit.
            editText.setText(value);
        }

        public String getEditTextValue() {
            // Returns the field text as typed, which is empty for an item stored as "0".
            return editText.getText().toString();
        }

        public String getTextViewValue() {
            return textView.getText().toString();
        }

    }

    /**
     * Refills the existing list in place; if newData is that very list, clear empties it before
     * addAll and nothing is left.
     */
    public void updateData(List<GameItem> newData) {

        this.gameItems.clear();
        this.gameItems.addAll(newData);

        notifyDataSetChanged();
    }

    /**
     * Applied to even positions. The second-column params match these exactly (margins 16, 12, 16,
     * 12 in pixels), so both columns are laid out the same.
     */
    private ViewGroup.LayoutParams createFirstColumnLayoutParams() {
        // Create and return the layout parameters for the first column
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 12, 16, 12); // left, top, right, bottom
        return params;
    }

    private ViewGroup.LayoutParams createSecondColumnLayoutParams() {
        // Create and return the layout parameters for the second column
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 12, 16, 12); // left, top, right, bottom
        return params;
    }

    private void updateTotalAmount(EditText editText) {
    }

    private int handleEditText(final EditText editText) {
        return parseEditTextValue(editText);
    }

    private int parseEditTextValue(EditText editText) {
        try {
            // Parse the entered value as an integer
            String enteredValueStr = editText.getText().toString();
            return !enteredValueStr.isEmpty() ? Integer.parseInt(enteredValueStr) : 0;
        } catch (NumberFormatException e) {
            // Print the stack trace
            e.printStackTrace();
            // Handle the case where the entered value is not a valid integer
            return 0;
        }
    }

    public interface TotalAmountListener {
        void onTotalAmountChanged(String game_name,String totalAmount,boolean add_flag,int position);
    }

    // Add a setter for the listener
    public void setTotalAmountListener(TotalAmountListener listener) {
        this.totalAmountListener = listener;
    }

    Boolean add_flag = true;


    /**
     * Resets all stored amounts to "0" and rebinds. Watchers are removed before each bind, so none
     * fires during the rebind, and clearing sends no new total to the listener.
     */
    public void clearAllEditText(){

        for (GameItem gameItem : gameItems) {
            gameItem.setEdittextValue("0");
        }

        notifyDataSetChanged();
    }

    public boolean isAnyEditTextEmpty() {

        for (GameItem gameItem : gameItems) {

            // TextUtils.isEmpty is true for null or "". Watchers and clearAllEditText store "0"
            // for blank fields, so only values set null or empty by other code make this true.
            if (TextUtils.isEmpty(gameItem.getEdittextValue())) {

                return true;
            }

        }

        return false;
    }

    public List<Integer> getNonEmptyEditTextPositions() {

        List<Integer> nonEmptyPositions = new ArrayList<>();

        for (int i = 0; i < gameItems.size(); i++) {

            GameItem gameItem = gameItems.get(i);

            // Gathers indices whose game value (the label text) is non-empty, ignoring amounts;
            // for example labels "x", "", "y" give [0, 2].
            if (!TextUtils.isEmpty(gameItem.getGameValue())) {
                nonEmptyPositions.add(i);
            }

        }

        return nonEmptyPositions;
    }

    private OnBackPressedListener onBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }
    public  interface OnBackPressedListener {
        void onBackPressed();
    }

}
