/*
 * Hides fields whose names appear in a given list, hides all entry properties, and can also hide
 * entry types by the same list. Both column hooks return empty sets, so base-data nodes get no
 * sub-property children.
 */
package kd.taxc.common.strategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;

/**
 *  冗余属性过滤
 */
public class FilterStrategy extends DefaultSelectStrategy {

    private List<String> filterField = new ArrayList<>();

    /**
     * Only when this is true are entry types checked against the name list; otherwise the
     * inherited filterEntryPro decides.
     */
    private boolean filtEntryFlag = false;

    public FilterStrategy(List<String> filterField){
        this.filterField= filterField;
    }

    public FilterStrategy(List<String> filterField,boolean filtEntryFlag){
        this.filterField= filterField;
        this.filtEntryFlag = filtEntryFlag;
    }

    @Override
    public boolean filterPro(IDataEntityProperty pro) {
        String name = pro.getName();
        // Entry properties are dropped no matter what the list contains.
        return !filterField.contains(name) && !(pro instanceof EntryProp) ;
    }

    @Override
    public boolean filterEntryPro(EntryType pro) {
        if(filtEntryFlag) {
            String name = pro.getName();
            return !filterField.contains(name);
        }else {
            return super.filterEntryPro(pro);
        }
    }

    /**
     * An empty, non-null set matters here: null from both hooks would add every field, while empty
     * sets add none.
     */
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
