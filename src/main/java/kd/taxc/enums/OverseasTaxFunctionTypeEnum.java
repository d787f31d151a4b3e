/*
 * Groups operation keys from the overseas-tax list into function types, so that any operation can
 * be traced to the function it belongs to. getFunctionTypeByOperateKey performs this reverse
 * lookup over the operateKey lists.
 */
package kd.taxc.enums;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * @Desc: 境外税序时簿中点击操作产生的操作功能类型枚举
 */
public enum OverseasTaxFunctionTypeEnum {

    /**
     * Covers the editing, workflow and recalculation operations. For example, "audit" resolves to
     * "reportedit".
     */
    REPORT_EIDT("reportedit", Stream.of("edit", "import", "delete", "submit", "unsubmit", "audit", "unaudit","save","recalc","regetdata").collect(Collectors.toList())),

    DIRECT_DECLARE("directdeclare", Stream.of("directdeclare").collect(Collectors.toList())),

    ;

    /**
     * 功能类型
     */
    private String functionType;
    /**
     * 对应操作
     */
    private List<String> operateKey;

    OverseasTaxFunctionTypeEnum(String functionType, List<String> operateKey) {
        this.functionType = functionType;
        this.operateKey = operateKey;
    }

    public String getFunctionType() {
        return functionType;
    }

    public List<String> getOperateKey() {
        return operateKey;
    }

    /**
     * 根据操作key获取对应的功能类型
     */
    public static String getFunctionTypeByOperateKey(String operateKey) {
        // Checks the constants in declaration order and returns the first whose list contains the
        // key. Matching is exact and case-sensitive.
        for (OverseasTaxFunctionTypeEnum functionTypeEnum : OverseasTaxFunctionTypeEnum.values()) {
            if (functionTypeEnum.operateKey.contains(operateKey)) {
                return functionTypeEnum.getFunctionType();
            }
        }
        // An unmatched key gives an empty string, not null, so callers can compare the result
        // without a null check.
        return "";
    }

}
