/*
 * Checks DevprotalBizAppUtil's app lookups against bizcloud and bizapp rows saved in each test.
 * The expectations show the tax cloud is the one numbered TAXC. getTaxcAppInfos and getTaxcAppIds
 * keep only its apps of type "0" in saved order, while getAppInfosByCloud keeps every type.
 * Lookups by number are not limited to that cloud. Any lookup that finds nothing gives null rather
 * than an empty list or map.
 */
package kd.taxc.tctb.common.util;

import static kd.taxc.HostFixture.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.HostFixture;

class DevprotalBizAppUtilTest {

    @BeforeEach
    void setUp() {
        HostFixture.reset();
    }

    private static List<String> numbers(List<DynamicObject> apps) {
        return apps.stream().map(a -> a.getString("number")).collect(Collectors.toList());
    }

    @Test
    void appsOfTheTaxCloud() {
        save("bos_devportal_bizcloud", "id", 1L, "number", "TAXC");
        save("bos_devportal_bizcloud", "id", 2L, "number", "OTHER");
        // save() returns the stored object, whose generated id is read back to compare with the
        // lookups.
        String tctb = save("bos_devportal_bizapp", "number", "tctb", "type", "0", "bizcloud", 1L).getString("id");
        String tcvat = save("bos_devportal_bizapp", "number", "tcvat", "type", "0", "bizcloud", 1L).getString("id");
        String ext = save("bos_devportal_bizapp", "number", "tcext", "type", "1", "bizcloud", 1L).getString("id");
        String oth = save("bos_devportal_bizapp", "number", "oth", "type", "0", "bizcloud", 2L).getString("id");
        assertEquals(List.of("tctb", "tcvat"), numbers(DevprotalBizAppUtil.getTaxcAppInfos()));
        assertEquals(List.of("tctb", "tcvat"), DevprotalBizAppUtil.getTaxcAppIds());
        assertEquals(ext, DevprotalBizAppUtil.getTaxcAppByNumber("tcext"));
        // Numbers with no app are left out of the map, and oth is included although its cloud is
        // OTHER.
        assertEquals(Map.of("tctb", tctb, "oth", oth), DevprotalBizAppUtil.getTaxcAppByNumbers(List.of("tctb", "oth", "none")));
        assertEquals("tcvat", DevprotalBizAppUtil.getTaxcAppById(tcvat));
        assertEquals(List.of("oth"), numbers(DevprotalBizAppUtil.getAppInfosByCloud("OTHER")));
        // Apps of every type count here, so tcext follows the two type-0 apps.
        assertEquals(List.of("tctb", "tcvat", "tcext"), numbers(DevprotalBizAppUtil.getAppInfosByCloud("TAXC")));
        // An unknown cloud, number or id gives null, not an empty result.
        assertNull(DevprotalBizAppUtil.getAppInfosByCloud("NONE"));
        assertNull(DevprotalBizAppUtil.getTaxcAppByNumber("none"));
        assertNull(DevprotalBizAppUtil.getTaxcAppByNumbers(List.of("none")));
        // Id 1 belongs to a cloud row, not an app, so nothing is found.
        assertNull(DevprotalBizAppUtil.getTaxcAppById("1"));
    }

    @Test
    void nullsWhenNoTaxcAppOfTypeZero() {
        save("bos_devportal_bizcloud", "id", 1L, "number", "TAXC");
        save("bos_devportal_bizcloud", "id", 2L, "number", "OTHER");
        save("bos_devportal_bizapp", "number", "tcext", "type", "1", "bizcloud", 1L);
        save("bos_devportal_bizapp", "number", "oth", "type", "0", "bizcloud", 2L);
        // The only TAXC app has type 1, so both filtered results are null rather than empty.
        assertNull(DevprotalBizAppUtil.getTaxcAppInfos());
        assertNull(DevprotalBizAppUtil.getTaxcAppIds());
    }
}
