package app.xml;

/**
 * Receives the elements of an XML document from a HandlerList: begin before the first element,
 * handleStart at each element's start, handleValue at each element's end with its text (a parent
 * element's value thus comes after its children's), finish after the last.
 */
public abstract class ElementHandler {

    public abstract void begin();

    public abstract void handleStart(String localName, String value);

    public abstract void handleValue(String localName, String value);

    public abstract void finish();
}
