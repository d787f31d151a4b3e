/*
 * Builds a display tree of an entity's fields. The root node is named after the entity and holds
 * the header fields, first-level entry fields sit under one node per entry, and second-level entry
 * fields sit under a sub-entry node inside their parent entry's node. How each node is built and
 * which entries are kept is left to an IColsSelectStrategy, with DefaultSelectStrategy used when
 * none is given. Fields nested deeper than the second entry level match no branch and are left
 * out.
 */
package kd.taxc.common.helper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.tree.TreeNode;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.sdk.annotation.SdkDeprecated;
import kd.taxc.common.strategy.DefaultSelectStrategy;
import kd.taxc.common.strategy.IColsSelectStrategy;

/**
 * 元数据辅助类
 * 用于元数据属性的分析
 *
 */
public class MetaHelper {
  private IColsSelectStrategy strategy;

  private MainEntityType meta;

  @SdkDeprecated
  public MetaHelper(IColsSelectStrategy strategy, MainEntityType meta) {
    // All constructors end here; a null entity, including a null returned for an entity number,
    // raises KDBizException.
    if (meta == null) {
      throw new KDBizException(getMsgMetaHelperError());
    }
    this.meta = meta;
    this.strategy = (strategy == null) ? new DefaultSelectStrategy() : strategy;
  }

  /**
   * 获取转义文案
   *
   * @return
   */
  private String getMsgMetaHelperError() {
    return ResManager.loadKDString("MetaHelper:传入的实体对象不能为空。",
        "MetaHelper_0", "taxc-tctb-common",new Object[0]);
  }

  public MetaHelper(IColsSelectStrategy strategy, String metaNo) {
    this(strategy, MetadataServiceHelper.getDataEntityType(metaNo));
  }

  public MetaHelper(String metaNo) {
    this(null, metaNo);
  }

  public MetaHelper(MainEntityType meta) {
    this(null, meta);
  }

  /**
   * 获取根节点id
   *
   * @return
   */
  private String getRootId() {
    return "0";
  }

  /**
   * 构造元数据的树结构并转成JSON
   *
   * @return JSON字符串
   */
  @SdkDeprecated
  public String buildTree2JSON() {
    return SerializationUtils.toJsonString(buildTree());
  }

  /**
   * 构造元数据的树结构
   *
   * @return TreeNode
   */
  public TreeNode buildTree() {

    Map<String, IDataEntityProperty> allFields = meta.getAllFields();
    // Entry nodes keyed by entry name, with the root under "0". An entry is added to the map only
    // when its first kept field is seen, which stops the same entry from being attached twice.
    Map<String, TreeNode> nodeMap = new HashMap<String, TreeNode>();

    String rootId = getRootId();
    TreeNode root = new TreeNode(null, rootId, meta.getDisplayName().getLocaleValue());
    nodeMap.put(rootId, root);
    root.setIsOpened(true); // 自动打开

    IDataEntityType parent = null;
    for (IDataEntityProperty pro : allFields.values()) {
      parent = pro.getParent();
      // 表头属性
      if (parent instanceof MainEntityType) {
        strategy.buildNode4Head(root, pro);
        continue;
      }
      // 一级分录属性
      else if (parent instanceof EntryType && (parent.getParent() instanceof MainEntityType)) {
        // Entries the strategy rejects are skipped together with all their fields.
        if (strategy.filterEntryPro((EntryType) parent)) {
          TreeNode entryNode = getEntryNode(nodeMap, parent);
          strategy.buildNode4Entry(entryNode, pro);
          if (!nodeMap.containsKey(entryNode.getId())) {
            nodeMap.put(entryNode.getId(), entryNode);
            root.addChild(entryNode);
          }
        }
      }
      // 二级分录属性
      else if (parent instanceof EntryType && (parent.getParent() instanceof EntryType)) {
        // The grandparent's node is taken from the map or newly made here; only the first-level
        // branch above stores an entry node in the map and attaches it to the root.
        EntryType grandParent = (EntryType) parent.getParent();
        if (strategy.filterEntryPro((EntryType) parent)) {
          TreeNode subEntryNode = getEntryNode(nodeMap, parent);
          TreeNode entryNode = getEntryNode(nodeMap, grandParent);
          strategy.buildNode4Entry(entryNode, subEntryNode, pro);
          if (!nodeMap.containsKey(subEntryNode.getId())) {
            nodeMap.put(subEntryNode.getId(), subEntryNode);
            entryNode.addChild(subEntryNode);
          }
        }
      }
    }
    return root;
  }

  /**
   * 获取或构造一个分录节点
   *
   * @param nodeMap 已经遍历过的节点集合
   * @param entryPro 当前的属性
   * @return
   */
  private TreeNode getEntryNode(Map<String, TreeNode> nodeMap, IDataEntityType entryPro) {
    String entryName = entryPro.getName();
    TreeNode entryNode = nodeMap.get(entryName);
    if (entryNode == null) {
      // New entry nodes always get "0" as their parent id, also for second-level entries; the
      // caller decides where the node is attached and whether it is stored in nodeMap.
      entryNode = strategy.getTreeNode(getRootId(), entryName, entryPro.getDisplayName().toString());
      entryNode.setIsOpened(true); // 自动展开
    }
    return entryNode;
  }

}
