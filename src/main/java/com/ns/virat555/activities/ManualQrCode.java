/*
 * Displays a QR image whose URL is kept under admin/appdata, plus a WhatsApp contact button.
 * onCreate binds the views and wires the button, then attaches a listener on admin/appdata. That
 * listener loads the qrimageurl value into the image through Picasso, and onDestroy detaches it
 * again. The button checks that WhatsApp is installed before opening a chat link to a fixed
 * number.
 */
package com.ns.virat555.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.squareup.picasso.Picasso;

public class ManualQrCode extends AppCompatActivity {
    ImageView img_qr;
    LinearLayout lt_watsapp;
    private String user_key;
    private DatabaseReference appdataRef;
    private ValueEventListener qrListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_qr_code);
        initcomponents();
        retrivedatabyuser();
    }

    private void setdata(String url) {
        // Picasso fetches and decodes the image off the main thread and sets it on img_qr once it
        // is ready.
        Picasso.get().load(url).into(img_qr);

    }
    public void retrivedatabyuser() {

        appdataRef=FirebaseDatabase.getInstance().getReference().child("admin").child("appdata");
        // This listener stays attached until onDestroy, so each change to admin/appdata reloads
        // the QR image while the activity exists.
        qrListener = appdataRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    try {
                        // getKey returns the last path segment of the reference being listened to,
                        // so user_key here is always "appdata" and not a user id.
                        user_key = dataSnapshot.getKey();

                        Log.w("user_key",user_key);

                        // Retrieve qrimageurl from appdata
                        String qrImageUrl = dataSnapshot.child("qrimageurl").getValue(String.class);
                        setdata(qrImageUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Read errors are ignored, and whatever image is already shown stays.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });




    }
    @Override
    protected void onDestroy() {
        // appdataRef and qrListener are assigned in onCreate. Detaching here matches that single
        // attach and stops reloads once the activity is gone.
        appdataRef.removeEventListener(qrListener);
        super.onDestroy();
    }

    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }

    private void initcomponents() {
        img_qr = findViewById(R.id.img_qr);
        lt_watsapp = findViewById(R.id.lt_watsapp);

        // The click listener is attached during binding, so the button works as soon as onCreate
        // returns.
        lt_watsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openwatsapp();
            }
        });
    }

    private void openwatsapp() {
        String contact = "9000000001";
        String url = "https://api.whatsapp.com/send?phone=+91" + contact;
        try {
            PackageManager pm = getPackageManager();
            // The result is not used; the call is only an install check. A missing package throws
            // NameNotFoundException, which skips the launch and shows the toast.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


}
