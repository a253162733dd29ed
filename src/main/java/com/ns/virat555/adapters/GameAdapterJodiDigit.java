/*
 * Shows a list of GameItem rows, each a label with an amount field, and keeps each item's stored
 * amount in step with its field. Every ViewHolder gets its own CustomTextWatcher when it is
 * created, and bind points that watcher at the bound position before filling the field, so edits
 * land in the right item. On each text change the watcher stores the value (an empty field becomes
 * "0"), sums all items with calculateTotal and passes the total to the TotalAmountListener if one
 * is set. updateData, clearAllEditText and the two query methods all work on the list the
 * constructor received.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.text.Editable;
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

public class GameAdapterJodiDigit extends RecyclerView.Adapter<GameAdapterJodiDigit.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list object itself, and the watcher, updateData and clearAllEditText
     * write into it, so their changes also show in the caller's list.
     */
    private List<GameItem> gameItems;

    /**
     * Stays null until setTotalAmountListener is called; until then the watcher only stores values
     * and reports no total.
     */
    private TotalAmountListener totalAmountListener;

    public GameAdapterJodiDigit(Context context, List<GameItem> gameItems) {
        this.context = context;
        this.gameItems = gameItems;
    }

    @NonNull
    @Override
    public GameAdapterJodiDigit.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.customview_games_akade, parent, false);
        // One watcher per ViewHolder, attached once in the constructor and kept across rebinds;
        // only its position changes.
        return new GameAdapterJodiDigit.ViewHolder(view, new CustomTextWatcher());
    }

    @Override
    public void onBindViewHolder(@NonNull GameAdapterJodiDigit.ViewHolder holder, int position) {
        GameItem gameItem = gameItems.get(position);
        holder.bind(gameItem, position); // Pass the position to the bind method
    }

    @Override
    public int getItemCount() {
        return gameItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private EditText editText;
        private CustomTextWatcher textWatcher;

        public ViewHolder(@NonNull View itemView, CustomTextWatcher textWatcher) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_akada);
            editText = itemView.findViewById(R.id.lt_zero);
            this.textWatcher = textWatcher;
            editText.addTextChangedListener(textWatcher);
        }

        public void bind(GameItem gameItem, int position) {
            textView.setText(gameItem.getGameValue());
            // This must run before the setText below, because setText fires afterTextChanged; with
            // the old position, the new item's text would be written into the previously bound
            // item.
            textWatcher.updatePosition(position); // Update position in textWatcher
            // A stored "0" is shown as an empty field. This setText also passes through the
            // watcher, which stores "0" back for the empty field and reports the total while the
            // row is binding.
            editText.setText(gameItem.getEdittextValue().equals("0") ? "" : gameItem.getEdittextValue());
        }
    }

    /**
     * Sums every item's stored amount, with a separate try for each parse, so a non-integer entry
     * is skipped and the rest still count; for example "10", "abc", "5" gives 15.
     */
    private static int calculateTotal(List<GameItem> list) {
        int totalAmount = 0;
        for (GameItem gameItem : list) {
            try {
                totalAmount += Integer.parseInt(gameItem.getEdittextValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return totalAmount;
    }

    public interface TotalAmountListener {
        /**
         * The adapter's watcher calls this with an empty game_name, the new total as a decimal
         * string, add_flag true and the edited row's position.
         */
        void onTotalAmountChanged(String game_name,String totalAmount,boolean add_flag,int position);
    }

    public void setTotalAmountListener(GameAdapterJodiDigit.TotalAmountListener listener) {
        this.totalAmountListener = listener;
    }

    /**
     * Copies newData into the existing list instead of swapping the reference; if newData is that
     * same list, clear empties it first and the adapter is left with no items.
     */
    public void updateData(List<GameItem> newData) {

        this.gameItems.clear();
        this.gameItems.addAll(newData);

        notifyDataSetChanged();
    }

    /**
     * Sets every item to "0", which bind shows as an empty field. notifyDataSetChanged rebinds the
     * visible rows, and their setText calls pass through the watchers, so the listener receives
     * the new total.
     */
    public void clearAllEditText(){

        for (GameItem gameItem : gameItems) {
            gameItem.setEdittextValue("0");
        }

        notifyDataSetChanged();
    }

    /**
     * Checks stored values only; the watcher and clearAllEditText store "0" for an empty field, so
     * this is true only for an item whose value was set empty by other code.
     */
    public boolean isAnyEditTextEmpty() {

        for (GameItem gameItem : gameItems) {

            if (gameItem.getEdittextValue().isEmpty()){
                return true;
            }

        }

        return false;
    }

    /**
     * Collects the indices whose game value (the label text bind shows) is non-empty; for example
     * labels "00", "", "11" give [0, 2], and entered amounts are not checked.
     */
    public List<Integer> getNonEmptyEditTextPositions() {
        List<Integer> nonEmptyPositions = new ArrayList<>();
        for (int i = 0; i < gameItems.size(); i++) {
            GameItem gameItem = gameItems.get(i);
            if (!gameItem.getGameValue().isEmpty()) {
                nonEmptyPositions.add(i);
            }
        }
        return nonEmptyPositions;
    }

    /**
     * Each instance belongs to exactly one ViewHolder, and its position is reset by bind before
     * any text is set.
     */
    private class CustomTextWatcher implements TextWatcher {

        private int position;

        void updatePosition(int position) {
            this.position = position;
        }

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

            // An emptied field is stored as "0" so calculateTotal can parse it; for example,
            // deleting "25" stores "0" and the total drops by 25.
            String newValue = s.toString().isEmpty() ? "0" : s.toString();
            Log.w("mytotal",newValue + " games items -> " + gameItems.size() + " position -> " +position);
            GameItem gameItem = gameItems.get(position);
            gameItem.setEdittextValue(newValue);

            // Calculate the new total
            int totalAmount = calculateTotal(gameItems);
            Log.w("mytotal",String.valueOf(totalAmount));
            // Notify the listener of the new total
            if (totalAmountListener != null) {
                totalAmountListener.onTotalAmountChanged("", String.valueOf(totalAmount),true,position);
            }

        }
    }

}
