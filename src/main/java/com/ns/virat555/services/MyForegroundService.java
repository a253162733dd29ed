package com.ns.virat555.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.models.HomeGameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Foreground service that keeps a listener on the "games" node and posts a notification each time
 * that node changes.
 */
public class MyForegroundService extends Service {

    private DatabaseReference myRef;
    private List<HomeGameModel> dataList;
    private static final String CHANNEL_ID = "DATA_CHANGE_NOTIFICATION";
    private static final String FOREGROUND_CHANNEL_ID = "FOREGROUND_SERVICE_CHANNEL";

    private List<String> gamesKey;
    private ValueEventListener gamesListener;
    private Thread serviceThread;

    @Override
    public void onCreate() {
        super.onCreate();
        // dataList must exist before the listener is attached, because onDataChange clears and
        // refills it.
        dataList = new ArrayList<>();
        myRef = FirebaseDatabase.getInstance().getReference("games");
        // The channel and startForeground come before the listener, so the service is already in
        // the foreground when the first data notification is posted.
        startForegroundService();
        listenToFirebaseDataChanges();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener and the logging thread end with this instance; a restart brings its own
        myRef.removeEventListener(gamesListener);
        if (serviceThread != null) {
            serviceThread.interrupt();
        }

         Log.w("destroy", "i am in destroy");

        Log.w("destroy", "i am in destroy 2");

        Intent serviceIntent = new Intent(this, MyForegroundService.class);

        // Check if the device is running Oreo (API 26) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Restart the notification service on Oreo and higher, where a service started from
            // the background must be a foreground one; onCreate calls startForeground
             ContextCompat.startForegroundService(this, serviceIntent);
        }


    }

    /**
     * The first start request launches a thread that logs every 2 seconds; later requests find it
     * running. onDestroy interrupts it, which ends it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (serviceThread != null) {
            return START_STICKY;
        }
        // Start the long-running operation in a new thread.
        serviceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Log.e("Service", "Service is running...");

                    // Simulate some work by sleeping for 2 seconds
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });



        serviceThread.start();

        // Return START_STICKY to ensure the service is restarted if terminated
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through start requests.
        return null;
    }


    /**
     * Registers CHANNEL_ID at high importance. Below API 26 channels do not exist, so nothing is
     * done there.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Data Change Notification Channel",
                    NotificationManager.IMPORTANCE_HIGH
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }


    // this is getting game data.
    private void retrieveDataFromFirebase() {

        dataList = new ArrayList<>();
        gamesKey = new ArrayList<>();

        myRef = FirebaseDatabase.getInstance().getReference("games");
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot ) {

                // Cleared on each change so the list holds only the games from the latest
                // snapshot.
                if (dataList.size() > 0) {
                    dataList.clear();
                }

                Log.d("gamemodelservice", dataSnapshot.toString());
                for (DataSnapshot gameSnapshot : dataSnapshot.getChildren()) {

                    try {
                        // GetGameKey
                        String key = gameSnapshot.getKey();
                        if (key != null)  gamesKey.add(key);
                    }catch (Exception e){
                        e.printStackTrace();
                 }

                    // Children that map to null are left out of dataList.
                    HomeGameModel game = gameSnapshot.getValue(HomeGameModel.class);
                    if (game != null) {
                        dataList.add(game);
                    }
                }
                // sending notification.
                sendNotification("Data Updated",  "Firebase data has changed 1111111.");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Read errors are shown only as a short toast of the database message.
                Toast.makeText(getApplicationContext(), "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * On API 26 and higher the CHANNEL_ID channel must already be registered, or the notification
     * is not shown.
     */
    public void sendNotification(String title, String message) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 1001 makes each call replace the previous notification rather than add
            // another.
            notificationManager.notify(1001, notification); // 1001 is a unique ID for the notification
        }
    }
    private void log(String message) {
        Log.d("ServiceLog", message);
    }



    // this is listening for game data changes.
    private void listenToFirebaseDataChanges() {

        // The listener fires once with the current data and again on every later change, until
        // onDestroy removes it.
        gamesListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataList.size() > 0) {
                    dataList.clear();
                }

                Log.d("FirebaseNotificationService", dataSnapshot.toString());
                for (DataSnapshot gameSnapshot : dataSnapshot.getChildren()) {
                    HomeGameModel game = gameSnapshot.getValue(HomeGameModel.class);
                    if (game != null) {
                        dataList.add(game);
                    }
                }

                // Notify the user that the data changed
                createNotification("Data Updated", "Firebase data has been updated.");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creating the channel on every call is harmless, because registering an existing id only
     * updates its name and description.
     */
    private void createNotification(String title, String text) {
        // Create the notification channel on Oreo and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Data Change Notification",
                    NotificationManager.IMPORTANCE_HIGH
            );

            // Register the channel with the system
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

        }
        // Id 1 below is also the id passed to startForeground, so this notification replaces the
        // ongoing foreground notification on screen.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(R.drawable.ic_launcher_background)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true);

        // Create a NotificationManagerCompat to manage the notification
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);

        // Notify the user with notification ID 1
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * On API 26 and higher the channel must exist before startForeground. Low importance keeps the
     * ongoing notification silent.
     */
    private void startForegroundService() {
        // Check if the device is running Android Oreo (API level 26) or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    FOREGROUND_CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(serviceChannel);
        }

        Notification notification = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
                .setContentTitle("FirebaseNotificationService")
                .setContentText("Service is running in the foreground")
                .setSmallIcon(R.drawable.ic_launcher_background)
                .build();

        // The id must not be 0, because startForeground rejects 0.
        startForeground(1, notification);
    }


}
