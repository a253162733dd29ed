// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which is not served
// here and whose server can't be had: a small working in-memory database with the members the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static FirebaseDatabase instance = new FirebaseDatabase();

    /** The whole tree: a map of children (Node.map), or null when empty. */
    Object root;
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        return instance;
    }

    /** What a database import does: a new database whose whole tree is the JSON document. */
    public static synchronized FirebaseDatabase importJson(String json) {
        try {
            FirebaseDatabase db = new FirebaseDatabase();
            db.root = Node.normalize(fromJson(new JSONObject(json)));
            instance = db;
            return db;
        } catch (JSONException e) {
            throw new DatabaseException("Invalid JSON: " + e.getMessage());
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = Node.map();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Node.clean(path));
    }

    synchronized Object read(String path) {
        return Node.at(root, path);
    }

    synchronized void write(String path, Object value) {
        root = Node.put(root, path, value);
        for (Registration registration : new ArrayList<>(registrations)) {
            if (Node.related(registration.query.path, path)) deliver(registration, false);
        }
    }

    void listen(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        if (!once) {
            synchronized (this) {
                registrations.add(registration);
            }
        }
        deliver(registration, true);
    }

    /**
     * Drops the listener from every registration, whatever query it was added on; in the Firebase
     * client removing a listener acts only on the query it is called on.
     */
    synchronized void unlisten(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    /** Callbacks are posted to the main looper, never run inline; a listener hears only real changes. */
    private void deliver(Registration registration, boolean first) {
        post(() -> {
            DataSnapshot snapshot = registration.query.snapshot();
            if (!first && Objects.equals(snapshot.value, registration.last)) return;
            if (!registration.once && !registrations.contains(registration)) return;
            registration.last = snapshot.value;
            registration.listener.onDataChange(snapshot);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        Object last;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
