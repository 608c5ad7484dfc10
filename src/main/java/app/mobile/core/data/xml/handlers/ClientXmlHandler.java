package app.mobile.core.data.xml.handlers;

import app.prefs.SortedTimedItem;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.tickets.DsiDateTime;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads a page of get_client_search_list: the section headers of the page (header_item, in order;
 * each kept as an item whose id is its letter's code, so that pages add up),
 * the client list's sync item (sync_item: the server's time and the total count of clients) and the
 * clients. Before any sync_item is read, getSyncItem is null.
 */
public class ClientXmlHandler extends DefaultHandler {

    private final ArrayList<DsiListItem> headerItems = new ArrayList<>();
    private final ArrayList<Client> clients = new ArrayList<>();
    private SortedTimedItem syncItem;
    private StringBuilder text;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("header_item")) {
            text = new StringBuilder();
        } else if (qName.equals("sync_item")) {
            syncItem = new SortedTimedItem(1, new DsiDateTime(attributes.getValue("date_time")));
            syncItem.setSortOrder(Integer.parseInt(attributes.getValue("total_results")));
        } else if (qName.equals("client")) {
            Client client = new Client();
            client.setId(Integer.parseInt(attributes.getValue("id")));
            client.setFirstName(attributes.getValue("first_name"));
            client.setLastName(attributes.getValue("last_name"));
            clients.add(client);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals("header_item")) {
            headerItems.add(new DsiListItem(text.codePointAt(0), text.toString()));
            text = null;
        }
    }

    public ArrayList<DsiListItem> getHeaderItems() {
        return headerItems;
    }

    public SortedTimedItem getSyncItem() {
        return syncItem;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }
}
