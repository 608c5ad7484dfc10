package app.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * A SAX handler that hands every element of the document to each of its handlers in turn. An
 * element's value is its own text, trimmed; the start of an element has no value yet ("").
 */
public class HandlerList extends DefaultHandler {

    protected final List<ElementHandler> handlers = new ArrayList<>();

    private final Deque<StringBuilder> texts = new ArrayDeque<>();

    @Override
    public void startDocument() {
        for (ElementHandler handler : handlers) {
            handler.begin();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        texts.push(new StringBuilder());
        for (ElementHandler handler : handlers) {
            handler.handleStart(name(localName, qName), "");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (!texts.isEmpty()) {
            texts.peek().append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = texts.pop().toString().trim();
        for (ElementHandler handler : handlers) {
            handler.handleValue(name(localName, qName), value);
        }
    }

    @Override
    public void endDocument() {
        for (ElementHandler handler : handlers) {
            handler.finish();
        }
    }

    /** Without namespace processing SAX gives only the qualified name. */
    private static String name(String localName, String qName) {
        return localName == null || localName.isEmpty() ? qName : localName;
    }
}
