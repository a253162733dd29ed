/*
 * Static help screen whose only behaviour is the toolbar's navigation icon, which calls
 * onBackPressed to leave.
 */
package com.ns.virat555.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ns.virat555.R;

public class HelpAndGuide extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_guide);
        // The toolbar has to be bound before clicklistners attaches its listener.
        initcomponents();
        clicklistners();
    }

    private void clicklistners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initcomponents() {
        toolbar = findViewById(R.id.toolbar);
    }
}
