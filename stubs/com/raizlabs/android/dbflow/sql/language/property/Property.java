// Stand-in for DBFlow's Property (DBFlow is not served by Maven; written from the app's callers):
// a typed column of a table, giving conditions such as eq(value).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String columnName;

    /**
     * The table is named again by the query's from(), so only the column name is kept.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuotedName() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<T>(getQuotedName(), value);
    }

    @Override
    public String toString() {
        return getQuotedName();
    }
}
