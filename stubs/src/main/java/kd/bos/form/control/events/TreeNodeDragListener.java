// Stand-in for the host platform: told when a tree node is dropped under another node.
package kd.bos.form.control.events;

public interface TreeNodeDragListener {

    void treeNodeDragged(TreeNodeEvent e);
}
