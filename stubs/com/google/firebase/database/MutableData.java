// Stand-in for com.google.firebase.database.MutableData (see FirebaseDatabase in stubs/).
package com.google.firebase.database;

public class MutableData {

    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return Node.convert(value, type);
    }

    public void setValue(Object value) {
        this.value = Node.normalize(value);
    }
}
