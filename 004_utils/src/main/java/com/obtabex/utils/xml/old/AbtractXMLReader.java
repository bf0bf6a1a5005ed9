/*
 * Base SAX reader that keeps a stack of maps, one per open element, newest first. Each map holds
 * the element's attributes plus its name under @Name and a text buffer under @Char. While son
 * memorising is on, it also holds a list of child maps under @Sons. startElement and endElement
 * maintain the stack and pass each map to the subclass hooks startEntity and endEntity. The hooks
 * can look upward with the getFather methods and downward with the getSon methods. Typed attribute
 * getters turn missing or malformed values into a SAXParseException located at the current parse
 * position. process runs the parse with secure processing and optional validation.
 */
package com.obtabex.utils.xml.old;

import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.LocatorImpl;

public abstract class AbtractXMLReader extends DefaultHandler implements XMLReader {
    /**
     * Reserved map keys; an XML attribute name cannot start with @, so these never clash with real
     * attributes.
     */
    public static final String NAME_KEY = "@Name";
    public static final String CHAR_KEY = "@Char";
    public static final String SONS_KEY = "@Sons";
    protected static final StdLogger logger = StdLogger.get(AbtractXMLReader.class);
    /**
     * The parser replaces this through setDocumentLocator; the initial LocatorImpl keeps it
     * non-null before parsing starts.
     */
    protected Locator locator;
    protected StdApplMessages msgs;
    protected boolean memorizedSons = false;
    boolean ignoreSpace = true;

    @Override
    public Locator getLocator() {
        return locator;
    }

    /**
     * Innermost element first: addFirst on push, removeFirst on pop.
     */
    protected LinkedList<Map<String, Object>> elementsStack = new LinkedList<>();

    protected AbtractXMLReader() {
        msgs = new StdApplMessages();
        locator = new LocatorImpl();
    }

    @Override
    public void setDocumentLocator(Locator value) {
        this.locator = value;
    }

    public StdApplMessages getMessages() {
        return this.msgs;
    }

    public void setIgnoreSpace(boolean ignore) {
        this.ignoreSpace = ignore;
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        if (ignoreSpace) {
            super.ignorableWhitespace(ch, start, length);
        } else {
            // Whitespace is kept only after some text has been collected for the innermost
            // element, so leading whitespace is dropped.
            StringBuilder sb = (StringBuilder) getFatherAttribut(CHAR_KEY);
            if (sb != null && sb.length() > 0)
                sb.append(new String(ch, start, length));
        }
    }

    @Override
    public void startElement(String nameSpaceURI, String localName, String rawName, Attributes attributs)
            throws SAXException {
        // The map is pushed before startEntity runs, so the hook sees the new element on top of
        // the stack.
        Map<String, Object> attribMap = createAttributsMap(attributs);
        String realName = getRealName(localName, rawName);
        pushElement(realName, attribMap);
        startEntity(realName, attribMap);
    }

    @Override
    public void endElement(String nameSpaceURI, String localName, String rawName) throws SAXException {
        String realName = getRealName(localName, rawName);
        // popElement returns null if the name differs from the top of the stack, and endEntity
        // then receives null.
        Map<String, Object> attribMap = popElement(realName);
        endEntity(realName, attribMap);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Every pushed map has a @Char buffer, so this reaches the innermost element's buffer;
        // text may arrive in several chunks that are appended in turn.
        StringBuilder sb = (StringBuilder) getFatherAttribut(CHAR_KEY);
        sb.append(ch, start, length);
    }

    @Override
    public void error(SAXParseException e) throws SAXParseException {
        // Rethrowing makes recoverable errors, validation errors included, abort the parse.
        throw e;
    }

    @Override
    public void warning(SAXParseException err) throws SAXParseException {
        logger.warn("XML Parsing : line " + err.getLineNumber() + ", uri " + err.getSystemId());
        logger.warn(err.getMessage(), err);
    }

    protected abstract void startEntity(String name, Map<String, Object> attribsLine) throws SAXException;

    protected abstract void endEntity(String name, Map<String, Object> attribsLine) throws SAXException;

