// Stand-in for DBFlow's Select (DBFlow is not served by Maven; written from the app's callers):
// the head of a SELECT, completed by from(table).
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String head;

    Select(String head) {
        this.head = head;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(head, table);
    }
}
