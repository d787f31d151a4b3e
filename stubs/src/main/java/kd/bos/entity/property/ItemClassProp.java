// Stand-in for the host platform: a base-data field whose base entity is chosen by an item class.
package kd.bos.entity.property;

public class ItemClassProp extends BasedataProp {
}
