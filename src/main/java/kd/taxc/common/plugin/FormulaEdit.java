/*
 * Hides the functionlist control each time the page's new data has been created.
 */
package kd.taxc.common.plugin;

import java.util.EventObject;

import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 公式编辑插件：核销类表单打开的公式、条件页面不显示函数列表
 */
public class FormulaEdit extends AbstractFormPlugin {

    private static final String FUNCTION_LIST = "functionlist";

    @Override
    public void afterCreateNewData(EventObject e) {
        getView().setVisible(false, FUNCTION_LIST);
    }
}
