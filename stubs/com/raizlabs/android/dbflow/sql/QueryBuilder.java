// Stand-in for DBFlow's QueryBuilder (DBFlow is not served by Maven; written from the app's
// callers): only the quoting of names that the *_Table adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * name becomes `name`; a name already in backquotes is returned as it is.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
