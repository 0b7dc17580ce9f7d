// Stand-in for DBFlow's SQLOperator (DBFlow is not served by Maven; written from the app's
// callers): a condition that writes its SQL with ? placeholders and hands over its values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
