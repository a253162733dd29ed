// Stand-in for com.google.firebase.database.Query (see FirebaseDatabase in stubs/): orderByChild(path).equalTo(value)
// keeps the children whose value at that nested path equals the given value.
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase db;
    final String path;
    private final String orderBy;
    private final boolean filtered;
    private final Object equalValue;

    Query(FirebaseDatabase db, String path, String orderBy, boolean filtered, Object equalValue) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String path) {
        return new Query(db, this.path, Node.clean(path), filtered, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    /** The listener hears nothing more, including callbacks already posted. */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object value = db.read(path);
        // Without orderByChild this stub ignores equalTo and returns every child, whereas Firebase
        // then filters by priority.
        if (filtered && orderBy != null) {
            Map<String, Object> kept = Node.map();
            if (value instanceof Map) {
                for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                    if (Objects.equals(Node.at(child.getValue(), orderBy), equalValue)) kept.put(child.getKey(), child.getValue());
                }
            }
            value = kept.isEmpty() ? null : kept;
        }
        return new DataSnapshot(getRef(), value);
    }
}
