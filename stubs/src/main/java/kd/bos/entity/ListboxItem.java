// Stand-in for the host platform: an item of a drop-down list.
package kd.bos.entity;

public class ListboxItem {

    private final String value;
    private final String text;

    public ListboxItem(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
