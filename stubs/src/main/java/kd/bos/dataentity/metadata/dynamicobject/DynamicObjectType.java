// Stand-in for the host platform: the type of a DynamicObject, built from metadata/<entity>.json.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType implements IDataEntityType {

    private final String name;
    private final LocaleString displayName;
    private final IDataEntityType parent;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType(String name, String displayName, IDataEntityType parent) {
        this.name = name;
        this.displayName = new LocaleString(displayName);
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LocaleString getDisplayName() {
        return displayName;
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    @Override
    public DataEntityPropertyCollection getProperties() {
        return properties;
    }
}
