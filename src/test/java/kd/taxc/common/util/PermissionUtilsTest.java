/*
 * Checks PermissionUtils against fixture grants. In those grants, perm_orgperm gives USER
 * permission item P on entity E for orgs HQ and BJ, and gives user 8 the same item with no org.
 * Each test builds a form or list view with view(), calls a lookup and compares perm(), which
 * flattens a HasPermOrgResult into "allOrgPerm:orgs". The expected strings pin three behaviours:
 * an org-less grant reads as all-org permission with an empty list, an app id with no bizapp row
 * still yields HQ and BJ, and a list view checks its bill form rather than its own form id.
 */
package kd.taxc.common.util;

import static kd.taxc.HostFixture.*;
import static kd.taxc.common.util.PermissionUtils.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.permission.api.HasPermOrgResult;

class PermissionUtilsTest {

    private static final String E = "tctb_org_group_latest", P = "47150e89000000ac";

    @BeforeEach
    void setUp() {
        reset();
        orgs();
        save("bos_devportal_bizapp", "id", 50L, "number", "tctb");
        save("perm_orgperm", "user", USER, "entity", E, "permitem", P, "org", HQ);
        save("perm_orgperm", "user", USER, "entity", E, "permitem", P, "org", BJ);
        // A grant with no org: getAllPermOrgsByUserId for user 8 reads it as all-org permission,
        // giving "true:[]".
        save("perm_orgperm", "user", 8L, "entity", E, "permitem", P);
    }

    private static String perm(HasPermOrgResult r) {
        // Gives, for example, "false:[101, 102]" for HQ and BJ without all-org permission, with
        // the orgs in the order returned.
        return r.hasAllOrgPerm() + ":" + r.getHasPermOrgs();
    }

    private static FormView view(String formId, String app, String billFormId) {
        FormShowParameter p = new FormShowParameter();
        p.setFormId(formId);
        p.setAppId(app);
        // A non-null billFormId makes a ListView, whose permission checks use that bill form
        // instead of formId.
        return billFormId == null ? new FormView(p) : new ListView(p, billFormId);
    }

    @Test
    void permissions() {
        FormView v = view(E, "tctb", null);
        assertEquals("false:[101, 102]", perm(getAllPermOrgs(v)));
        // The same view asked about a permission item nobody holds gives no orgs and no all-org
        // flag.
        assertEquals("false:[]", perm(getAllPermOrgs(v, "other")));
        assertEquals("false:[101, 102]", perm(getAllPermOrgs(open("any"), E, P)));
        assertEquals("false:[101, 102]", perm(getAllPermOrgs("tctb", E, P)));
        assertEquals("true:[]", perm(getAllPermOrgsByUserId("tctb", E, P, 8L)));
        assertTrue(hasSpecificPerm(v, P));
        assertFalse(hasSpecificPerm(v, "other"));
        // Here the request org comes back as is; defaultOrgFallsBack shows that SH gives HQ
        // instead.
        RequestContext.get().setOrgId(BJ);
        assertEquals(BJ, getDefaultOrgId());
        // The id after "id=" becomes the key suffix, so "f1" is stored under "TempFileCheckId:f1"
        // in the default sessionless cache as a JSON object of app, entity and permission item.
        putTempFilePermissionCache("/tempfile/download.do?id=f1", "tctb", E, P);
        Map<?, ?> entry = JSON.parseObject(CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache().get("TempFileCheckId:f1"));
        assertEquals(Map.of("appId", "tctb", "entityNum", E, "permissionItemId", P), entry);
    }

    @Test
    void listViewChecksBillForm() {
        FormView list = view("tst_list", "tctb", E);
        assertEquals("false:[101, 102]", perm(getAllPermOrgs(list)));
        assertTrue(hasSpecificPerm(list, P));
        // Without a bill form the list's own id tst_list has no grants, so the check fails.
        assertFalse(hasSpecificPerm(view("tst_list", "tctb", null), P));
        assertEquals("false:[]", perm(getAllPermOrgs(view("tst_list", "tctb", null))));
    }

    @Test
    void unknownAppFallsBackToEntityApp() {
        FormView v = view(E, "nosuch", null);
        assertEquals("false:[101, 102]", perm(getAllPermOrgs(v)));
        assertEquals("false:[101, 102]", perm(getAllPermOrgs(v, E, P)));
        assertTrue(hasSpecificPerm(v, P));
        assertEquals("false:[101, 102]", perm(getAllPermOrgs("nosuch", E, P)));
        assertEquals("false:[101, 102]", perm(getAllPermOrgsByUserId("nosuch", E, P, null)));
        // A null app id behaves like an unknown one.
        assertEquals("false:[101, 102]", perm(getAllPermOrgsByUserId(null, E, P, null)));
    }

    @Test
    void defaultOrgFallsBack() {
        RequestContext.get().setOrgId(SH);
        assertEquals(HQ, getDefaultOrgId());
        reset();
        // After reset() alone, with no request org set, the result is 0.
        assertEquals(0L, getDefaultOrgId());
    }
}
