/*
 * Lists the tctb_wf_recordfieldgroup entity key and its field keys; NAME, ENABLE and ISPRESET hold
 * the same strings as the same-named constants in the other constant classes.
 */
package kd.taxc.constant;

public class WfRecordGroupConst {
    public static final String WF_RECORD_GROUP = "tctb_wf_recordfieldgroup";

    public static final String WF_SCENE = "wfscene";

    public static final String WF_SCHEME = "wfscheme";

    /**
     * 记录方案
     */
    public static final String BILL_TYPE = "billtype";

    /**
     * 分组字段
     */
    public static final String GROUP_FIELD = "groupfield";

    /**
     * 是否启用
     */
    public static final String ENABLE = "enable";

    public static final String ISPRESET = "ispreset";

    public static final String NAME = "name";
}
