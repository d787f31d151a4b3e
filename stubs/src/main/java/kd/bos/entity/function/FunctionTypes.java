// Stand-in for the host platform: a catalogue of formula functions in groups (a small one here).
package kd.bos.entity.function;

import java.util.ArrayList;
import java.util.List;

public class FunctionTypes {

    private final List<FunctionGroup> functionGroups = new ArrayList<>();
    private final List<FunctionType> functionTypes = new ArrayList<>();

    /** The full catalogue: the common functions and the date functions. */
    public static FunctionTypes get() {
        return getCommonFuncs().add("date", "日期函数", "YEAR:年份", "MONTH:月份", "DATEDIFF:日期差");
    }

    /** The common functions: math and text; a new instance on every call. */
    public static FunctionTypes getCommonFuncs() {
        return new FunctionTypes().add("math", "数学函数", "ABS:绝对值", "ROUND:四舍五入", "MAX:最大值", "MIN:最小值")
                .add("text", "文本函数", "CONCAT:连接", "LEN:长度", "SUBSTR:截取");
    }

    public static String serializeToXML(FunctionTypes types) {
        StringBuilder xml = new StringBuilder("<FunctionTypes>");
        for (FunctionGroup group : types.functionGroups) {
            xml.append("<FunctionGroup id=\"").append(escape(group.getId())).append("\" name=\"").append(escape(group.getName())).append("\"/>");
        }
        for (FunctionType type : types.functionTypes) {
            xml.append("<FunctionType id=\"").append(escape(type.getId())).append("\" name=\"").append(escape(type.getName()))
                    .append("\" group=\"").append(escape(type.getGroupId())).append("\"/>");
        }
        return xml.append("</FunctionTypes>").toString();
    }

    public List<FunctionGroup> getFunctionGroups() {
        return functionGroups;
    }

    public List<FunctionType> getFunctionTypes() {
        return functionTypes;
    }

    private FunctionTypes add(String groupId, String groupName, String... functions) {
        functionGroups.add(new FunctionGroup(groupId, groupName));
        for (String function : functions) {
            String[] idName = function.split(":");
            functionTypes.add(new FunctionType(idName[0], idName[1], groupId));
        }
        return this;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
