/*
 * Gives two ways to reach support: tapping the chat row opens a WhatsApp conversation with a fixed
 * number, and tapping the call row opens the dialer with the same number. onCreate binds both rows
 * before attaching the listeners, because the listeners are set on the views found in
 * initcomponents.
 */
package com.ns.virat555.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ns.virat555.R;

public class Enquiry extends AppCompatActivity {

    LinearLayout lt_chatnow,lt_callnow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        initcomponents();
        clicklistner();
    }

    private void clicklistner() {
        lt_chatnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is placed after a +91 prefix in the WhatsApp send link.
                String contact = "9000000001";
                String url = "https://api.whatsapp.com/send?phone=+91" + contact;
                try {
                    PackageManager pm = getPackageManager();
                    // The result is not used; the call is only an install check. getPackageInfo
                    // throws NameNotFoundException when the package is absent, which skips the
                    // launch and shows the toast instead.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(Enquiry.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        lt_callnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = "9000000001";
                Uri callUri = Uri.parse("tel:" + phoneNumber);
                // ACTION_DIAL only fills in the dialer, so the user still confirms the call and no
                // call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, callUri);
                startActivity(callIntent);
            }
        });
    }

    private void initcomponents() {
        lt_chatnow=findViewById(R.id.lt_chatnow);
        lt_callnow=findViewById(R.id.lt_callnow);

    }
}
