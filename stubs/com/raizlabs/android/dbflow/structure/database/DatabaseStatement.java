// Stand-in for DBFlow's DatabaseStatement (DBFlow is not served by Maven; written from the app's
// callers): a compiled statement whose ? placeholders take bound values (1-based).
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindStringOrNull(int index, String value);

    void bindNull(int index);

    /**
     * Binds by the value's type: whole numbers and booleans as long, other numbers as double,
     * null as NULL, anything else as its text.
     */
    void bindObject(int index, Object value);

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    void close();
}
