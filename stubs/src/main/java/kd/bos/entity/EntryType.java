// Stand-in for the host platform: the row type of an entry (a child table of an entity).
package kd.bos.entity;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class EntryType extends DynamicObjectType {

    public EntryType(String name, String displayName, IDataEntityType parent) {
        super(name, displayName, parent);
    }
}
