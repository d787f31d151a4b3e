// Stand-in for the host platform: the type of an entity or of an entry row.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public interface IDataEntityType {

    String getName();

    LocaleString getDisplayName();

    /** The type that holds this one: an entry's entity or parent entry; null for an entity. */
    IDataEntityType getParent();

    DataEntityPropertyCollection getProperties();
}
