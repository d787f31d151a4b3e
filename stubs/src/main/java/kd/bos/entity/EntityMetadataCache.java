// Stand-in for the host platform: entity metadata, read from metadata/<entity>.json on the classpath.
// Plainest form: name, displayName, appId, fields (name, type = the property class's simple name,
// displayName, baseEntityId for base data) and entries of the same shape (type EntryType or
// LinkEntryType), nestable. Every entity and entry row gets an "id" primary key; a field's column
// is "f" + its name; an entry has no column.
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.PKFieldProp;

public class EntityMetadataCache {

    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    /** The entity's type, or null when no metadata names it. */
    public static MainEntityType getDataEntityType(String entityName) {
        if (entityName == null) {
            return null;
        }
        MainEntityType type = TYPES.get(entityName);
        if (type == null) {
            JSONObject json = read(entityName);
            if (json == null) {
                return null;
            }
            type = new MainEntityType(json.getString("name"), json.getString("displayName"), json.getString("appId"));
            addProperties(type, json);
            TYPES.put(entityName, type);
        }
        return type;
    }

    private static JSONObject read(String entityName) {
        try (InputStream in = EntityMetadataCache.class.getClassLoader().getResourceAsStream("metadata/" + entityName + ".json")) {
            return in == null ? null : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("metadata of " + entityName + " can't be read", e);
        }
    }

    private static void addProperties(DynamicObjectType type, JSONObject json) {
        PKFieldProp pk = new PKFieldProp();
        pk.init("id", "id", "fid", type);
        type.getProperties().add(pk);
        JSONArray fields = json.getJSONArray("fields");
        for (int i = 0; fields != null && i < fields.size(); i++) {
            JSONObject field = fields.getJSONObject(i);
            FieldProp property = newProperty(field.getString("type"));
            property.init(field.getString("name"), field.getString("displayName"), "f" + field.getString("name"), type);
            if (property instanceof BasedataProp) {
                ((BasedataProp) property).setBaseEntityId(field.getString("baseEntityId"));
            }
            type.getProperties().add(property);
        }
        JSONArray entries = json.getJSONArray("entries");
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String name = entry.getString("name");
            String displayName = entry.getString("displayName");
            EntryType entryType = "LinkEntryType".equals(entry.getString("type"))
                    ? new LinkEntryType(name, displayName, type) : new EntryType(name, displayName, type);
            addProperties(entryType, entry);
            EntryProp property = new EntryProp();
            property.init(name, displayName, "", type);
            property.setItemType(entryType);
            type.getProperties().add(property);
        }
    }

    private static FieldProp newProperty(String typeName) {
        try {
            return (FieldProp) Class.forName("kd.bos.entity.property." + typeName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown property type " + typeName, e);
        }
    }
}
