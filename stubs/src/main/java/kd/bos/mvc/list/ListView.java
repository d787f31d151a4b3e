// Stand-in for the host platform: an open list form, listing the records of a bill form.
package kd.bos.mvc.list;

import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView {

    private final String billFormId;

    public ListView(FormShowParameter parameter, String billFormId) {
        super(parameter);
        this.billFormId = billFormId;
    }

    public String getBillFormId() {
        return billFormId;
    }
}
