// Stand-in for com.google.firebase.database.DatabaseReference (see FirebaseDatabase in stubs/).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, false, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, Node.join(this.path, path));
    }

    /** A new child with a unique 20-character key; keys sort in creation order. */
    public DatabaseReference push() {
        return child(pushKey());
    }

    private static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        } else {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) key[i] = PUSH_CHARS.charAt((int) (now % 64));
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(key);
    }

    /**
     * Writes at once and returns an already completed task; the Firebase client's task completes
     * only when the server has accepted the write.
     */
    public Task<Void> setValue(Object value) {
        db.write(path, Node.normalize(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Runs the handler on the current value, posted to the main looper, and stores what it returns. */
    public void runTransaction(Transaction.Handler handler) {
        FirebaseDatabase.post(() -> {
            MutableData data = new MutableData(db.read(path));
            // The handler runs exactly once here; the Firebase client may call doTransaction again
            // when the stored value changes under it.
            Transaction.Result result = handler.doTransaction(data);
            if (result.committed) db.write(path, data.value);
            handler.onComplete(null, result.committed, new DataSnapshot(this, db.read(path)));
        });
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
