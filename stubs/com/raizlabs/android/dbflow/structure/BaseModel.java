// Stand-in for DBFlow's BaseModel (DBFlow is not served by Maven; written from the app's callers):
// the base of the db table models; save() inserts or updates the model's row through the
// ModelAdapter registered for its class.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    @SuppressWarnings("unchecked")
    public boolean save() {
        ModelAdapter<BaseModel> modelAdapter = (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
        return modelAdapter.save(this);
    }
}
