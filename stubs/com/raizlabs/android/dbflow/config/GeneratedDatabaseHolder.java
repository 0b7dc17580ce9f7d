// Stand-in for the database list that DBFlow's annotation processor would generate for this app
// (no processor runs here): the database db/AppDataBase names, with the three db/*_Table adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.bralera.passenger.db.AppDataBase;
import com.bralera.passenger.db.CarTypeTable_Table;
import com.bralera.passenger.db.SearchInfoTable_Table;
import com.bralera.passenger.db.TelsInfoTable_Table;

import java.util.Collections;
import java.util.List;

final class GeneratedDatabaseHolder {

    private GeneratedDatabaseHolder() {
    }

    static List<DatabaseDefinition> createDatabases(Context context) {
        DatabaseDefinition appDataBase = new DatabaseDefinition(context, AppDataBase.NAME, AppDataBase.VERSION);
        appDataBase.addModelAdapter(new CarTypeTable_Table(appDataBase));
        appDataBase.addModelAdapter(new TelsInfoTable_Table(appDataBase));
        appDataBase.addModelAdapter(new SearchInfoTable_Table(appDataBase));
        return Collections.singletonList(appDataBase);
    }
}
