// Stand-in for DBFlow's Operator (DBFlow is not served by Maven; written from the app's callers):
// column = value, the value bound as an argument.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String quotedColumnName;
    private final T value;

    public Operator(String quotedColumnName, T value) {
        this.quotedColumnName = quotedColumnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (value == null) {
            query.append(quotedColumnName).append(" IS NULL");
        } else {
            // Bound as an argument here; DBFlow writes the value into the SQL.
            query.append(quotedColumnName).append("=?");
            args.add(value);
        }
    }
}
