// Stand-in for DBFlow's FlowManager (DBFlow is not served by Maven; written from the app's callers):
// init(Context) opens the app's databases over Android's SQLite and keeps each table's ModelAdapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowManager {

    private static final Map<Class<?>, DatabaseDefinition> tableDatabases = new HashMap<>();
    private static List<DatabaseDefinition> databases;

    /**
     * Called once from the Application. A second call (a new Application, as in tests) closes the
     * databases of the first and starts again with the new context.
     */
    public static synchronized void init(Context context) {
        if (databases != null) {
            for (DatabaseDefinition database : databases) {
                database.close();
            }
        }
        tableDatabases.clear();
        databases = GeneratedDatabaseHolder.createDatabases(context.getApplicationContext());
        for (DatabaseDefinition database : databases) {
            for (Class<?> table : database.getModelClasses()) {
                tableDatabases.put(table, database);
            }
        }
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (databases == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        DatabaseDefinition database = tableDatabases.get(table);
        if (database == null) {
            // DBFlow throws its own InvalidDBConfiguration for an unregistered table; this stub
            // throws IllegalArgumentException.
            throw new IllegalArgumentException("No database holds the table " + table.getName());
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
