// Stand-in for com.google.firebase.database.Transaction (see FirebaseDatabase in stubs/).
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean committed;

        Result(boolean committed) {
            this.committed = committed;
        }
    }

    public static Result success(MutableData data) {
        return new Result(true);
    }

    /** Leaves the value as it is; onComplete hears committed == false. */
    public static Result abort() {
        return new Result(false);
    }
}
