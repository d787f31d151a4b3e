/*
 * Pins the lookups of the tax enums and TaxInfoConstant by example: by number, code or operate
 * key, with a miss giving null or an empty string. The one exception is
 * TaxTypeComboEnum.getEnumByCode, which throws on a miss. Its constants also carry field infos
 * whose converters turn stored values into display text. texts() walks a type's field infos in
 * order and feeds the i-th value to the i-th converter, so the number of values passed must match
 * the list.
 */
package kd.taxc.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import kd.bos.entity.ListboxItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.TextProp;
import kd.bos.exception.KDBizException;
import kd.taxc.tctb.common.constant.TaxInfoConstant;

class EnumsTest {

    @Test
    void lookups() {
        // An unknown number or null gives null rather than an exception.
        CollectRateEnum rate = CollectRateEnum.getEnumByNumber("0096");
        assertEquals(CollectRateEnum.CollectRate_0096, rate);
        assertEquals(List.of("collectrate", "collectitem", "taxperiod", "amountrate", "effectivestart"), rate.getMustInputKey());
        // 0085 needs the same keys as 0096 except collectitem.
        assertEquals(List.of("collectrate", "taxperiod", "amountrate", "effectivestart"),
                CollectRateEnum.getEnumByNumber("0085").getMustInputKey());
        assertNull(CollectRateEnum.getEnumByNumber("0088"));
        assertNull(CollectRateEnum.getEnumByNumber(null));
        // YearDesc maps to two property classes, text and combo; an unknown field type gives null.
        assertArrayEquals(new Class[]{TextProp.class, ComboProp.class}, FieldTypeEnum.getClassTypeByfieldType("YearDesc"));
        assertNull(FieldTypeEnum.getClassTypeByfieldType("x"));
        // regetdata maps to reportedit while directdeclare maps to itself. Unmapped keys such as
        // SAVE, and null, give an empty string, not null.
        assertEquals("reportedit", OverseasTaxFunctionTypeEnum.getFunctionTypeByOperateKey("regetdata"));
        assertEquals("directdeclare", OverseasTaxFunctionTypeEnum.getFunctionTypeByOperateKey("directdeclare"));
        assertEquals("", OverseasTaxFunctionTypeEnum.getFunctionTypeByOperateKey("SAVE"));
        assertEquals("", OverseasTaxFunctionTypeEnum.getFunctionTypeByOperateKey(null));
        // The name is the tax name and the parameter name joined by a dot. The same key differs by
        // app (tcret versus totf), and an app without that parameter gives null.
        assertEquals("印花税.核定零申报", ParamEnum.getParamName("tcret", "zerodeclare"));
        assertEquals("水利建设基金.核定零申报", ParamEnum.getParamName("totf", "zerodeclare"));
        assertEquals("城镇垃圾处理费.属期内申报", ParamEnum.getParamName("totf", "claim_period_filing"));
        assertNull(ParamEnum.getParamName("tdm", "zerodeclare"));
        // Codes match in lower case only, so "SEASON" gives null.
        assertEquals(TaxCycleEnum.SEASON, TaxCycleEnum.getTaxCycleEnumByCode("season"));
        assertNull(TaxCycleEnum.getTaxCycleEnumByCode("SEASON"));
        assertNull(TaxCycleEnum.getTaxCycleEnumByCode(null));
    }

    @Test
    void taxTypeByCode() {
        // Both upper- and lower-case codes resolve ("ZZS", "hjbhs"). A code with no match throws
        // KDBizException with the code in its message.
        assertEquals(TaxTypeComboEnum.ZZS, TaxTypeComboEnum.getEnumByCode("ZZS"));
        assertEquals("tctb_tax_ver_hjbhs", TaxTypeComboEnum.getEnumByCode("hjbhs").getFormId());
        KDBizException e = assertThrows(KDBizException.class, () -> TaxTypeComboEnum.getEnumByCode("abc"));
        assertEquals("税种未兼容 code = abc", e.getMessage());
        assertEquals("资源税", TaxTypeComboEnum.ZYS.getTitle());
        // One item per constant; the first has value "zzs" and text 增值税, the last has text 个人所得税.
        List<ListboxItem> items = TaxTypeComboEnum.generalListboxItems();
        assertEquals(TaxTypeComboEnum.values().length, items.size());
        assertEquals("zzs", items.get(0).getValue());
        assertEquals("增值税", items.get(0).getText());
        assertEquals("个人所得税", items.get(items.size() - 1).getText());
    }

