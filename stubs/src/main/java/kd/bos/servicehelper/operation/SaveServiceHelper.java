// Stand-in for the host platform: saves data rows into the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;

public class SaveServiceHelper {

    /** Saves the rows, giving new ones their ids, and returns them. */
    public static DynamicObject[] save(DynamicObject[] rows) {
        return DataStore.save(rows);
    }
}