    protected void pushElement(String name, Map<String, Object> attribsLine) {
        attribsLine.put(NAME_KEY, name);
        attribsLine.put(CHAR_KEY, new StringBuilder(32));
        if (memorizedSons && !elementsStack.isEmpty()) {
            Map<String, Object> father = elementsStack.getFirst();

            @SuppressWarnings("unchecked")
            LinkedList<Map<String, Object>> sonLst =
                    (LinkedList<Map<String, Object>>) father.computeIfAbsent(SONS_KEY, key -> new LinkedList<>());

            // addFirst stores children newest first, so the list runs in reverse document order.
            sonLst.addFirst(attribsLine);
        }

        elementsStack.addFirst(attribsLine);
    }

    protected Map<String, Object> popElement(String name) {
        Map<String, Object> attribs = elementsStack.getFirst();
        // On a name mismatch the stack is left unchanged.
        if (name.equals(attribs.get(NAME_KEY))) {
            elementsStack.removeFirst();
            return attribs;
        }
        else
            return null;
    }

    /**
     * Returns the value from the nearest element that has the key, starting with the current one.
     */
    protected Object getFatherAttribut(String key) {
        Iterator<Map<String, Object>> i = elementsStack.iterator();
        while (i.hasNext()) {
            Map<String, Object> map = i.next();
            Object val = map.get(key);
            if (val != null) return val;
        }
        return null;
    }

    /**
     * Searches from the current element outward, so the current element itself can match.
     */
    protected Map<String, Object> getFatherEntity(String entityName) {
        Iterator<Map<String, Object>> i = elementsStack.iterator();
        while (i.hasNext()) {
            Map<String, Object> map = i.next();
            String name = (String) map.get(NAME_KEY);
            if (entityName.equals(name))
                return map;
        }
        return null;
    }

    /**
     * Skips the current element and returns the name of the element enclosing it, or null when
     * fewer than two are open.
     */
    protected Object getFatherName() {
        Iterator<Map<String, Object>> i = elementsStack.iterator();
        if (!i.hasNext()) return null;
        i.next();
        if (!i.hasNext()) return null;
        return i.next().get(NAME_KEY);
    }

    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> getSons(Map<String, Object> attribMap) {
        return (List<Map<String, Object>>) attribMap.get(SONS_KEY);
    }

    /**
     * Because sons are stored newest first, this returns the last matching child in document
     * order.
     */
    protected Map<String, Object> getSonEntity(Map<String, Object> attribMap, String entityName) {
        List<Map<String, Object>> sons = getSons(attribMap);
        if (sons == null) return null;
        for (Map<String, Object> son : sons)
            if (entityName.equals(son.get(NAME_KEY)))
                return son;
        return null;
    }

    protected void startSons(Map<String, Object> attribMap) {
        // Also adds attribMap to the @Sons list of the element currently on top of the stack.
        this.memorizedSons = true;
        if (!elementsStack.isEmpty()) {
            Map<String, Object> father = elementsStack.getFirst();

            @SuppressWarnings("unchecked")
            LinkedList<Map<String, Object>> sonLst =
                    (LinkedList<Map<String, Object>>) father.computeIfAbsent(SONS_KEY, key -> new LinkedList<>());
            sonLst.addFirst(attribMap);
        }
    }

    protected void stopSons(Map<String, Object> attribMap) {
        this.memorizedSons = false;
        // Removes the collected children of this map only.
        attribMap.remove(SONS_KEY);
    }

    protected String getSonPcData(Map<String, Object> attribMap, String entityName) {
        Map<String, Object> map = getSonEntity(attribMap, entityName);
        if (map == null) return "";
        // Returns the child's accumulated text untrimmed, or an empty string when no such child
        // was recorded.
        return String.valueOf(map.get(CHAR_KEY));
    }

    @Override
    public String getAttribut(Map<String, Object> attributs, String key) throws SAXParseException {
        Object obj = attributs.get(key);
        // createAttributsMap never stores null values, so null here means the key is absent; e.g.
        // key id gives the message No find 'id' attribut.
        if (obj == null) throw new SAXParseException(getAttributeErrorMessage("find", key), this.getLocator());
        return obj.toString();
    }

    @Override
    public Long getLongAttribut(Map<String, Object> attributs, String key) throws SAXParseException {
        String str = getAttribut(attributs, key);

        try {
            // Whitespace is trimmed before parsing, e.g. " 42 " gives 42; getIntAttribut does the
            // same within the Integer range.
            return Long.valueOf(str.trim());
        }
        catch (NumberFormatException ex) {
            throw new SAXParseException(getAttributeErrorMessage("long", key), this.getLocator(), ex);
        }
    }

