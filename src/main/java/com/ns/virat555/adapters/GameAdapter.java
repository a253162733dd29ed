/*
 * Lists GameItems as a grid of labels, each with an amount field, stores every typed amount back
 * into its item and reports the running sum. onBindViewHolder detaches the holder's old
 * TextWatcher, fills the views through ViewHolder.bind, then attaches a new watcher tied to the
 * bound position. Each edit writes the value into that item (an empty field becomes "0"),
 * recomputes the total over the whole list and passes it to the TotalAmountListener if one is set.
 * updateData and clearAllEditText change the shared list and rebind all rows.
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
import com.ns.virat555.activities.games.TripplePana;
import com.ns.virat555.models.GameItem;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {

    String sub_aakda = "N", game_name;
    int totalAmount = 0;
    String session;

    private List<GameItem> gameItems;
    private Context context;
    private TotalAmountListener totalAmountListener;
    private TripplePana activity;
    private OnBackPressedListener onBackPressedListener;

    private boolean backButtonPressed = false;

    Boolean add_flag = true;

    public GameAdapter(Context context, List<GameItem> gameItems) {
        this.context = context;
        this.gameItems = gameItems;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.customview_games_akade, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameItem gameItem = gameItems.get(position);
        // Detaching first keeps bind's setText from firing a watcher made for another position.
        // That watcher would write this row's text into a different item and report a wrong total.
        holder.editText.removeTextChangedListener(holder.textWatcher);
        holder.bind(gameItem);

        if (position % 2 == 0) {
            holder.itemView.setLayoutParams(createFirstColumnLayoutParams());
        } else {
            holder.itemView.setLayoutParams(createSecondColumnLayoutParams());
        }
        // The watcher captures the position at bind time. If items move or are removed without a
        // rebind, edits go to whatever item is now at that index.
        holder.editText.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {

                String newValue = s.toString();

                // An emptied field is stored as "0", so typing never leaves an item with an empty
                // string and calculateTotal can parse every typed value.
                if (newValue.equals("")) {
                    newValue = "0";
                }

                GameItem item = gameItems.get(position);
                item.setEdittextValue(newValue);

                // Recompute the total over all items
                int mytotal = calculateTotal(gameItems);
                Log.w("mytotal", String.valueOf(mytotal));
                // Notify any listeners about the total change
                if (totalAmountListener != null) {
                    // The game name is always sent as "" and add_flag as true. The total goes out
                    // as a decimal string.
                    totalAmountListener.onTotalAmountChanged("", String.valueOf(mytotal), true, position);
                }
            }
        });

    }

    private ViewGroup.LayoutParams createFirstColumnLayoutParams() {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both column builders return identical params: full width, wrap height, 16 px side
        // margins and 12 px top and bottom.
        layoutParams.setMargins(16, 12, 16, 12); // Adjust margins as needed

        return layoutParams;
    }

    private ViewGroup.LayoutParams createSecondColumnLayoutParams() {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(16, 12, 16, 12); // Adjust margins as needed

        return layoutParams;
    }


    @Override
    public int getItemCount() {
        return gameItems.size();
    }

    /**
     * Clears and refills the adapter's own list in place, so the list passed to the constructor is
     * changed as well.
     */
    public void updateData(List<GameItem> newData) {
        gameItems.clear();
        gameItems.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * The try wraps the whole loop, so the first value that fails to parse stops the sum and the
     * partial total is returned. For example, "5", "abc", "7" gives 5. Integer.parseInt accepts
     * only whole numbers, so "2.5" or an empty string also stops the sum.
     */
    private static int calculateTotal(List<GameItem> list) {
        int total = 0;
        try {
            for (GameItem element : list) {
                total += Integer.parseInt(element.getEdittextValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    private void updateTotalAmount(EditText editText) {

    }

    private int handleEditText(EditText editText) {
        return parseEditTextValue(editText);
    }


    /**
     * Returns 0 for an empty field and for text that is not a whole number.
     */
    private int parseEditTextValue(EditText editText) {
        try {
            String value = editText.getText().toString();
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setTotalAmountListener(TotalAmountListener listener) {
        this.totalAmountListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        // The one watcher attached to editText, replaced on each bind.
        private TextWatcher textWatcher;
        public EditText editText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_akada);
            editText = itemView.findViewById(R.id.lt_zero);
        }

        public void bind(GameItem gameItem) {
            try {
                // Every bind sets item 0's game value to "000", so the first row always shows
                // "000" whatever value it was given.
                gameItems.get(0).setGameValue("000");
                textView.setText(gameItem.getGameValue());
                // A stored "0" is shown as an empty field. The watcher turns an emptied field back
                // into "0".
                if (gameItem.getEdittextValue().equals("0")) {
                    editText.setText("");
                } else
                    editText.setText(gameItem.getEdittextValue());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setEditTextValue(String value) {
            editText.setText(value);
        }

        public String getEditTextValue() {
            return editText.getText().toString();
        }

        public String getTextViewValue() {
            return textView.getText().toString();
        }

    }

    public interface TotalAmountListener {
        void onTotalAmountChanged(String game_name, String totalAmount, boolean add_flag, int position);
    }

    /**
     * notifyDataSetChanged rebinds the visible rows. Because onBindViewHolder detaches watchers
     * before bind clears the fields, the TotalAmountListener is not called for this reset.
     */
    public void clearAllEditText() {
        // Reset every item's entered value to "0"
        for (GameItem item : gameItems) {
            item.setEdittextValue("0");
        }

        // Notify the adapter that the data set has changed
        notifyDataSetChanged();
    }

    /**
     * TextUtils.isEmpty is true for null or "". Emptied fields are stored as "0", so this finds
     * only items whose value was empty or null and has not been edited since.
     */
    public boolean isAnyEditTextEmpty() {
        for (GameItem gameItem : gameItems) {
            if (TextUtils.isEmpty(gameItem.getEdittextValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests each item's game value, not its entered amount, and collects the indices whose game
     * value is non-null and non-empty.
     */
    public List<Integer> getNonEmptyEditTextPositions() {
        List<Integer> nonEmptyPositions = new ArrayList<>();

        for (int i = 0; i < gameItems.size(); i++) {
            GameItem gameItem = gameItems.get(i);
            if (!TextUtils.isEmpty(gameItem.getGameValue())) {
                nonEmptyPositions.add(i);
            }
        }

        return nonEmptyPositions;
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }
}
