/*
 * Sets up the shared host state that every test depends on. reset clears the data store and fixes
 * the request context. save and taxOrg write rows through the save service so that they get ids.
 * orgs builds a three-org hierarchy in two view schemas, with matching tax orgs. open wraps a form
 * id and custom params into a form view. Call reset before anything else, because saved rows and
 * context values stay in the store between tests.
 */
package kd.taxc;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DataStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.common.util.DateUtils;

/**
 * The host's part for the tests: an empty store, a request context, rows saved as the host would,
 * and forms opened through the stand-in's form view.
 */
public final class HostFixture {

    /**
     * These are org ids for headquarters and its two branches, plus the user id placed in the
     * context. Tests use them both as row ids and as reference values in other saved rows.
     */
    public static final long HQ = 101L, BJ = 102L, SH = 103L, USER = 7L;

    private HostFixture() {
    }

    /** Empties the store and sets the context: account "acct", user 7, org HQ. */
    public static void reset() {
        DataStore.clear();
        RequestContext.get().setAccountId("acct");
        RequestContext.get().setUserId(String.valueOf(USER));
        RequestContext.get().setOrgId(HQ);
    }

    /** Saves a row of the entity from name/value pairs and returns it with its id. */
    public static DynamicObject save(String entity, Object... nameValues) {
        // Pairs are read as a name at an even index and its value at the next index. An odd-length
        // array makes nameValues[i + 1] throw ArrayIndexOutOfBoundsException; for example, ("id",
        // 1L, "name") fails on the third element.
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < nameValues.length; i += 2) {
            row.set((String) nameValues[i], nameValues[i + 1]);
        }
        // The row returned is the one from the save call, which carries the assigned id that
        // callers read with getString("id").
        return SaveServiceHelper.save(new DynamicObject[]{row})[0];
    }

    public static Date date(String text) {
        return DateUtils.stringToDate(text);
    }

    /**
     * Three orgs: HQ (总部) over BJ (北京分公司) and SH (上海分公司) in the default view 1 (type
     * "10"), HQ over BJ in the default tax view 2 (type "40"); BJ with a credit code and a legal
     * representative; tax orgs HQ and BJ enabled, SH disabled, each with a CHN entry of the same
     * status.
     */
    public static void orgs() {
        save("bos_org", "id", HQ, "number", "HQ", "name", "总部");
        save("bos_org", "id", BJ, "number", "BJ", "name", "北京分公司", "uniformsocialcreditcode", "91110000MA00000001",
                "frepresentative", "李四");
        save("bos_org", "id", SH, "number", "SH", "name", "上海分公司");
        save("bos_org_viewschema", "id", 1L, "number", "V1", "treetype", "10", "isdefault", "1");
        save("bos_org_viewschema", "id", 2L, "number", "V2", "treetype", "40", "isdefault", "1");
        save("bos_org_structure", "org", HQ, "view", 1L);
        save("bos_org_structure", "org", BJ, "view", 1L, "parent", HQ);
        save("bos_org_structure", "org", SH, "view", 1L, "parent", HQ);
        save("bos_org_structure", "org", HQ, "view", 2L);
        save("bos_org_structure", "org", BJ, "view", 2L, "parent", HQ);
        save("bd_taxationsys", "id", 1L, "number", "CHN", "name", "中国");
        // Only SH gets status "0". So HQ and BJ have both the tax org and the CHN entry enabled,
        // while SH is disabled on both.
        for (long org : new long[]{HQ, BJ, SH}) {
            String status = org == SH ? "0" : "1";
            taxOrg(org, status, status);
        }
    }

    /** Saves the org's tax org with this status and a CHN entry of the entry status. */
    public static void taxOrg(long org, String status, String entryStatus) {
        DynamicObject taxOrg = BusinessDataServiceHelper.newDynamicObject("bastax_taxorg");
        taxOrg.set("org", org);
        taxOrg.set("status", status);
        // The entry points at taxation system 1, the CHN row that orgs saves. A caller that uses
        // taxOrg on its own needs that row to exist.
        DynamicObject entry = taxOrg.getDynamicObjectCollection("entryentity").addNew();
        entry.set("entry_taxationsys", 1L);
        entry.set("entry_status", entryStatus);
        SaveServiceHelper.save(new DynamicObject[]{taxOrg});
    }

    /** Opens the form as the host does, with these custom params (name/value pairs). */
    public static FormView open(String formId, Object... customParams) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        for (int i = 0; i < customParams.length; i += 2) {
            // Uses the same even/odd pairing as save. Keys must be strings, or the cast throws
            // ClassCastException.
            parameter.getCustomParams().put((String) customParams[i], customParams[i + 1]);
        }
        return new FormView(parameter);
    }
}
