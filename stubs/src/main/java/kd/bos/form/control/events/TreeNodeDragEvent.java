// Stand-in for the host platform: a tree node dropped under a new parent.
package kd.bos.form.control.events;

import java.util.EventObject;

public class TreeNodeDragEvent extends EventObject {

    private final String nodeId;
    private final String parentNodeId;

    public TreeNodeDragEvent(Object source, String nodeId, String parentNodeId) {
        super(source);
        this.nodeId = nodeId;
        this.parentNodeId = parentNodeId;
    }

    public String getNodeId() {
        return nodeId;
    }

    /** The node's new parent. */
    public String getParentNodeId() {
        return parentNodeId;
    }
}
