// Stand-in for the host platform: a field holding several base-data references.
package kd.bos.entity.property;

public class MulBasedataProp extends FieldProp {
}
