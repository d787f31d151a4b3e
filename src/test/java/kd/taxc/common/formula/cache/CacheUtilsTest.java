/*
 * Tests the page-cache helper for formula calculation. params writes the org, dates and type into
 * a page cache and reads back the derived map. The tests then check period rules, result storage
 * tied to the account, sharing between pages through rootPageId and groupid, deletion, template
 * lookup by type and period, and the distributed cache wrapper. setUp empties the store and makes
 * a fresh page cache for each test, so values cached by one test are not seen by another.
 */
package kd.taxc.common.formula.cache;

import static kd.taxc.HostFixture.date;
import static kd.taxc.HostFixture.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDBizException;
import kd.bos.form.IPageCache;
import kd.bos.servicehelper.DataStore;
import kd.taxc.HostFixture;
import kd.taxc.common.helper.DistributeCacheHelper;

class CacheUtilsTest {

    /**
     * One CacheUtils instance serves all tests. The cached state lives in the page caches and the
     * distributed cache, not in this field.
     */
    private final CacheUtils cu = CacheUtils.getInstance();
    private IPageCache pc;

    @BeforeEach
    void setUp() {
        HostFixture.reset();
        pc = page();
    }

    private static IPageCache page() {
        return HostFixture.open("any_form").getPageCache();
    }

    /**
     * The org is always "101" and the formula type is always "zzs". self carries extra entries,
     * which override the derived ones, as periodRulesAndSelfParams shows.
     */
    private Map<String, String> params(String start, String end, Map<String, String> self) {
        cu.setParamsValue(pc, "101", start, end, "zzs", self);
        return cu.getParam(pc);
    }

    private static void period(Map<String, String> p, String limit, String preStart, String preEnd) {
        assertEquals(limit, p.get("taxlimit"));
        assertEquals(preStart, p.get("prestartDate"));
        assertEquals(preEnd, p.get("preendDate"));
    }

    @Test
    void paramsAndResults() {
        // A January-to-March range is one quarter, so the limit is "season" and the previous
        // period is the prior quarter, 2023-10-01 to 2023-12-31.
        Map<String, String> p = params("2024-01-01", "2024-03-31", null);
        assertEquals("2024-01", p.get("taxperiod"));
        assertEquals("2024", p.get("year"));
        assertEquals("01", p.get("moth"));
        assertEquals("101", p.get("orgid"));
        assertEquals("zzs", p.get("formulaType"));
        assertEquals("2024-03-31", p.get("endDate"));
        period(p, "season", "2023-10-01", "2023-12-31");
        // After this call both the current and the original results hold the map. setDataResult
        // below replaces only the current one, so the original stays {a=1}.
        cu.setDataAndOrginalResult(pc, Map.of("a", "1"));
        assertEquals(Map.of("a", "1"), cu.getDataResult(pc));
        assertEquals(Map.of("a", "1"), cu.getOrginalDataResult(pc));
        cu.setDataResult(pc, Map.of("b", "2"));
        assertEquals(Map.of("b", "2"), cu.getDataResult(pc));
        assertEquals(Map.of("a", "1"), cu.getOrginalDataResult(pc));
        // Switching the account hides the result, so the cached value is tied to the account id.
        RequestContext.get().setAccountId("other");
        assertNull(cu.getDataResult(pc));
    }

    @Test
    void periodRulesAndSelfParams() {
        // A full calendar year gives the limit "year" and the previous year. Other spans give
        // "count" and a previous span of the same length that ends the day before the start: Feb 1
        // to Mar 31 gives Dec 1 to Jan 31, and Jan 5 to Jan 20 gives Dec 20 to Jan 4.
        period(params("2024-01-01", "2024-12-31", null), "year", "2023-01-01", "2023-12-31");
        period(params("2024-02-01", "2024-03-31", null), "count", "2023-12-01", "2024-01-31");
        period(params("2024-01-05", "2024-01-20", null), "count", "2023-12-20", "2024-01-04");
        Map<String, String> p = params("2024-01-01", "2024-03-31", Map.of("year", "1999", "orgid", "9", "x", "y"));
        assertEquals("1999", p.get("year"));
        assertEquals("9", p.get("orgid"));
        assertEquals("y", p.get("x"));
        // getOrgid still returns the org passed to setParamsValue, not the overriding "9" from
        // self.
        assertEquals("101", cu.getOrgid(pc));
    }

