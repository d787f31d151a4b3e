/*
 * Limits the selectable fields to those whose type fits a target property fixed at construction.
 * filterPro picks its rule from the target's kind. An item-class target keeps only base data and a
 * flex target keeps only flex properties. A base-data target goes through checkBaseDataProp. A
 * target and source that share one of the superClass types match, and a text target also accepts
 * long fields. Any other target needs the exact same class. The hiding of link entries and the
 * sparse base-data children come from this class and its parent.
 */
package kd.taxc.common.strategy;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.property.AmountProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.ItemClassProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MaterielProp;
import kd.bos.entity.property.PKFieldProp;
import kd.bos.entity.property.QtyProp;
import kd.bos.entity.property.TextProp;

public class TypeSelectStategy extends NoLowerAttrStategy {

	private IDataEntityProperty property;
	/**
	 * This is read only when a source field is an item-class property under a base-data target.
	 */
	private boolean showItemClassProp = true;

	/**
	 * A single shared type is enough: two different DateTimeProp subclasses match each other.
	 */
	private static final Class<?>[] superClass = { AmountProp.class,
			IntegerProp.class,
			QtyProp.class, //  数量
			TextProp.class, // 文本
			DateTimeProp.class // 日期
	};

	public TypeSelectStategy(IDataEntityProperty property) {
		this.property = property;
	}

	public TypeSelectStategy(IDataEntityProperty property, boolean showItemClassProp) {
		this.property = property;
		this.showItemClassProp = showItemClassProp;
	}

	@Override
	public boolean filterEntryPro(EntryType pro) {
		// filter link entry
		return !pro.getClass().equals(LinkEntryType.class);
	}

	@Override
	public boolean filterPro(IDataEntityProperty pro) {
		boolean isfilter = false;
		// The checks run in this order, and the first target kind that matches decides the result.
		if (property instanceof ItemClassProp) {
			return pro instanceof BasedataProp; // 核算项目过滤只保留基础资料
		}
		if (property instanceof FlexProp) {
			return pro instanceof FlexProp; // 核算属性 过滤只保留 核算属性
		}
		if (property instanceof BasedataProp) {
			BasedataProp targetPro = (BasedataProp) property;
			/** 特殊规则 以及基础资料之间的过滤 ，常用于目标字段为 基础资料类型 */
			isfilter = checkBaseDataProp(targetPro, pro);
		} else if (isSameSuperClass(property, pro, superClass)) {
			isfilter = true;
		} else if (property instanceof TextProp && pro instanceof LongProp) {
			return true;
		} else {
			// Exact class equality is required, so a subclass of the target's class is rejected.
			isfilter = pro.getClass().equals(property.getClass());
		}
		return isfilter;
	}

	private boolean checkBaseDataProp(BasedataProp targetPro, IDataEntityProperty pro) {
		String baseEntityId = targetPro.getBaseEntityId(); // 目标基础资料ID
		// Source kinds are tested in order: item class, material, other base data, then primary
		// key.
		if (pro instanceof ItemClassProp) {
			return showItemClassProp; // 基础资料核算项目需要显示核算项目栏目,核算项目属性
		}
		if (pro instanceof MaterielProp) {
			return targetPro instanceof MaterielProp; // 如果属性是物料，目标也要是物料
		}
		if (pro instanceof BasedataProp) {
			BasedataProp sourceProp = (BasedataProp) pro;
			String sourceEntityId = sourceProp.getBaseEntityId();
			// Two base-data fields match only when they reference the same base entity id.
			return baseEntityId.equals(sourceEntityId); // 目标MDR和属性的MDR 相同
		}
		if (pro instanceof PKFieldProp) { // 特殊的逻辑，只有模拟基础资料PK 是可以绑定到真实基础资料上的
			// A primary-key field matches when its top-level entity is the target base-data
			// entity.
			return isSameEntityType(baseEntityId, pro); // 看是否同一个实体
		}
		return false;
	}

	/**
	 * 基础资料判定属性是否相同，相同确定true
	 * @param baseEntityId 目标基础资料
	 * @param property 源属性
	 * @return 是否相同基础资料
	 */
	private boolean isSameEntityType(String baseEntityId, IDataEntityProperty property) {
		IDataEntityType entityType = property.getParent();
		String entityKey = entityType.getName();
		// This walks up to the root entity, so a key inside an entry resolves to the main entity's
		// name.
		while (null != entityType.getParent()) { // 去父，基础资料属性是平面查询
			entityType = entityType.getParent();
			entityKey = entityType.getName();
		}
		return baseEntityId.equals(entityKey);
	}

	/**
	 * 判断两个对象中是否有相同的超类
	 * @param targetProp 目标对象
	 * @param sourceProp 源对象
	 * @param classes 超类
	 * @return 是否相同的超类
	 */
	private boolean isSameSuperClass(Object targetProp, Object sourceProp, Class<?>... classes) {
		Class<?> targetClass = targetProp.getClass();
		Class<?> sourceClass = sourceProp.getClass();
		for (Class<?> clazz : classes) {
			// Both classes must be assignable to the same listed type.
			if (clazz.isAssignableFrom(targetClass) && clazz.isAssignableFrom(sourceClass)) {
				return true;
			}
		}
		return false;
	}
}
