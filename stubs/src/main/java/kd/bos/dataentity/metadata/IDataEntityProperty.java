// Stand-in for the host platform: a property of an entity or entry type.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

public interface IDataEntityProperty {

    String getName();

    LocaleString getDisplayName();

    /** The type that holds the property. */
    IDataEntityType getParent();

    /** The column name; empty for a property with no column of its own, such as an entry. */
    String getAlias();
}
