/*
 * Checks how TaxOrgTakeRelationServiceHelper maps a tax org to the accounting orgs it takes data
 * from, and back. setUp stores two tctb_org_takedata rows for HQ: BJ from 2024-01-01 to
 * 2024-06-30, and SH from 2024-07-01 with no end. The tests cover that table path, its date
 * boundaries, the fallbacks when no row applies, and the bos_org_orgrelation path. That last path
 * takes effect once T_ORG_OrgRelation holds a row with type relation id 1234103052718327808; a row
 * with 99 does not enable it. tearDown deletes those rows so a switch made in one test does not
 * reach the next.
 */
package kd.taxc.tctb.service;

import static kd.taxc.HostFixture.*;
import static kd.taxc.tctb.service.TaxOrgTakeRelationServiceHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.taxc.common.util.DateUtils;
import kd.taxc.tctb.common.vo.OrgTakeRelationVo;

class TaxOrgTakeRelationServiceHelperTest {

    /**
     * D to E is May 2023, before any takedata row, so table lookups in that window use the
     * fallbacks.
     */
    private static final Date D = date("2023-05-01"), E = date("2023-05-31");

    @BeforeEach
    void setUp() {
        reset();
        orgs();
        save("tctb_org_takedata", "taxorg", HQ, "accountorg", BJ, "startdate", date("2024-01-01"), "enddate", date("2024-06-30"));
        save("tctb_org_takedata", "taxorg", HQ, "accountorg", SH, "startdate", date("2024-07-01"));
    }

    @AfterEach
    void tearDown() {
        // relation() writes straight to T_ORG_OrgRelation through DB, so its rows are deleted
        // after every test.
        DB.execute(DBRoute.basedata, "delete from T_ORG_OrgRelation");
    }

    private static void relation(long typeRelationId) {
        // The same value serves as fid and ftyperelationid, so each type relation id can be
        // inserted only once per test.
        DB.execute(DBRoute.basedata, "insert into T_ORG_OrgRelation (fid, ftyperelationid) values (?, ?)", new Object[]{typeRelationId, typeRelationId});
    }

    private static List<Long> ids(List<DynamicObject> rows) {
        // Null rows stay null in the list instead of failing.
        return rows.stream().map(r -> r == null ? null : r.getLong("id")).collect(Collectors.toList());
    }

    private static Set<Long> set(List<Long> ids) {
        return new TreeSet<>(ids);
    }

    private static String d(Date date) {
        // An open end date prints empty, as in "101>103 2024-07-01~".
        return date == null ? "" : DateUtils.format(date);
    }

    private static OrgTakeRelationVo vo(long org, String start, String end) {
        // Puts the org on both sides of the query; the results show the helper replaces the
        // accounting side with the orgs it finds.
        return new OrgTakeRelationVo(org, org, date(start), date(end));
    }

    private static String vos(List<OrgTakeRelationVo> vos) {
        return vos.stream().map(v -> v.getTaxOrgId() + ">" + v.getAccountOrgId() + " " + d(v.getStartDate()) + "~" + d(v.getEndDate()))
                .collect(Collectors.toList()).toString();
    }

