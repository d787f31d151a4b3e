// Stand-in for the host platform: the database behind the data services, in memory. Each entity
// keeps its saved rows in saving order, as copies; clear() empties it for the host's next run.
package kd.bos.servicehelper;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.EntryProp;

public class DataStore {

    private static final Map<String, Map<String, DynamicObject>> TABLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(100000L);

    /** Stores the rows, giving each row and entry row without an id a new one. */
    public static DynamicObject[] save(DynamicObject[] rows) {
        for (DynamicObject row : rows) {
            assignIds(row);
            TABLES.computeIfAbsent(row.getDataEntityType().getName(), name -> new LinkedHashMap<>())
                    .put(row.getString("id"), row.copy());
        }
        return rows;
    }

    /** The entity's stored rows, in saving order: to be read, and copied before they leave the store. */
    public static Collection<DynamicObject> rows(String entityName) {
        return Collections.unmodifiableCollection(TABLES.getOrDefault(entityName, new LinkedHashMap<>()).values());
    }

    public static void clear() {
        TABLES.clear();
    }

    private static void assignIds(DynamicObject row) {
        Object id = row.get("id");
        if (id == null || "".equals(id) || (id instanceof Number && ((Number) id).longValue() == 0L)) {
            // New ids in this stub come from one counter shared by all entities, so the first
            // saved row gets 100001 and the next one 100002. The platform draws its ids from its
            // own generator, so the values differ from one saved row to the next in a different
            // way than here.
            row.set("id", NEXT_ID.incrementAndGet());
        }
        for (IDataEntityProperty property : row.getDataEntityType().getProperties()) {
            if (property instanceof EntryProp) {
                row.getDynamicObjectCollection(property.getName()).forEach(DataStore::assignIds);
            }
        }
    }
}
