/*
 * Finds the template of a given type and org whose date range covers a whole period.
 */
package kd.taxc.common.template;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 模板工具类
 */
public class TemplateUtils {

    /**
     * 获取组织在所属期内生效的模板: the tctb_template row of the type and org whose startdate is on
     * or before start and whose enddate is empty or on or after end; null when there is none.
     */
    public static DynamicObject getTemplateObjectByConfig(String type, String orgId, Date start, Date end) {
        // Long.valueOf throws NumberFormatException when orgId is not a number. A null enddate
        // counts as open-ended, so the template then covers any end.
        QFilter[] filters = {new QFilter("templatetype", "=", type),
                new QFilter("org", "=", Long.valueOf(orgId)),
                new QFilter("startdate", "<=", start),
                QFilter.isNull("enddate").or("enddate", ">=", end)};
        return BusinessDataServiceHelper.loadSingle("tctb_template", "id,number,name,templatetype,org,startdate,enddate", filters);
    }
}
