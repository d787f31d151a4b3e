// Stand-in for the host platform: builds the property tree of an entity from its metadata.
package kd.bos.metadata.treebuilder;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.PKFieldProp;
import kd.bos.entity.tree.TreeNode;

public class FormTreeBuilder {

    /** A root for the entity, its fields as children, and each entry as a child with its own fields. */
    public static TreeNode buildDynamicPropertyTree(MainEntityType type, PropTreeBuildOption option) {
        TreeNode root = new TreeNode("", type.getName(), type.getDisplayName().toString());
        addProperties(root, type, "", option);
        return root;
    }

    private static void addProperties(TreeNode parent, IDataEntityType type, String prefix, PropTreeBuildOption option) {
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp) {
                TreeNode entry = new TreeNode(parent.getId(), property.getName(), property.getDisplayName().toString());
                addProperties(entry, ((EntryProp) property).getItemType(), option.includeEntryEntityAsKeyPrefix ? property.getName() + "." : "", option);
                parent.addChild(entry);
            } else if ((!option.onlyPhysicsField || !property.getAlias().isEmpty())
                    && (option.includePKField || !(property instanceof PKFieldProp))) {
                parent.addChild(new TreeNode(parent.getId(), prefix + property.getName(), property.getDisplayName().toString()));
            }
        }
    }
}
