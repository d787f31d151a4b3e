/*
 * Keeps base-data nodes nearly flat. Only a material property receives a single "masterid" child,
 * when its entity has that field, and other base-data properties receive none.
 */
package kd.taxc.common.strategy;

import java.util.HashSet;
import java.util.Set;

import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MaterielProp;

/**
 *  如下选择字段过滤 策略
 * 	策略目的，不需要基础资料下面的下级属性
 *
 */
public class NoLowerAttrStategy extends DefaultSelectStrategy {

	@Override
	public Set<String> getNeedColsOfBaseData(String baseDataNo) {
		//  不加载下级属性
		return null;
	}
	
	@Override
	public Set<String> getNeedColsOfBaseData(String baseDataNo, BasedataProp prop) {
		Set<String> cols = new HashSet<>();
		// Non-material properties get an empty set, which adds no children.
		if(prop instanceof MaterielProp){
			cols.add("masterid");
		}
		return cols;
	}
	
}
