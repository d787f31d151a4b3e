/*
 * Loads bastax_taxorg rows for the given orgs, with their taxation system entries, in one query.
 */
package kd.taxc.bdtaxr.common.helper.bastax.taxcorg;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.taxc.bdtaxr.common.dto.TaxResult;

/**
 * 税务组织(bastax_taxorg)数据服务
 */
public class TaxcOrgDataServiceHelper {

    /**
     * 按组织查询税务组织及其征管体系分录; with onlyThatTaxationsys each row keeps only the entry
     * rows of that taxation system.
     */
    public static TaxResult<List<DynamicObject>> queryTaxcOrgByOrgIdsAndTaxationsysId(List<Long> orgIds, Long taxationsysId, boolean onlyThatTaxationsys) {
        DynamicObject[] taxOrgs = BusinessDataServiceHelper.load("bastax_taxorg", "id,org,status,entryentity.entry_taxationsys,entryentity.entry_status",
                new QFilter[]{new QFilter("org", "in", orgIds)});
        // With onlyThatTaxationsys, the loaded rows are trimmed in place: every entry of another
        // taxation system is removed. With false, all entries are kept. Either way the result is
        // always a success whose list is backed by the loaded array.
        if (onlyThatTaxationsys) {
            for (DynamicObject taxOrg : taxOrgs) {
                taxOrg.getDynamicObjectCollection("entryentity").removeIf(entry -> entry.getLong("entry_taxationsys.id") != taxationsysId);
            }
        }
        return TaxResult.success(Arrays.asList(taxOrgs));
    }
}
