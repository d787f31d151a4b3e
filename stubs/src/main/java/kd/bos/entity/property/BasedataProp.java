// Stand-in for the host platform: a field referring to a row of a base-data entity.
package kd.bos.entity.property;

public class BasedataProp extends FieldProp {

    private String baseEntityId;

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }
}
