package kd.taxc.common.strategy;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.tree.TreeNode;
import kd.sdk.annotation.SdkDeprecated;

/**
 *  select 控件的条件过滤策略
 */
@SdkDeprecated
public interface IColsSelectStrategy {

	/**
	 * 固定过滤
	 */
	default boolean fixedFilter(IDataEntityProperty pro) {
		// 过滤 多选基础资料
		if (pro instanceof MulBasedataProp)
			return false;
		// Multi-select base data is excluded before any other filter.
		return true;
	}
	
	// 基础资料属性过滤策略
	default boolean filterBaseDataPro(BasedataProp pro) {
		return true;
	}
	
	// 分录过滤策略
	default boolean filterEntryPro(EntryType pro) {
		return true;
	}
	
	// 其他属性过滤策略
	default boolean filterPro(IDataEntityProperty pro) {
		return true;
	}
	
	/**
	 * 获取要加载下属属性的基础资料
	 * @param baseDataNo 基础资料 编码
	 */
	default Set<String> getNeedColsOfBaseData(String baseDataNo){
		// Null means no restriction from this call. DefaultSelectStrategy still merges in the
		// two-argument result.
		return null;
	}
	
	/**
	 * 获取要加载下属属性的基础资料
	 * @param baseDataNo 基础资料 编码
	 * @param basedataProp 其他附加条件
	 */
	default Set<String> getNeedColsOfBaseData(String baseDataNo, BasedataProp basedataProp){
		// A new mutable set is built on each call, holding the default children name and number.
		Set<String> cols = new HashSet<>();
		cols.add("name");
		cols.add("number");
		return cols;
	}
	
	
	/**
	 * 构建树节点
	 * @param parentId  父节点ID
	 * @param id     本节点ID
	 * @param text     显示文本
	 */
	default TreeNode getTreeNode(String parentId, String id, String text) {
    	return new TreeNode(parentId, id, text);
	}
	
	/**
	 *  构建根节点(表头)数据
	 */
	void buildNode4Head(TreeNode root, IDataEntityProperty pro);
	
	/**
	 *  构建叶子数据
	 */
	void buildNode4Entry(TreeNode entryNode, IDataEntityProperty pro);
	
	/**
	 *  构建二级分录数据
	 */
	default void buildNode4Entry(TreeNode parentEntryNode, TreeNode entryNode, IDataEntityProperty pro) {
		// The parent entry node is dropped, so ids get no grandparent prefix unless this is
		// overridden.
		buildNode4Entry(entryNode, pro);
	}
	
	/**
	 *  构建基础资料树
	 *  
	 *  @param root  基础资料属性所在的 目录 树
	 *  @param pro   基础资料属性
	 *  @param needBaseDataSubAttr 是否需要基础资料的子属性
	 *  
	 */
	TreeNode buildNode4BaseData(TreeNode root, BasedataProp pro, boolean needBaseDataSubAttr);
	
	
	default TreeNode buildNode4BaseData(TreeNode parentNode, TreeNode entryNode, BasedataProp pro, boolean needBaseDataSubAttr) {
		// parentNode is ignored, and the node is built under entryNode alone.
		return buildNode4BaseData(entryNode, pro, needBaseDataSubAttr);
	}

}