    /** Key and display text of each field info bean after converting the given stored values. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String texts(TaxTypeComboEnum type, String... values) {
        StringBuilder sb = new StringBuilder();
        // Types without extra fields return null here, so only types with field infos may be
        // passed.
        List<TaxVerInfoBean> beans = type.getFieldInfo();
        for (int i = 0; i < beans.size(); i++) {
            // A bean without a converter appends the text "null", as taxenddate shows.
            Function f = beans.get(i).getConverter();
            sb.append(beans.get(i).getKey()).append('=').append(f == null ? null : f.apply(values[i])).append(';');
        }
        return sb.toString();
    }

    @Test
    void fieldInfoTexts() {
        // Each converter maps a code to its label. An unknown deadline such as "x" passes through
        // unchanged, and taxenddate prints null for lack of a converter.
        assertEquals("deadline=季报;enable=启用;levytype=核定征收;taxenddate=null;taxpayertype=小规模纳税人;farmdeducttype=参照法;",
                texts(TaxTypeComboEnum.ZZS, "season", "1", "2", "x", "xgmnsr", "3"));
        assertEquals("deadline=x;enable=禁用;levytype=查账征收;taxenddate=null;taxpayertype=一般纳税人;farmdeducttype=投入产出法;",
                texts(TaxTypeComboEnum.ZZS, "x", "0", "1", "x", "ybnsr", "1"));
        // For QYSDS, unknown enable and levytype codes pass through and empty stays empty. The
        // income tax rate is shown as a percent: 0.125 gives 12.5% and 0.1 gives 10%, while a
        // non-number such as "abc" passes through.
        assertEquals("deadline=月报;enable=9;levytype=9;approvedcollectionmethod=核定应纳所得税额;taxableincometaxrate=12.5%;",
                texts(TaxTypeComboEnum.QYSDS, "month", "9", "9", "2", "0.125"));
        assertEquals("deadline=;enable=;levytype=;approvedcollectionmethod=核定应税所得率;taxableincometaxrate=abc;",
                texts(TaxTypeComboEnum.QYSDS, "", "", "", "1", "abc"));
        assertTrue(texts(TaxTypeComboEnum.QYSDS, "", "", "", "", "0.1").endsWith("taxableincometaxrate=10%;"));
        // FJSF has four fields; orgplace code 2 gets its own label, and the enable flags map 1 and
        // 0 as for other types.
        assertEquals("cswhjssenable=启用;orgplace=县城、镇;jyffjenable=禁用;dfjyffjenable=启用;",
                texts(TaxTypeComboEnum.FJSF, "1", "2", "0", "1"));
        assertEquals("cztdsysenable=禁用;fcsenable=启用;", texts(TaxTypeComboEnum.FCSCZTDSYS, "0", "1"));
        assertEquals("deadline=年报;enable=启用;", texts(TaxTypeComboEnum.SZYS, "year", "1"));
        for (TaxTypeComboEnum t : new TaxTypeComboEnum[]{TaxTypeComboEnum.TDZZS, TaxTypeComboEnum.ZYS, TaxTypeComboEnum.GRSDS}) {
            assertEquals("enable=启用;", texts(t, "1"));
        }
        // These types have no field infos at all: null, not an empty list.
        for (TaxTypeComboEnum t : new TaxTypeComboEnum[]{TaxTypeComboEnum.YHS, TaxTypeComboEnum.XFS, TaxTypeComboEnum.QTSF, TaxTypeComboEnum.HJBHS}) {
            assertNull(t.getFieldInfo());
        }
    }

    @Test
    void operationMessages() {
        // Operation keys match exactly, so "SAVE" in upper case gives an empty string like an
        // unknown key.
        String[][] cases = {{"save", "保存成功。"}, {"delete", "删除成功。"}, {"submit", "提交成功。"},
                {"unsubmit", "撤销成功。"}, {"audit", "审核成功。"}, {"unaudit", "反审核成功。"}, {"donothing", ""}, {"SAVE", ""}};
        for (String[] c : cases) {
            assertEquals(c[1], TaxInfoConstant.getSuccessOperate(c[0]), c[0]);
        }
        assertEquals("", TaxInfoConstant.getSuccessOperate(null));
        // getSuccessSave returns the same text as the save operation.
        assertEquals("保存成功。", TaxInfoConstant.getSuccessSave());
    }
}
