// Stand-in for the host platform: which properties a property tree of an entity shows.
package kd.bos.metadata.treebuilder;

public class PropTreeBuildOption {

    boolean onlyPhysicsField;
    boolean includePKField;
    boolean includeEntryEntityAsKeyPrefix;

    /** Only fields with a column of their own. */
    public void setOnlyPhysicsField(boolean onlyPhysicsField) {
        this.onlyPhysicsField = onlyPhysicsField;
    }

    public void setIncludePKField(boolean includePKField) {
        this.includePKField = includePKField;
    }

    /** Entry fields get the ids "<entry key>.<field key>". */
    public void setIncludeEntryEntityAsKeyPrefix(boolean includeEntryEntityAsKeyPrefix) {
        this.includeEntryEntityAsKeyPrefix = includeEntryEntityAsKeyPrefix;
    }
}
