// Stand-in for DBFlow's From (DBFlow is not served by Maven; written from the app's callers):
// a query head (DELETE or SELECT ...) on one table; execute() runs it, queryList() reads the rows
// of a SELECT, where(...) adds conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {

    private final String head;
    private final Class<T> table;

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<T>(this, conditions);
    }

    /**
     * Runs the statement on the table's database; the query carries no values.
     */
    public void execute() {
        FlowManager.getDatabaseForTable(table).getWritableDatabase().execSQL(getQuery());
    }

    /**
     * Runs the SELECT and loads every row into a new model, in the order the database gives them.
     */
    public List<T> queryList() {
        ModelAdapter<T> modelAdapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = FlowManager.getDatabaseForTable(table).getWritableDatabase().rawQuery(getQuery(), null);
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    Class<T> getTable() {
        return table;
    }

    String getQuery() {
        return head + " FROM " + FlowManager.getModelAdapter(table).getTableName();
    }
}
