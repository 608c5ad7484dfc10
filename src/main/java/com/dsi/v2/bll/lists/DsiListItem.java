package com.dsi.v2.bll.lists;

import app.nodes.ObjectNode;

import io.realm.RealmObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One entry of a server list: an id and its name. Lists of them are kept as XML (see toNode), and
 * the client list's section headers are stored in the local database.
 */
public class DsiListItem extends RealmObject {

    public int id;
    public String name;

    /** The extra under which a list screen started for a result returns its text. */
    public static String getResultKey(int requestCode) {
        return "list_result_" + requestCode;
    }

    public DsiListItem() {
    }

    public DsiListItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The item as an element named "<key>_option" holding "id" and "name". */
    public ObjectNode toNode(String key) {
        ObjectNode node = new ObjectNode(key + "_option");
        node.add("id", new ObjectNode("id", String.valueOf(id)));
        node.add("name", new ObjectNode("name", name == null ? "" : name));
        return node;
    }

    /** Reads back the items that toNode wrote under the same key; throws on text that is no list. */
    public static ArrayList<DsiListItem> parseList(String xml, String key) throws Exception {
        ArrayList<DsiListItem> items = new ArrayList<>();
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagName(key + "_option");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            items.add(new DsiListItem(Integer.parseInt(element.getElementsByTagName("id").item(0).getTextContent()),
                    element.getElementsByTagName("name").item(0).getTextContent()));
        }
        return items;
    }
}
