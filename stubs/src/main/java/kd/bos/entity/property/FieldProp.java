// Stand-in for the host platform: the common part of every property, filled from metadata/<entity>.json.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class FieldProp implements IDataEntityProperty {

    private String name;
    private LocaleString displayName;
    private String alias;
    private IDataEntityType parent;

    public void init(String name, String displayName, String alias, IDataEntityType parent) {
        this.name = name;
        this.displayName = new LocaleString(displayName);
        this.alias = alias;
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
    public String getAlias() {
        return alias;
    }
}
