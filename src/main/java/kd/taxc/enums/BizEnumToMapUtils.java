/*
 * Turns stored tax field codes into display text for the current language. pick matches a code
 * against code/text pairs, and the resource strings are loaded on every call. Codes not in a
 * function's list, and null, are returned unchanged. The several Enable variants all share the
 * same 1/0 mapping.
 */
package kd.taxc.enums;

import java.math.BigDecimal;

import kd.bos.dataentity.resource.ResManager;

/**
 * 税种字段编码 -> 显示文本. Each function maps a stored code to its text in the current language;
 * an unknown code comes back as it is.
 */
public class BizEnumToMapUtils {

    private static final String PROJECT = "taxc-tctb-common";

    /**
     * 缴纳期限: a TaxCycleEnum code to that cycle's name.
     */
    public static String createDeadlineMap(String code) {
        TaxCycleEnum cycle = TaxCycleEnum.getTaxCycleEnumByCode(code);
        // getName returns the resource arguments, and loadKDString resolves them in the current
        // language at call time.
        return cycle == null ? code : cycle.getName().loadKDString();
    }

    /**
     * 启用状态: "1" 启用, "0" 禁用.
     */
    public static String createEnableMap(String code) {
        return pick(code, "1", ResManager.loadKDString("启用", "BizEnumToMapUtils_0", PROJECT),
                "0", ResManager.loadKDString("禁用", "BizEnumToMapUtils_1", PROJECT));
    }

    /**
     * Cswh, Jyffj, Dfjyffj, Cztdsy and Fcs all use the same enable texts.
     */
    public static String createCswhEnableMap(String code) {
        return createEnableMap(code);
    }

    public static String createJyffjEnableMap(String code) {
        return createEnableMap(code);
    }

    public static String createDfjyffjEnableMap(String code) {
        return createEnableMap(code);
    }

    public static String createCztdsyEnableMap(String code) {
        return createEnableMap(code);
    }

    public static String createFcsEnableMap(String code) {
        return createEnableMap(code);
    }

    /**
     * 征收方式
     */
    public static String createLevyTypeMap(String code) {
        return pick(code, "1", ResManager.loadKDString("查账征收", "BizEnumToMapUtils_2", PROJECT),
                "2", ResManager.loadKDString("核定征收", "BizEnumToMapUtils_3", PROJECT));
    }

    /**
     * 纳税人类型
     */
    public static String createTaxPayerTypeMap(String code) {
        return pick(code, "ybnsr", ResManager.loadKDString("一般纳税人", "BizEnumToMapUtils_4", PROJECT),
                "xgmnsr", ResManager.loadKDString("小规模纳税人", "BizEnumToMapUtils_5", PROJECT));
    }

    /**
     * 农产品核定扣除方法
     */
    public static String createFarmDeductMap(String code) {
        return pick(code, "1", ResManager.loadKDString("投入产出法", "BizEnumToMapUtils_6", PROJECT),
                "2", ResManager.loadKDString("成本法", "BizEnumToMapUtils_7", PROJECT),
                "3", ResManager.loadKDString("参照法", "BizEnumToMapUtils_8", PROJECT));
    }

    /**
     * 企业所得税核定征收方式
     */
    public static String createApprovedCollectionMethodMap(String code) {
        return pick(code, "1", ResManager.loadKDString("核定应税所得率", "BizEnumToMapUtils_9", PROJECT),
                "2", ResManager.loadKDString("核定应纳所得税额", "BizEnumToMapUtils_10", PROJECT));
    }

    /**
     * 城市维护建设税组织所在地
     */
    public static String createOrgplaceMap(String code) {
        return pick(code, "1", ResManager.loadKDString("市区", "BizEnumToMapUtils_11", PROJECT),
                "2", ResManager.loadKDString("县城、镇", "BizEnumToMapUtils_12", PROJECT),
                "3", ResManager.loadKDString("不在市区、县城或镇", "BizEnumToMapUtils_13", PROJECT));
    }

    /**
     * 应税所得率: a stored rate such as "0.1" shown as "10%"; text that is no number stays as it is.
     */
    public static String createTaxableIncomeTaxRateFormat(String code) {
        if (code == null) {
            return null;
        }
        try {
            // "0.1" moves two places to 10 and prints "10%", and "0.125" gives "12.5%".
            // toPlainString stops stripTrailingZeros from turning "1" (100) into "1E+2%".
            return new BigDecimal(code.trim()).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        } catch (NumberFormatException e) {
            return code;
        }
    }

    /** The text after the matching code in the code/text pairs, or the code itself. */
    private static String pick(String code, String... pairs) {
        // pairs must be code/text in alternating order. The code is compared against the pair, so
        // a null code never matches and comes back as null.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i].equals(code)) {
                return pairs[i + 1];
            }
        }
        return code;
    }
}
