// Stand-in for the host platform: the type of an entity (a bill or base data).
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.property.EntryProp;

public class MainEntityType extends kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType {

    private final String appId;

    public MainEntityType(String name, String displayName, String appId) {
        super(name, displayName, null);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The header's fields by name, the primary key among them. */
    public Map<String, IDataEntityProperty> getFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        for (IDataEntityProperty property : getProperties()) {
            if (!(property instanceof EntryProp)) {
                fields.put(property.getName(), property);
            }
        }
        return fields;
    }

    /** The fields of the header and of every entry, by name; a name already taken keeps its first field. */
    public Map<String, IDataEntityProperty> getAllFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        collectFields(this, fields);
        return fields;
    }

    private static void collectFields(IDataEntityType type, Map<String, IDataEntityProperty> fields) {
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp) {
                collectFields(((EntryProp) property).getItemType(), fields);
            } else {
                fields.putIfAbsent(property.getName(), property);
            }
        }
    }
}
