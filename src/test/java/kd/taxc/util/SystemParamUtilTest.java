/*
 * Checks SystemParamUtil's per-org app parameters. saveAppParameter stores a map under the
 * request's current org, and the getters read it back for the current org, a given org or a batch
 * of orgs. The first save in each test comes before any setOrgId, and the expectations show it
 * lands on HQ.
 */
package kd.taxc.util;

import static kd.taxc.HostFixture.BJ;
import static kd.taxc.HostFixture.HQ;
import static kd.taxc.HostFixture.SH;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.taxc.HostFixture;

class SystemParamUtilTest {

    @BeforeEach
    void setUp() {
        HostFixture.reset();
        HostFixture.save("bos_devportal_bizapp", "number", "tctb");
        HostFixture.save("bos_devportal_bizapp", "number", "tcvat");
    }

    @Test
    void saveAndGetForOrgs() {
        SystemParamUtil.saveAppParameter("tctb", Map.of("k", "v"));
        RequestContext.get().setOrgId(BJ);
        SystemParamUtil.saveAppParameter("tctb", Map.of("k", "w"));
        assertEquals("w", SystemParamUtil.getAppParameter("tctb", "k"));
        assertEquals("v", SystemParamUtil.getAppParameter("tctb", "k", HQ));
        // An org with nothing saved, or an app never saved to, gives null.
        assertNull(SystemParamUtil.getAppParameter("tctb", "k", SH));
        assertNull(SystemParamUtil.getAppParameter("tcvat", "k"));
        // The batch map has an entry for every requested org, null where nothing is saved. A
        // HashMap is used because Map.of rejects null values.
        Map<Long, Object> expected = new HashMap<>(Map.of(HQ, "v", BJ, "w"));
        expected.put(SH, null);
        assertEquals(expected, SystemParamUtil.getAppParameterBatch("tctb", "k", List.of(HQ, BJ, SH)));
    }

    @Test
    void overseasTaxFromLocalParam() {
        SystemParamUtil.saveAppParameter("tctb", Map.of("enableoverseastax", true));
        RequestContext.get().setOrgId(BJ);
        SystemParamUtil.saveAppParameter("tctb", Map.of("enableoverseastax", "true"));
        RequestContext.get().setOrgId(SH);
        SystemParamUtil.saveAppParameter("tcvat", Map.of("enableoverseastax", true));
        // Only a Boolean true saved under tctb counts. The string "true" for BJ does not, nor does
        // true saved under tcvat for SH.
        assertTrue(SystemParamUtil.isOverseasTaxOrg(HQ));
        assertFalse(SystemParamUtil.isOverseasTaxOrg(BJ));
        assertFalse(SystemParamUtil.isOverseasTaxOrg(SH));
        // Saving false for SH under tctb still leaves it false.
        SystemParamUtil.saveAppParameter("tctb", Map.of("enableoverseastax", false));
        assertFalse(SystemParamUtil.isOverseasTaxOrg(SH));
    }
}
