package app.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * A small XML element: a name, an optional text value and child elements, written out as XML.
 */
public class ObjectNode {

    private final String name;
    private final String value;
    private final List<ObjectNode> children = new ArrayList<>();

    public ObjectNode(String name) {
        this(name, null);
    }

    public ObjectNode(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Adds a child; the name is the child's element name in the container it is written to. */
    public void add(String name, ObjectNode child) {
        children.add(child);
    }

    public String serialize() {
        StringBuilder xml = new StringBuilder("<").append(name).append('>');
        if (value != null) {
            xml.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        for (ObjectNode child : children) {
            xml.append(child.serialize());
        }
        return xml.append("</").append(name).append('>').toString();
    }
}