    @Test
    void tablePath() {
        // 2024-03-15 lies in BJ's period, so HQ takes BJ.
        assertEquals(List.of(BJ), ids(getOrgTakeRelation(HQ, date("2024-03-15"))));
        assertEquals(List.of(BJ), getOrgTakeRelation(List.of(HQ), date("2024-01-01"), date("2024-03-31")));
        // HQ gives SH, whose row starts 2024-07-01, and BJ, which has no row as a tax org, maps to
        // itself.
        assertEquals(List.of(SH, BJ), getOrgTakeRelationFix(List.of(HQ, BJ), date("2024-07-01"), date("2024-09-30")));
        // BJ as an accounting org returns itself first, then HQ, whose row covers the date.
        assertEquals(List.of(BJ, HQ), getTaxOrgByAccountingOrg(BJ, date("2024-03-15")));
        assertEquals(Set.of(BJ, HQ), set(getTaxOrgByAccountingOrgs(List.of(BJ), date("2024-03-15"))));
        assertEquals(Set.of(BJ, HQ), set(getTaxOrgByAccountingOrg(List.of(BJ), date("2024-03-15"))));
        // The query range is cut at row boundaries: 2024-05-01 to 2024-09-30 splits into BJ up to
        // 06-30 and SH from 07-01, each piece clipped to the query.
        assertEquals("[101>102 2024-05-01~2024-06-30, 101>103 2024-07-01~2024-09-30]",
                vos(getAccountingOrgByTaxOrg(HQ, date("2024-05-01"), date("2024-09-30"))));
        // Batch results are concatenated per query in input order. BJ has no row as a tax org, so
        // it maps to itself for its whole range.
        assertEquals("[101>102 2024-05-01~2024-06-30, 101>103 2024-07-01~2024-09-30, 102>102 2024-01-01~2024-01-31]",
                vos(getAccountingOrgByTaxOrgBatch(List.of(vo(HQ, "2024-05-01", "2024-09-30"), vo(BJ, "2024-01-01", "2024-01-31")))));
    }

    @Test
    void tableDates() {
        // End dates are inclusive, so 2024-06-30 still gives BJ, and SH's open end covers 2030.
        assertEquals(List.of(BJ), ids(getOrgTakeRelation(HQ, date("2024-06-30"))));
        assertEquals(List.of(SH), ids(getOrgTakeRelation(HQ, date("2030-01-01"))));
        // HQ has rows but none covers this date, so it gets nothing, unlike BJ in tableFallbacks,
        // which gets itself.
        assertEquals(List.of(), getOrgTakeRelation(HQ, date("2023-12-31")));
        // A range matches only if one row covers all of it. June to July 2024 straddles both rows
        // and gives nothing, while July 2024 to 2030 lies inside SH's open row.
        assertEquals(List.of(), getOrgTakeRelation(List.of(HQ), date("2024-06-01"), date("2024-07-31")));
        assertEquals(List.of(SH), getOrgTakeRelation(List.of(HQ), date("2024-07-01"), date("2030-12-31")));
        assertEquals(List.of(), getOrgTakeRelationFix(List.of(HQ), date("2023-01-01"), date("2023-12-31")));
        // SH yields only itself until its row starts; from 2024-07-01 HQ is added after it.
        assertEquals(List.of(SH), getTaxOrgByAccountingOrg(SH, date("2024-06-30")));
        assertEquals(List.of(SH, HQ), getTaxOrgByAccountingOrg(SH, date("2024-07-01")));
        // SH's row has started, so this gives HQ. For BJ, whose row ended 06-30, it gives only BJ
        // itself.
        assertEquals(List.of(HQ), getTaxOrgByAccountingOrgs(List.of(SH), date("2024-07-01")));
        assertEquals(List.of(BJ), getTaxOrgByAccountingOrgs(List.of(BJ), date("2024-07-01")));
        assertEquals("[]", vos(getAccountingOrgByTaxOrg(HQ, date("2023-01-01"), date("2023-12-31"))));
        // A null end leaves the last piece open.
        assertEquals("[101>102 2024-03-01~2024-06-30, 101>103 2024-07-01~]", vos(getAccountingOrgByTaxOrg(HQ, date("2024-03-01"), null)));
        // SH's row has no end, so the batch piece stops at the query's 2024-12-31.
        assertEquals("[101>103 2024-07-01~2024-12-31]", vos(getAccountingOrgByTaxOrgBatch(List.of(vo(HQ, "2024-07-01", "2024-12-31")))));
    }

