// Stand-in for the host platform: a click on, a check of or a drop of a tree node (for a drop, the
// parent is the node's new parent).
package kd.bos.form.control.events;

import java.util.EventObject;

public class TreeNodeEvent extends EventObject {

    private final String parentNodeId;
    private final String nodeId;

    public TreeNodeEvent(Object source, String parentNodeId, String nodeId) {
        super(source);
        this.parentNodeId = parentNodeId;
        this.nodeId = nodeId;
    }

    public String getParentNodeId() {
        return parentNodeId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
