// Stand-in for the host platform: told when a tree node is checked.
package kd.bos.form.control.events;

public interface TreeNodeCheckListener {

    void treeNodeCheck(TreeNodeEvent e);
}
