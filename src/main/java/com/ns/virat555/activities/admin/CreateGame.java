/*
 * Lets an admin add a game under the "games" node. The save button reads seven text fields and
 * passes them to saveDataToFirebase. The flag is parsed with Boolean.parseBoolean, so it is true
 * only for the text "true" in any letter case. saveDataToFirebase reads "games" once, then pushes
 * a new child and writes each field as its own value. The completion of the last write,
 * open_close_flag, chooses between the success dialog and an error toast. The dialog's button
 * closes both the dialog and this activity.
 */
package com.ns.virat555.activities.admin;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.utils.DialogUtils;

public class CreateGame extends AppCompatActivity {
    DatabaseReference gamesRef;
    private EditText tvGameName;
    private EditText tvOpenTime;
    private EditText tvOpenNumber;
    private EditText tvCloseTime;
    private EditText tvCloseNumber;
    private EditText tvJodiNumber;
    private EditText tvOpenCloseFlag;
    private Button btnSaveToFirebase;
    /**
     * Holds a child count as text, set by the listeners below; it starts as null.
     */
    String count=null;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_game);

        // Initialize EditText fields
        tvGameName = findViewById(R.id.tvGameName);
        tvOpenTime = findViewById(R.id.tvOpenTime);
        tvOpenNumber = findViewById(R.id.tvOpenNumber);
        tvCloseTime = findViewById(R.id.tvCloseTime);
        tvCloseNumber = findViewById(R.id.tvCloseNumber);
        tvJodiNumber = findViewById(R.id.tvJodiNumber);
        tvOpenCloseFlag = findViewById(R.id.tvOpenCloseFlag);

        // Initialize Button and set OnClickListener
        btnSaveToFirebase = findViewById(R.id.btnSaveToFirebase);
        btnSaveToFirebase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrieve data from EditText fields
                String gameName = tvGameName.getText().toString();
                String openTime = tvOpenTime.getText().toString();
                String openNumber = tvOpenNumber.getText().toString();
                String closeTime = tvCloseTime.getText().toString();
                String closeNumber = tvCloseNumber.getText().toString();
                String jodiNumber = tvJodiNumber.getText().toString();
                // The text is not trimmed, so "true " with a trailing space, or an empty field,
                // parses to false.
                boolean openCloseFlag = Boolean.parseBoolean(tvOpenCloseFlag.getText().toString());

                // Save data to Firebase
                saveDataToFirebase(gameName, openTime, openNumber, closeTime, closeNumber, jodiNumber, openCloseFlag);
            }
        });
    }
    private void saveDataToFirebase(String gameName, String openTime, String openNumber, String closeTime, String closeNumber, String jodiNumber, boolean openCloseFlag) {
        // Get reference to Firebase database
        gamesRef = FirebaseDatabase.getInstance().getReference("games");
        // The game is pushed only once this one-off read returns; if the read is cancelled,
        // nothing is written and no message appears.
        gamesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Records how many games existed before this push, for example "3" when three are
                // stored.
                count = String.valueOf(snapshot.getChildrenCount());
                // Create a new game object and push it to the database
                DatabaseReference newGameRef = gamesRef.push();
                // game_name is the child that CreateCharts reads to fill its game spinner.
                newGameRef.child("game_name").setValue(gameName);
                newGameRef.child("open_time").setValue(openTime);
                newGameRef.child("open_number").setValue(openNumber);
                newGameRef.child("close_time").setValue(closeTime);
                newGameRef.child("close_number").setValue(closeNumber);
                newGameRef.child("jodi_number").setValue(jodiNumber);
                // Only this last write reports back; the six setValue calls before it have no
                // completion listeners.
                newGameRef.child("open_close_flag").setValue(openCloseFlag).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // onComplete runs whether that write succeeded or failed; only success
                        // confirms.
                        if (task.isSuccessful()) {
                            SuccessMaterialDialog();
                        } else {
                            Toast.makeText(CreateGame.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    private String getChildCount(DatabaseReference rf) {

        rf.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Stores the child count plus one, so four existing children give "5".
                count = String.valueOf(snapshot.getChildrenCount()+1);
                Log.d("childrencount",String.valueOf(snapshot.getChildrenCount()+1));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        return this.count;
    }

    private void SuccessMaterialDialog() {
        // The returned dialog is then searched for openDialogButton in the
        // custom_dialog_creategame layout.
        final Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_creategame);

        Button button = dialog.findViewById(R.id.openDialogButton);
        doneButton=button;
        // If the layout has no such button, no listener is set and the activity is not finished
        // from here.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handle button click
                    dialog.dismiss();
                    // Closes this activity as well, after the dialog is dismissed.
                    finish();
                }
            });
        }


    }

}
