// Stand-in for the host platform: a group of formula functions.
package kd.bos.entity.function;

public class FunctionGroup {

    private final String id;
    private final String name;

    public FunctionGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
