// Stand-in for the host platform: an open form. Its layout is read from forms/<formId>.json on the
// classpath, plainest form {"plugins": ["class.Name", ...], "controls": {"key": "TreeView" |
// "CodeEdit" | "Search" | "Control"}}; a form without a file has no controls and no plug-ins.
package kd.bos.mvc.form;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;

public class FormView implements IFormView {

    private final FormShowParameter parameter;
    private final Map<String, Control> controls = new HashMap<>();
    private final List<FormView> shownForms = new ArrayList<>();
    private final List<String> errorNotifications = new ArrayList<>();
    private final List<String> tipNotifications = new ArrayList<>();
    private final Set<String> hiddenKeys = new HashSet<>();
    private final IPageCache pageCache = new PageCache();
    private final IDataModel model = new DataModel();
    private boolean closed;

    /** Opens the form: creates its controls and plug-ins and sends the plug-ins their opening events. */
    public FormView(FormShowParameter parameter) {
        this.parameter = parameter;
        List<AbstractFormPlugin> plugins = new ArrayList<>();
        try (InputStream in = FormView.class.getClassLoader().getResourceAsStream("forms/" + parameter.getFormId() + ".json")) {
            JSONObject layout = in == null ? new JSONObject() : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject types = layout.getJSONObject("controls");
            for (String key : types == null ? new HashSet<String>() : types.keySet()) {
                controls.put(key, (Control) Class.forName("kd.bos.form.control." + types.getString(key)).getConstructor(String.class).newInstance(key));
            }
            List<String> classNames = new ArrayList<>();
            JSONArray layoutPlugins = layout.getJSONArray("plugins");
            if (layoutPlugins != null) {
                classNames.addAll(layoutPlugins.toJavaList(String.class));
            }
            classNames.addAll(parameter.getCustPlugins());
            for (String className : classNames) {
                AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
                plugin.setView(this);
                plugins.add(plugin);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("form " + parameter.getFormId() + " can't be opened", e);
        }
        EventObject e = new EventObject(this);
        // Only three opening events are sent, each to every plug-in before the next starts; the
        // platform sends more, such as beforeBindData and afterBindData.
        plugins.forEach(AbstractFormPlugin::initialize);
        plugins.forEach(plugin -> plugin.registerListener(e));
        plugins.forEach(plugin -> plugin.afterCreateNewData(e));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public String getEntityId() {
        return parameter.getFormId();
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        // Unlike the platform, where the browser opens the new form on a later request, the form
        // is built at once, so its plug-ins' opening events run inside this call.
        shownForms.add(new FormView(parameter));
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public void showErrorNotification(String message) {
        errorNotifications.add(message);
    }

    @Override
    public void showTipNotification(String message) {
        tipNotifications.add(message);
    }

    @Override
    public void close() {
        // Only a flag is set: the close callback of the show parameter is never called, while the
        // platform tells the opener's plug-in.
        closed = true;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public IPageCache getPageCache() {
        return pageCache;
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            if (visible) {
                hiddenKeys.remove(key);
            } else {
                hiddenKeys.add(key);
            }
        }
    }

    /** Host side: the user clicks the control with this key. */
    public void click(String key) {
        controls.get(key).click();
    }

    /** Host side: the forms this one opened, in order. */
    public List<FormView> getShownForms() {
        return shownForms;
    }

    public List<String> getErrorNotifications() {
        return errorNotifications;
    }

    public List<String> getTipNotifications() {
        return tipNotifications;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isVisible(String key) {
        return !hiddenKeys.contains(key);
    }

    private static class PageCache implements IPageCache {

        private final Map<String, String> values = new HashMap<>();
        private final String pageId = UUID.randomUUID().toString();

        @Override
        public String get(String key) {
            return values.get(key);
        }

        @Override
        public void put(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void remove(String key) {
            values.remove(key);
        }

        @Override
        public Map<String, String> getAll() {
            return new HashMap<>(values);
        }

        @Override
        public String getPageId() {
            return pageId;
        }
    }

    private static class DataModel implements IDataModel {

        private final Map<String, Object> values = new HashMap<>();

        @Override
        public Object getValue(String key) {
            return values.get(key);
        }

        @Override
        public void setValue(String key, Object value) {
            // The value is only stored; no change event reaches the plug-ins, unlike the
            // platform's model.
            values.put(key, value);
        }
    }
}
