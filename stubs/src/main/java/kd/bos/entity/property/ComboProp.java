// Stand-in for the host platform: a drop-down field holding the chosen item's value.
package kd.bos.entity.property;

public class ComboProp extends FieldProp {
}
