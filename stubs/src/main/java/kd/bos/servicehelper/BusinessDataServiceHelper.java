// Stand-in for the host platform: loads and creates data rows, from the in-memory store. The
// field list of a load is not used: whole rows come back.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
    }

    public static DynamicObject[] load(String entityName, String selectFields, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject row : DataStore.rows(entityName)) {
            if (filters == null || Arrays.stream(filters).allMatch(filter -> filter == null || filter.match(row))) {
                found.add(row.copy());
            }
        }
        return found.toArray(new DynamicObject[0]);
    }

    /** The rows with these primary keys, in the order of the keys; keys with no row are left out. */
    public static DynamicObject[] load(Object[] pks, DynamicObjectType type) {
        List<DynamicObject> found = new ArrayList<>();
        for (Object pk : pks) {
            DynamicObject row = loadSingle(pk, type.getName(), null);
            if (row != null) {
                found.add(row);
            }
        }
        return found.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(Object pk, String entityName, String selectFields) {
        DynamicObject[] rows = load(entityName, selectFields, new QFilter[]{new QFilter("id", "=", pk)});
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject loadSingle(String entityName, String selectFields, QFilter[] filters) {
        DynamicObject[] rows = load(entityName, selectFields, filters);
        return rows.length == 0 ? null : rows[0];
    }
}
