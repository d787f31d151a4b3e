/*
 * Seeds org, tax org, take-relation, app and permission rows, then drives three pages from a main
 * method and prints what each returns. The first page is given the saved tctb_org_takedata row's
 * entity and id, and its generated text is printed. The second moves an org from one tree to
 * another and submits. The third is a blank page that only supplies a page cache for the formula
 * parameter helpers. The private save and open methods build every row and every view. All rows
 * are written before any form that reads them is opened.
 */
package example;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.control.TreeView;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.common.formula.cache.CacheUtils;
import kd.taxc.common.helper.OrgServiceHelper;
import kd.taxc.common.util.DateUtils;
import kd.taxc.enums.TaxTypeComboEnum;
import kd.taxc.tctb.service.TaxOrgTakeRelationServiceHelper;
import kd.taxc.util.SystemParamUtil;

/**
 * Plays the host: fills the platform stand-in with a few rows, opens the product's forms, clicks
 * as a user would, calls some helpers and prints what comes back.
 */
public class HostExample {

    public static void main(String[] args) {
        // The request context is filled before any row is saved or any form is opened. User id 1
        // and org 11 match the perm_orgperm row and the 总部 org saved below.
        RequestContext.get().setAccountId("demo");
        RequestContext.get().setUserId("1");
        RequestContext.get().setOrgId(11L);
        // Orgs 11 and 12 both join view schema 1 through bos_org_structure rows, with 12 given
        // parent 11, which makes a two-level tree in that view.
        save("bos_org", "id", 11L, "number", "HQ", "name", "总部");
        save("bos_org", "id", 12L, "number", "BJ", "name", "北京分公司");
        save("bos_org_viewschema", "id", 1L, "number", "TAX", "treetype", "40", "isdefault", "1");
        save("bos_org_structure", "org", 11L, "view", 1L);
        save("bos_org_structure", "org", 12L, "view", 1L, "parent", 11L);
        save("bd_taxationsys", "id", 1L, "number", "CHN", "name", "中国");
        // Each org gets a bastax_taxorg row and a tctb_tax_main row. The bastax_taxorg row has one
        // entry pointing at taxation system 1, the id TaxationsysMappingEnum.CHN holds. The entry
        // is added to the collection before the single save, so the row and its entry are saved
        // together.
        for (long org : new long[]{11L, 12L}) {
            DynamicObject taxOrg = BusinessDataServiceHelper.newDynamicObject("bastax_taxorg");
            taxOrg.set("org", org);
            taxOrg.set("status", "1");
            DynamicObject entry = taxOrg.getDynamicObjectCollection("entryentity").addNew();
            entry.set("entry_taxationsys", 1L);
            entry.set("entry_status", "1");
            SaveServiceHelper.save(new DynamicObject[]{taxOrg});
            save("tctb_tax_main", "orgid", org);
        }
        // This is the only take-relation row: tax org 11 with account org 12 from 2024-01-01, with
        // no enddate set.
        save("tctb_org_takedata", "taxorg", 11L, "accountorg", 12L, "startdate", DateUtils.stringToDate("2024-01-01"));
        save("bos_devportal_bizcloud", "id", 5L, "number", "TAXC", "name", "税务云");
        save("bos_devportal_bizapp", "id", 50L, "number", "tctb", "name", "税务基础", "type", "0", "bizcloud", 5L);
        save("perm_orgperm", "user", 1L, "entity", "tctb_org_group_latest", "permitem", "47150e89000000ac");

        System.out.println("== Test-data code generator (tctb_dateprepy)");
        FormView codeForm = open("tctb_dateprepy", new HashMap<>());
        codeForm.getModel().setValue("entitynumber", "tctb_org_takedata");
        // A load with no filter returns every tctb_org_takedata row, so [0] is the one row saved
        // above; an empty result would throw ArrayIndexOutOfBoundsException.
        codeForm.getModel().setValue("idlist", BusinessDataServiceHelper.load("tctb_org_takedata", "id", null)[0].getString("id"));
        codeForm.click("createcode");
        System.out.print(((CodeEdit) codeForm.getControl("ksqltext")).getText());

        System.out.println("== Org group form: move 北京分公司 under the summary org, then submit");
        Map<String, Object> params = new HashMap<>();
        params.put("listNode", new JSONArray());
        FormView groupForm = open("example_orggroup", params);
        ((TreeView) groupForm.getControl("tree_left")).select("12");
        ((TreeView) groupForm.getControl("tree_right")).check("-1");
        // The left node (org 12) is selected and the right node (-1) is checked before btngo is
        // clicked, and submit comes last, in the order a user would click them.
        groupForm.click("btngo");
        groupForm.click("submit");
        // The right tree's roots are serialized to JSON to show where org 12 ended up.
        System.out.println("right tree: " + SerializationUtils.toJsonString(((TreeView) groupForm.getControl("tree_right")).getRoots()));
        System.out.println("errors: " + groupForm.getErrorNotifications() + ", tips: " + groupForm.getTipNotifications() + ", closed: " + groupForm.isClosed());

        System.out.println("== Helpers");
        // any_page is opened only to get a page cache for the CacheUtils calls that follow.
        FormView page = open("any_page", new HashMap<>());
        // The parameters are written into this page's cache and read back from the same cache on
        // the next line.
        CacheUtils.getInstance().setParamsValue(page.getPageCache(), "11", "2024-01-01", "2024-03-31", "zzs", null);
        System.out.println("formula params: " + CacheUtils.getInstance().getParam(page.getPageCache()));
        // Asks about org 11 for a one-day period on 2024-06-30, which falls after the 2024-01-01
        // start of the saved take-relation row.
        System.out.println("accounting orgs of 总部 on 2024-06-30: "
                + TaxOrgTakeRelationServiceHelper.getOrgTakeRelation(Arrays.asList(11L), DateUtils.stringToDate("2024-06-30"), DateUtils.stringToDate("2024-06-30")));
        System.out.println("org 12: " + OrgServiceHelper.getOrgNameById("12") + ", status " + OrgServiceHelper.getOrgStatusById("12"));
        // The tctb parameter is saved before isOverseasTaxOrg is asked about orgs 11 and 12.
        SystemParamUtil.saveAppParameter("tctb", Map.of("enableoverseastax", true));
        System.out.println("overseas tax org 11: " + SystemParamUtil.isOverseasTaxOrg(11L) + ", 12: " + SystemParamUtil.isOverseasTaxOrg(12L));
        System.out.println("tax type zzs: " + TaxTypeComboEnum.getEnumByCode("ZZS").getTitle());
    }

    /**
     * nameValues alternate a field name and its value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last name, and a name that is not a String throws
     * ClassCastException. Each call saves exactly one new row.
     */
    private static void save(String entity, Object... nameValues) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < nameValues.length; i += 2) {
            row.set((String) nameValues[i], nameValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{row});
    }

    /**
     * Every view is opened under app tctb, with the caller's entries added to the parameter's
     * custom params through putAll.
     */
    private static FormView open(String formId, Map<String, Object> customParams) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        parameter.setAppId("tctb");
        parameter.getCustomParams().putAll(customParams);
        return new FormView(parameter);
    }
}
