// Stand-in for the host platform: a search box control.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.SearchEnterEvent;
import kd.bos.form.control.events.SearchEnterListener;

public class Search extends Control {

    private final List<SearchEnterListener> enterListeners = new ArrayList<>();

    public Search(String key) {
        super(key);
    }

    public void addEnterListener(SearchEnterListener listener) {
        enterListeners.add(listener);
    }

    /** Host side: the user types this text and presses Enter. */
    public void enter(String text) {
        for (SearchEnterListener listener : enterListeners) {
            listener.search(new SearchEnterEvent(this, text));
        }
    }
}
