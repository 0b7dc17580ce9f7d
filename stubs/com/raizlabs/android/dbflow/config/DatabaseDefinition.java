// Stand-in for DBFlow's DatabaseDefinition (DBFlow is not served by Maven; written from the app's
// callers): one SQLite database (name, version) over Android's SQLiteOpenHelper, holding the
// ModelAdapter of each of its tables and creating their tables.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final SQLiteOpenHelper openHelper;
    private DatabaseWrapper writableDatabase;

    public DatabaseDefinition(Context context, String databaseName, int databaseVersion) {
        this.openHelper = new SQLiteOpenHelper(context, databaseName + ".db", null, databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // No migrations exist: tables missing in the old version are created, the others
                // keep their rows.
                createTables(db);
            }
        };
    }

    public void addModelAdapter(ModelAdapter<?> modelAdapter) {
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    Set<Class<?>> getModelClasses() {
        return modelAdapters.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (writableDatabase == null) {
            writableDatabase = new AndroidDatabase(openHelper.getWritableDatabase());
        }
        return writableDatabase;
    }

    synchronized void close() {
        openHelper.close();
        writableDatabase = null;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> modelAdapter : modelAdapters.values()) {
            db.execSQL(modelAdapter.getCreationQuery());
        }
    }
}
