// Stand-in for the host platform: a base-data field referring to a material.
package kd.bos.entity.property;

public class MaterielProp extends BasedataProp {
}
