// Stand-in for the host platform: the view of an open form, as its plug-ins see it.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    /** The control with this key; null when the form has none. */
    <T extends Control> T getControl(String key);

    String getEntityId();

    void showForm(FormShowParameter parameter);

    FormShowParameter getFormShowParameter();

    void showErrorNotification(String message);

    void showTipNotification(String message);

    void close();

    IDataModel getModel();

    IPageCache getPageCache();

    void setVisible(Boolean visible, String... keys);
}