    @Test
    void keySuffixShareAndDelete() {
        String env = System.getProperty("env.type");
        // The suffix is the env type, then the page id (or rootPageId when it is not blank), then
        // orgid, templatetype, skssqq and skssqz, with missing keys written as null. A blank
        // groupid or an empty rootPageId is ignored. A non-blank groupid replaces all of this with
        // groupid followed by orgid, so "12" and "34" give "1234".
        assertEquals(env + "_p_34_t_q_z", cu.getCacheKeySuffix(Map.of("orgid", "34", "templatetype", "t", "skssqq", "q", "skssqz", "z"), "p"));
        assertEquals(env + "_r_null_null_null_null", cu.getCacheKeySuffix(Map.of("rootPageId", "r"), "p"));
        assertEquals(env + "_p_34_null_null_null", cu.getCacheKeySuffix(Map.of("groupid", " ", "orgid", "34", "rootPageId", ""), "p"));
        assertEquals("1234", cu.getCacheKeySuffix(Map.of("groupid", "12", "orgid", "34"), "p"));

        params("2024-01-01", "2024-03-31", null);
        cu.setDataAndOrginalResult(pc, Map.of("a", "1"));
        // A child page that has only orgid misses the parent's result, because its own page id
        // goes into the key. Setting rootPageId to the parent's page id makes it read the parent's
        // entry.
        IPageCache child = page();
        child.put("orgid", "101");
        assertNull(cu.getDataResult(child));
        child.put("rootPageId", pc.getPageId());
        assertEquals(Map.of("a", "1"), cu.getDataResult(child));
        // Two pages that share groupid "g" and orgid "101" share one key, so a result written
        // through pc is read through other.
        IPageCache other = page();
        other.put("groupid", "g");
        other.put("orgid", "101");
        pc.put("groupid", "g");
        cu.setDataResult(pc, Map.of("b", "2"));
        assertEquals(Map.of("b", "2"), cu.getDataResult(other));

        cu.setTemplateId(pc, "5");
        // deleteCache removes the shared result and the param, original result, template id and
        // start date entries, but getOrgid still answers "101".
        cu.deleteCache(pc);
        assertNull(cu.getDataResult(other));
        assertNull(cu.getParam(pc));
        assertNull(cu.getOrginalDataResult(pc));
        assertNull(cu.getTemplateId(pc));
        assertNull(cu.getStartData(pc));
        assertEquals("101", cu.getOrgid(pc));
    }

    @Test
    void buildTemplateId() {
        save("bos_org", "id", HostFixture.HQ, "number", "HQ", "name", "总部");
        save("tctb_template", "templatetype", "xfs", "org", HostFixture.HQ, "startdate", date("2023-01-01"));
        save("tctb_template", "templatetype", "zzs", "org", HostFixture.HQ, "startdate", date("2024-02-01"));
        save("tctb_template", "templatetype", "zzs", "org", HostFixture.HQ, "startdate", date("2023-01-01"), "enddate", date("2024-02-29"));
        params("2024-01-01", "2024-03-31", null);
        // No zzs template for HQ covers Jan 1 to Mar 31: one starts in February, one ends in
        // February, and the xfs one has the wrong type. So the lookup fails with this message.
        KDBizException e = assertThrows(KDBizException.class, () -> CacheUtils.buildTemplateId(pc));
        assertEquals("当前组织属期无可用模板", e.getMessage());
        String id = save("tctb_template", "templatetype", "zzs", "org", HostFixture.HQ, "startdate", date("2024-01-01"),
                "enddate", date("2024-03-31")).getString("id");
        CacheUtils.buildTemplateId(pc);
        assertEquals(id, cu.getTemplateId(pc));
        // The id is still found after the store is cleared, so buildTemplateId takes it from the
        // page cache instead of querying again.
        DataStore.clear();
        CacheUtils.buildTemplateId(pc);
        assertEquals(id, cu.getTemplateId(pc));
    }

    @Test
    void distributeCache() {
        DistributeCacheHelper.put("k1", "v1");
        DistributeCacheHelper.put("k2", "v2", 60);
        // A put with 0 as its last argument leaves nothing readable. The plain put and the put
        // with 60 stay readable until they are removed. Switching the account hides k2, so keys
        // are scoped by account.
        DistributeCacheHelper.put("k3", "v3", 0);
        assertEquals("v1", DistributeCacheHelper.get("k1"));
        assertEquals("v2", DistributeCacheHelper.get("k2"));
        assertNull(DistributeCacheHelper.get("k3"));
        DistributeCacheHelper.remove("k1");
        assertNull(DistributeCacheHelper.get("k1"));
        RequestContext.get().setAccountId("other");
        assertNull(DistributeCacheHelper.get("k2"));
    }
}