    @Test
    void tableFallbacks() {
        assertEquals(List.of(BJ), ids(getOrgTakeRelation(BJ, D)));
        // The three-argument form gives only BJ here. Passing true gives 0 for an org with no
        // match, and passing false keeps every input org as itself.
        assertEquals(List.of(BJ), getOrgTakeRelation(List.of(BJ, SH), D, E));
        assertEquals(List.of(0L), getOrgTakeRelation(List.of(999L), D, E, true));
        assertEquals(List.of(BJ, SH), getOrgTakeRelation(List.of(BJ, SH), D, E, false));
        assertEquals("[102>102 2023-05-01~2023-05-31]", vos(getAccountingOrgByTaxOrg(BJ, D, E)));
        assertEquals("[102>102 2023-05-01~2023-05-31]", vos(getAccountingOrgByTaxOrgBatch(List.of(vo(BJ, "2023-05-01", "2023-05-31")))));
        // Null or empty input gives an empty list, never null.
        assertEquals(List.of(), getOrgTakeRelation((Long) null, D));
        assertEquals(List.of(), getOrgTakeRelation(List.of(), D, E));
        assertEquals(List.of(), getTaxOrgByAccountingOrgs(List.of(), D));
        assertEquals(List.of(), getTaxOrgByAccountingOrg((Long) null, D));
        assertEquals(List.of(), getAccountingOrgByTaxOrg(null, D, E));
        assertEquals(List.of(), getAccountingOrgByTaxOrgBatch(List.of()));
    }

    @Test
    void orgRelationPath() {
        // An org relation from BJ in view type 10 to HQ in view type 40; relation() then switches
        // that path on.
        save("bos_org_orgrelation", "fromorg", BJ, "fromviewtype", "10", "toorg", HQ, "toviewtype", "40");
        relation(1234103052718327808L);
        assertEquals(List.of(BJ), ids(getOrgTakeRelation(HQ, D)));
        // The list forms put HQ itself ahead of BJ on this path.
        assertEquals(List.of(HQ, BJ), getOrgTakeRelation(List.of(HQ), D, E));
        assertEquals(List.of(HQ, BJ), getOrgTakeRelationFix(List.of(HQ), D, E));
        assertEquals(List.of(HQ), getTaxOrgByAccountingOrgs(List.of(BJ), D));
        assertEquals(List.of(HQ), getTaxOrgByAccountingOrg(BJ, D));
        assertEquals("[101>102 2023-05-01~2023-05-31]", vos(getAccountingOrgByTaxOrg(HQ, D, E)));
        assertEquals("[101>102 2023-05-01~2023-05-31]", vos(getAccountingOrgByTaxOrgBatch(List.of(vo(HQ, "2023-05-01", "2023-05-31")))));
        // A second relation to HQ adds SH after BJ.
        save("bos_org_orgrelation", "fromorg", SH, "fromviewtype", "10", "toorg", HQ, "toviewtype", "40");
        assertEquals(List.of(BJ, SH), ids(getOrgTakeRelation(HQ, D)));
    }

    @Test
    void orgRelationSwitch() {
        save("bos_org_orgrelation", "fromorg", BJ, "fromviewtype", "10", "toorg", HQ, "toviewtype", "40");
        relation(99L);
        // With only type relation id 99 present, HQ finds nothing in May 2023.
        assertEquals(List.of(), getOrgTakeRelation(HQ, D));
        relation(1234103052718327808L);
        // SH has no org relation, so it maps to itself as an accounting org, but reverse lookups
        // for SH give nothing.
        assertEquals("[103>103 2023-05-01~2023-05-31]", vos(getAccountingOrgByTaxOrg(SH, D, E)));
        assertEquals(List.of(SH), ids(getOrgTakeRelation(SH, D)));
        assertEquals("[103>103 2023-05-01~2023-05-31]", vos(getAccountingOrgByTaxOrgBatch(List.of(vo(SH, "2023-05-01", "2023-05-31")))));
        assertEquals(List.of(SH), getOrgTakeRelation(List.of(SH), D, E));
        assertEquals(List.of(), getTaxOrgByAccountingOrgs(List.of(SH), D));
        assertEquals(List.of(), getTaxOrgByAccountingOrg(SH, D));
    }
}
