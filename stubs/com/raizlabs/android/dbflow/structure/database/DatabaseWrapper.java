// Stand-in for DBFlow's DatabaseWrapper (DBFlow is not served by Maven; written from the app's
// callers): the open database the queries and savers run on.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    void execSQL(String query);

    DatabaseStatement compileStatement(String query);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
