// Stand-in for DBFlow's SQLite query entry point (DBFlow is not served by Maven; written from the
// app's callers): delete(table), select() and selectCountOf(), the queries the app and its adapters
// build.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /**
     * DELETE FROM the table; execute() removes every row.
     */
    public static <T> From<T> delete(Class<T> table) {
        return new From<T>("DELETE", table);
    }

    /**
     * SELECT * when no property is given, else SELECT the given columns.
     */
    public static Select select(IProperty... properties) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(property.getQuotedName());
        }
        return new Select("SELECT " + (columns.length() == 0 ? "*" : columns.toString()));
    }

    /**
     * SELECT COUNT(*) when no property is given, else COUNT of the given columns.
     */
    public static Select selectCountOf(IProperty... properties) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(property.getQuotedName());
        }
        return new Select("SELECT COUNT(" + (columns.length() == 0 ? "*" : columns.toString()) + ")");
    }
}
