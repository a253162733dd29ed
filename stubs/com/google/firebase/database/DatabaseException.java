// Stand-in for com.google.firebase.database.DatabaseException (see FirebaseDatabase in stubs/).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
