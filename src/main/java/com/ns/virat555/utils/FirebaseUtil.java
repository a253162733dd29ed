package com.ns.virat555.utils;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class FirebaseUtil {

    /**
     * Call this at most once per process, because initializeApp throws if the default app already
     * exists.
     */
    public static void initializeFirebase(Context context) {
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setProjectId("virat-e6348") // Replace with your Firebase project ID
                .setApplicationId("YOUR_FIREBASE_APP_ID") // Replace with your Firebase app ID
                .setApiKey("YOUR_FIREBASE_API_KEY") // Replace with your Firebase API Key
                .setStorageBucket("virat-e6348.appspot.com") // Replace with your Firebase storage bucket
                .build();

        // Initialize Firebase with the options
        FirebaseApp.initializeApp(context, options);
    }
}
