// Stand-in for the host platform: the selected and checked nodes of a tree control.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

public class TreeState {

    List<String> selectedNodeId = new ArrayList<>();
    List<String> checkedNodeIds = new ArrayList<>();

    public List<String> getSelectedNodeId() {
        return selectedNodeId;
    }

    public List<String> getCheckedNodeIds() {
        return checkedNodeIds;
    }
}
