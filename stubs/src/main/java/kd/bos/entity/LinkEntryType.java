// Stand-in for the host platform: the row type of a link entry (rows tracing a bill's sources).
package kd.bos.entity;

import kd.bos.dataentity.metadata.IDataEntityType;

public class LinkEntryType extends EntryType {

    public LinkEntryType(String name, String displayName, IDataEntityType parent) {
        super(name, displayName, parent);
    }
}
