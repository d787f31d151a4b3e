// Stand-in for the host platform: the property holding an entry's rows; it has no column (empty alias).
package kd.bos.entity.property;

import kd.bos.entity.EntryType;

public class EntryProp extends FieldProp {

    private EntryType itemType;

    public EntryType getItemType() {
        return itemType;
    }

    public void setItemType(EntryType itemType) {
        this.itemType = itemType;
    }
}
