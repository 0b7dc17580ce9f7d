// Stand-in for DBFlow's IProperty (DBFlow is not served by Maven; written from the app's callers):
// a table column.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getQuotedName();
}
