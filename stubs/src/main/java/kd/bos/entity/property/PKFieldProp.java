// Stand-in for the host platform: the primary key of an entity or entry row.
package kd.bos.entity.property;

public class PKFieldProp extends FieldProp {
}
