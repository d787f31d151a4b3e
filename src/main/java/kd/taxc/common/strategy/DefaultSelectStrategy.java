/*
 * Builds a tree of selectable field nodes from entity metadata. Head fields go under the root,
 * entry fields go under their entry node, and base-data fields become a node whose children are
 * sub-properties of the referenced base-data entity. Each buildNode method first applies
 * fixedFilter and filterPro. It then sends BasedataProp to buildNode4BaseData and any other
 * property to a plain or dot-prefixed node. fillBaseDataTree loads the referenced entity's fields
 * through MetadataServiceHelper and picks the children from the two getNeedColsOfBaseData hooks,
 * so subclasses reshape the tree by overriding those hooks.
 */
package kd.taxc.common.strategy;

import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.servicehelper.MetadataServiceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 默认的基础选择策略
 *
 */
public class DefaultSelectStrategy implements IColsSelectStrategy {

	@Override
	public TreeNode buildNode4BaseData(TreeNode parentNode, TreeNode entryNode, BasedataProp pro, boolean needBaseDataSubAttr) {

		// A null return means filterBaseDataPro rejected the property, and every caller here skips
		// null nodes.
		if (!filterBaseDataPro(pro))
			return null;
		TreeNode baseDataNode = null;

		// With sub-attributes the id carries both ancestors: parent "e1", entry "e2" and property
		// "org" give "e1.e2.org". Without them the id is just the property name under the entry.
		if (needBaseDataSubAttr)
			baseDataNode = getLowerTreeNode(parentNode, entryNode, pro);
		else
			baseDataNode = getTreeNode(entryNode.getId(), pro.getName(), pro.getDisplayName().getLocaleValue());

		// Flex properties keep a bare node with no sub-property children.
		if (pro instanceof FlexProp)
			return baseDataNode;

		fillBaseDataTree(baseDataNode, pro.getBaseEntityId(), pro);

		return baseDataNode;
	}

	@Override
	public TreeNode buildNode4BaseData(TreeNode parentNode, BasedataProp pro, boolean needBaseDataSubAttr) {
		if (!filterBaseDataPro(pro))
			return null;
		TreeNode baseDataNode = null;
		if (needBaseDataSubAttr)
			baseDataNode = getLowerTreeNode(parentNode, pro);
		else
			baseDataNode = getTreeNode(parentNode.getId(), pro.getName(), pro.getDisplayName().getLocaleValue());

		if (pro instanceof FlexProp)
			return baseDataNode;

		fillBaseDataTree(baseDataNode, pro.getBaseEntityId(), pro);

		return baseDataNode;
	}

	private TreeNode getTreeNode(String parentId, IDataEntityProperty pro) {
		return getTreeNode(parentId, pro.getName(), pro.getDisplayName().getLocaleValue());
	}

	/*
	 * 填充父节点
	 */
	public void fillBaseDataTree(TreeNode baseDataNode, String baseDataNo, BasedataProp basedataProp) {
		// A blank base entity id leaves the node without children.
		if (StringUtils.isBlank(baseDataNo))
			return;

		MainEntityType type = MetadataServiceHelper.getDataEntityType(baseDataNo);

		Map<String, IDataEntityProperty> fields = type.getFields();

		Set<String> cols = getNeedColsOfBaseData(baseDataNo);
		Set<String> addCols = getNeedColsOfBaseData(baseDataNo, basedataProp);

		// A null result from a hook places no limit of its own, and children are unlimited only
		// when both hooks return null. When the first set is non-null, the second is added into it
		// in place. With the interface defaults, the first hook gives null and the second gives
		// {name, number}, so those two become the children.
		if (cols == null) {
			cols = addCols;
		} else {
			if (addCols != null)
				cols.addAll(addCols);
		}

		// Every field of the referenced entity that passes fixedFilter becomes a child, in the
		// order the fields map iterates.
		if (cols == null) {
			// 所有属性
			for (IDataEntityProperty pro : fields.values()) {
				if (fixedFilter(pro)) {
					baseDataNode.addChild(getLowerTreeNode(baseDataNode, pro));
				}
			}
		} else {
			for (String col : cols) {
				// Requested names that the entity does not have are skipped.
				IDataEntityProperty pro = fields.get(col);
				if (pro != null && fixedFilter(pro)) {
					baseDataNode.addChild(getLowerTreeNode(baseDataNode, pro));
				}
			}
		}
	}

	/**
	 * 创建下级树节点
	 */
	private TreeNode getLowerTreeNode(TreeNode baseDataNode, IDataEntityProperty pro) {
		String parentId = baseDataNode.getId();
		String parentText = baseDataNode.getText();

		// The child id is "parentId.name" and the text is "parentText.displayName", so children of
		// node "org" get ids like "org.number".
		return getTreeNode(parentId, parentId + "." + pro.getName(), parentText + "." + pro.getDisplayName());
	}

	/**
	 * 创建下级树节点，ID 和文本带上祖父节点
	 */
	public TreeNode getLowerTreeNode(TreeNode parentbaseDataNode, TreeNode baseDataNode, IDataEntityProperty pro) {
		String grandParentId=parentbaseDataNode.getId();
		String grandparentText = parentbaseDataNode.getText();
		String parentId = baseDataNode.getId();
		String parentText = baseDataNode.getText();

		// The parent id stays the entry id, while the node's own id and text also carry the
		// grandparent prefix.
		return getTreeNode(parentId, grandParentId+"."+parentId + "." + pro.getName(), grandparentText+"."+parentText + "." + pro.getDisplayName());
	}

	@Override
	public void buildNode4Head(TreeNode root, IDataEntityProperty pro) {
		if (!fixedFilter(pro))
			return;
		if (!filterPro(pro))
			return;
		TreeNode node = null;
		if (pro instanceof BasedataProp) {
			// Head base-data fields pass false, so their id is the bare property name under the
			// root. Entry fields pass true and get dot-prefixed ids.
			node = buildNode4BaseData(root, (BasedataProp) pro, false);
		} else {
			node = getTreeNode(root.getId(), pro);
		}
		// A base-data field rejected by filterBaseDataPro gives no node.
		if (node != null)
			root.addChild(node);
	}

	@Override
	public void buildNode4Entry(TreeNode entryNode, IDataEntityProperty pro) {
		if (!fixedFilter(pro))
			return;
		if (!filterPro(pro))
			return;
		TreeNode node = null;
		if (pro instanceof BasedataProp) {
			node = buildNode4BaseData(entryNode, (BasedataProp) pro, true);
		} else {
			// Non-base-data entry fields get the id "entryId.name".
			node = getLowerTreeNode(entryNode, pro);
		}
		if (node != null)
			entryNode.addChild(node);
	}
	
	@Override
	public void buildNode4Entry(TreeNode parentEntryNode, TreeNode entryNode, IDataEntityProperty pro) {
		if (!fixedFilter(pro))
			return;
		if (!filterPro(pro))
			return;
		TreeNode node = null;
		if (pro instanceof BasedataProp) {
			// The second-level variant prefixes ids with both the parent entry and the entry.
			node = buildNode4BaseData(parentEntryNode, entryNode, (BasedataProp) pro, true);
		} else {
			node = getLowerTreeNode(parentEntryNode, entryNode,pro);
		}
		if (node != null)
			entryNode.addChild(node);
	}
}
