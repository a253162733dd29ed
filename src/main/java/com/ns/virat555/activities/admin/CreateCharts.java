/*
 * Lets an admin record a chart entry of open pana, jodi and close pana for a chosen game on a
 * chosen day, and stores it in the Realtime Database. onCreate looks up the views and sets their
 * click handlers, then reads the "games" node once to fill the spinner with each game's game_name.
 * The date field opens a Material date picker, which writes the picked day as yyyy-MM-dd. On
 * submit, validateAndUploadData rejects any empty value and writes a GameChart to charts/<game
 * name>/<date>, so a second submit for the same game and day overwrites the first.
 */
package com.ns.virat555.activities.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.models.GameChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CreateCharts extends AppCompatActivity {

    TextInputEditText editTextFromDate;
    /**
     * Built on the first tap and kept, so every later tap shows this same picker instance.
     */
    private MaterialDatePicker<Long> fromDatePicker;
    EditText txt_createcharts_openpana,txt_createcharts_jodi,txt_createcharts_closepana;
    Button bt_submit_chart;
    private Spinner gameNameSpinner;
    /**
     * Filled from the "games" snapshot in the same order the spinner adapter shows, so a spinner
     * position indexes straight into this list.
     */
    private List<String> gameNames;
    private DatabaseReference databaseReference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_charts);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // initcomponents has to run before clicklistner, because the listeners are set on the
        // views it looks up; in the other order those fields would still be null.
        initcomponents();
        clicklistner();
        gameNameSpinner = findViewById(R.id.spin_createchart_gamename);

        gameNames = new ArrayList<>();
        databaseReference = FirebaseDatabase.getInstance().getReference("games");

        // A one-off read, so games added later appear only when the activity is created again.
        // Children without a game_name are skipped, so the spinner can list fewer entries than
        // there are games.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot gameSnapshot : dataSnapshot.getChildren()) {
                    String gameName = gameSnapshot.child("game_name").getValue(String.class);
                    if (gameName != null) {
                        gameNames.add(gameName);
                    }
                }

                // Populate Spinner with game names
                ArrayAdapter<String> adapter = new ArrayAdapter<>(CreateCharts.this,
                        android.R.layout.simple_spinner_item, gameNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                gameNameSpinner.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        gameNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedGameName = gameNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }

    private void clicklistner() {
        editTextFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromDatePicker(view);
            }
        });

        bt_submit_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndUploadData();
            }
        });
    }

    private void initcomponents() {
        editTextFromDate = findViewById(R.id.editTextFromDate);
        txt_createcharts_openpana=findViewById(R.id.txt_createcharts_openpana);
        txt_createcharts_jodi=findViewById(R.id.txt_createcharts_jodi);
        txt_createcharts_closepana=findViewById(R.id.txt_createcharts_closepana);
        bt_submit_chart=findViewById(R.id.btn_submit_chart);
    }

    public void showFromDatePicker(View view) {
        if (fromDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select From Date");
            fromDatePicker = builder.build();
        }

        fromDatePicker.addOnPositiveButtonClickListener(selection -> {
            // Formatting in UTC keeps the picked day; for example, a selection of 0 ms formats as
            // 1970-01-01 whatever the device time zone is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The picker gives midnight UTC of the picked day
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextFromDate.setText(formattedDate);
        });

        // The picker's own toString() serves as the fragment tag.
        fromDatePicker.show(getSupportFragmentManager(), fromDatePicker.toString());
    }

    private void validateAndUploadData() {
        // Before the games load, or with none, nothing is selected
        String gameName = gameNameSpinner.getSelectedItem() == null ? "" : gameNameSpinner.getSelectedItem().toString();
        String openPana = txt_createcharts_openpana.getText().toString().trim();
        String jodi = txt_createcharts_jodi.getText().toString().trim();
        String closePana = txt_createcharts_closepana.getText().toString().trim();
        String date = editTextFromDate.getText().toString().trim();

        // The fields were trimmed above, so one holding only spaces counts as empty here.
        if (gameName.isEmpty() || openPana.isEmpty() || jodi.isEmpty() || closePana.isEmpty() || date.isEmpty()) {
            Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show();
            return;
        }
// Create GameChart object
        GameChart gameChart = new GameChart();
        gameChart.setOpenPana(openPana);
        gameChart.setJodi(jodi);
        gameChart.setClosePana(closePana);
        gameChart.setDate(date);

        // The game name and the yyyy-MM-dd date become path segments, giving
        // charts/<game>/<yyyy-MM-dd>; setValue replaces whatever was at that path.
        DatabaseReference chartsdbref = FirebaseDatabase.getInstance().getReference("charts");
        chartsdbref.child(gameName).child(date).setValue(gameChart);

        Toast.makeText(this, "Charts Created Successfully", Toast.LENGTH_SHORT).show();
        // Only the three value fields are cleared; the game and date stay selected for the next
        // entry.
        txt_createcharts_openpana.setText("");
        txt_createcharts_jodi.setText("");
        txt_createcharts_closepana.setText("");

    }

}
