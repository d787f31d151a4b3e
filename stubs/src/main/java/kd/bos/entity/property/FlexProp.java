// Stand-in for the host platform: a base-data field holding flexible accounting dimensions.
package kd.bos.entity.property;

public class FlexProp extends BasedataProp {
}
