/*
 * Hides link entries and returns empty column sets, so base-data fields appear without
 * sub-property nodes.
 */
package kd.taxc.common.strategy;

import java.util.HashSet;
import java.util.Set;

import kd.bos.entity.EntryType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.property.BasedataProp;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 简单的基础选择策略
 *
 */
@SdkDeprecated
public class SimpleStrategy extends DefaultSelectStrategy {
	
	/**
	 * The class must match exactly, so a subclass of LinkEntryType is not hidden.
	 */
	@Override
	public boolean filterEntryPro(EntryType pro) {
		// filter link entry
		return !pro.getClass().equals(LinkEntryType.class);
	}
	
	@Override
	public Set<String> getNeedColsOfBaseData(String baseDataNo) {
		// 不加载属性
		return new HashSet<>();
	}
	
	@Override
	public Set<String> getNeedColsOfBaseData(String baseDataNo, BasedataProp basedataProp) {
		// 不加载属性
		return new HashSet<>();
	}
	
}
