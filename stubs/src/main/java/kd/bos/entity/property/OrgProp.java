// Stand-in for the host platform: a base-data field referring to an org.
package kd.bos.entity.property;

public class OrgProp extends BasedataProp {
}