    @Override
    public Integer getIntAttribut(Map<String, Object> attributs, String key) throws SAXParseException {
        String str = getAttribut(attributs, key);
        try {
            return Integer.valueOf(str.trim());
        }
        catch (NumberFormatException ex) {
            throw new SAXParseException("XML attribut is not Integer: '" + key + "'", this.getLocator(), ex);
        }
    }

    @Override
    public Boolean getBoolAttribut(Map<String, Object> attributs, String key) throws SAXParseException {
        String str = getAttribut(attributs, key);
        // Case-insensitive but not trimmed, so " true" with a leading space fails.
        if (str.equalsIgnoreCase("true")) return true;
        if (str.equalsIgnoreCase("false")) return false;
        throw new SAXParseException(getAttributeErrorMessage("bool", key), this.getLocator());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Enum getEnumAttribut(Map<String, Object> attributes, String key, Class classeEnum) throws SAXParseException {
        String obj = this.getAttribut(attributes, key);
        // getAttribut already throws when the key is missing, so only an empty value returns null
        // here.
        if (obj == null || obj.isEmpty())
            return null;

        try {
            // Enum.valueOf needs the exact constant name, including case.
            return Enum.valueOf(classeEnum, obj);
        }
        catch (IllegalArgumentException e) {
            throw new SAXParseException("Invalid " + classeEnum.getName(), this.getLocator());
        }
    }

    @Override
    public Double getFloatAttribut(Map<String, Object> attributs, String key) throws SAXParseException {
        return getFloatAttribut(attributs, key, null);
    }

    public Double getFloatAttribut(Map<String, Object> attributs, String key, Double defaultValue)
            throws SAXParseException {
        String str;
        // A null default makes the attribute mandatory; otherwise a missing key returns the
        // default.
        if (defaultValue == null)
            str = getAttribut(attributs, key);
        else {
            // Values put by createAttributsMap are Strings, so the cast holds for maps built
            // there.
            str = (String) attributs.get(key);
            if (str == null) return defaultValue;
        }

        String trim = str.trim();

        // "NC" stands for an unknown value
        if (trim.equalsIgnoreCase("NC"))
            return Double.NaN;

        // The prefix checks accept forms such as 1.#INF00 or INF. The negative forms start with a
        // minus sign, so they never match the positive checks.
        if ((trim.startsWith("1.#INF")) || (trim.startsWith("#INF")) || (trim.startsWith("INF")))
            return Double.POSITIVE_INFINITY;
        if ((trim.startsWith("-1.#INF")) || (trim.startsWith("-#INF")) || (trim.startsWith("-INF")))
            return Double.NEGATIVE_INFINITY;

        try {
            // Double.valueOf also accepts Java forms such as NaN, Infinity and 1e3.
            return Double.valueOf(trim);
        }
        catch (NumberFormatException ex) {
            throw new SAXParseException(getAttributeErrorMessage("float", key), this.getLocator(), ex);
        }
    }

    private String getAttributeErrorMessage(String type, String key) {
        return "No " + type + " '" + key + "' attribut";
    }

    protected String getRealName(String localName, String rawName) {
        if (localName.length() > 0)
            return localName;
        return rawName;
    }

    protected Map<String, Object> createAttributsMap(Attributes attributs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < attributs.getLength(); i++) {
            String att = attributs.getLocalName(i);
            if (att.length() == 0)
                att = attributs.getQName(i);
            map.put(att, attributs.getValue(i));
        }
        return map;
    }

    public void process(File file, boolean validServer) throws Exception {
        // The file URI becomes the system id, so relative DTD references resolve against the
        // file's location.
        process(getInputSource(file), validServer);
    }

    public void process(InputStream stream, boolean validServer) throws Exception {
        // No system id is set, so relative references in the stream have no base location.
        process(new InputSource(stream), validServer);
    }

    private void process(InputSource src, boolean validServer) throws Exception {
        // A new factory and parser are built on each call, while the stack and messages held by
        // this instance carry over between calls.
        SAXParserFactory fabrique = SAXParserFactory.newInstance();
        fabrique.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);

        // setValidating turns on DTD validation; its errors reach error() and stop the parse.
        fabrique.setValidating(validServer);
        SAXParser parser = fabrique.newSAXParser();
        parser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        parser.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");

        parser.parse(src, this);
    }

    private InputSource getInputSource(File f) {
        return new InputSource(f.toURI().toASCIIString());
    }

}
