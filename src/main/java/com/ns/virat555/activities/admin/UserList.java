/*
 * Lists every user under "users" with name and mobile number, filters the list as the admin types,
 * and either opens a user's dashboard or deletes the user. A live listener rebuilds itemList from
 * each user's userdetails and then applies the current search again. Each keystroke runs the same
 * filter, which gives the adapter a new filtered list while itemList keeps every loaded user.
 * onItemClick either deletes users by their database key, or saves the user's name and number to
 * the "virat555" preferences and opens AdminUserDashboard with the same two values as extras.
 */
package com.ns.virat555.activities.admin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.AdminUserList;
import com.ns.virat555.models.AdminUerListModel;

import java.util.ArrayList;
import java.util.List;

public class UserList extends AppCompatActivity implements AdminUserList.OnItemClickListener {


    private RecyclerView recyclerView;
    private AdminUserList adapter;
    /**
     * Holds every loaded user. The adapter gets this list when it is created, but filter later
     * hands it filtered copies.
     */
    private List<AdminUerListModel> itemList;
    EditText edtxt_searchadminuserlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        recyclerView = findViewById(R.id.recyclerViewAdminUserList);
        edtxt_searchadminuserlist = findViewById(R.id.edtxt_searchadminuserlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Create a list of items to be displayed in the RecyclerView
        itemList = new ArrayList<>();
        // The listener on this reference fires for every change under "users", including deletions
        // made here, so a deleted user leaves the list once the removal is applied.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users");

        // Add a ValueEventListener to the reference
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clear the existing list before adding new items
                itemList.clear();

                // Iterate through the dataSnapshot to extract data and populate the list
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String name = snapshot.child("userdetails").child("name").getValue(String.class);
                    String mobilenumber = snapshot.child("userdetails").child("mobileNumber").getValue(String.class);
                    String uniquekey = snapshot.getKey();

                    // Create an AdminUerListModel object and add it to the list
                    itemList.add(new AdminUerListModel(mobilenumber, name,"",uniquekey));
                }

                // The adapter shows the current search's result of the new list
                filter(edtxt_searchadminuserlist.getText().toString());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });


        // The adapter is created right after the listener is attached. Firebase delivers the first
        // data callback later on the main thread, so the adapter exists by the time filter uses
        // it.
        adapter = new AdminUserList(this, itemList);

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        clicklistner();

    }

    private void clicklistner() {
        edtxt_searchadminuserlist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                filter(searchText);
            }
        });
    }

    /**
     * Builds a new list from the full itemList on every call, so narrowing and widening the search
     * both work from all users.
     */
    private void filter(String searchText) {
        List<AdminUerListModel> filteredList = new ArrayList<>();

        for (AdminUerListModel item : itemList) {
            // A user record may lack its name or number; that part then matches only an empty search
            String name = item.getName() == null ? "" : item.getName();
            String number = item.getMobileNumber() == null ? "" : item.getMobileNumber();
            // Names match ignoring letter case; numbers match as a plain substring, so "45"
            // matches "0123456".
            if (name.toLowerCase().contains(searchText.toLowerCase()) ||
                    number.contains(searchText)) {
                filteredList.add(item);
            }
        }

        adapter.filterList(filteredList);
    }
    @Override
    public void onItemClick(String mobilenumber, String name, String pos) {
        try{
            // "delete_user" passed in the name slot means delete. pos indexes the shown (possibly
            // filtered) list, so the user is found in itemList by mobile number.
            if(name.equals("delete_user")){
                // Every user whose number equals the clicked one is deleted, so two records
                // sharing a number are both removed.
                for (AdminUerListModel item : itemList) {
                    if (mobilenumber.equals(item.getMobileNumber())) deleteuser(item.getUniquekey());
                }
            }else{
                // Overwrites the name, number and password saved earlier under the same keys.
                saveUserDataToSharedPreferences(name,mobilenumber,"");
                Intent intent = new Intent(this,AdminUserDashboard.class);
                intent.putExtra("name",name);
                intent.putExtra("number",mobilenumber);
                startActivity(intent);
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    private void deleteuser(String user_key) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users");

        // Only success is reported; a failed removal shows no message.
        databaseReference.child(user_key).removeValue()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The data has been successfully deleted
                        Toast.makeText(UserList.this, "User deleted Successfully", Toast.LENGTH_LONG).show();
                    }
                })

        ;
    }
    private void saveUserDataToSharedPreferences(String name, String mobileNumber, String password) {
        SharedPreferences sharedPref = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

            editor.putString("name", name);
            editor.putString("mobileNumber", mobileNumber);
            editor.putString("password", password);

        editor.apply(); // Apply the changes asynchronously
    }
}
