// Stand-in for the host platform: apps by number, from the bos_devportal_bizapp rows.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class AppMetadataCache {

    /** The app with this number; null when there is none. */
    public static AppInfo getAppInfo(String appNumber) {
        DynamicObject app = BusinessDataServiceHelper.loadSingle("bos_devportal_bizapp", "id,number",
                new QFilter[]{new QFilter("number", "=", appNumber)});
        return app == null ? null : new AppInfo(app.getString("id"), app.getString("number"));
    }
}
