/*
 * SAX handler that learns a document's DTD versions and redirects DTD lookups to versioned files.
 * The constructor values act as defaults. startElement replaces them from the id, baseid and appl
 * attributes of a dtd-version element, and by default then aborts the parse with
 * BreakParsingSAXException. resolveEntity uses the current versions to choose a file path and
 * leaves opening it to getInputSource in subclasses.
 */
package com.obtabex.utils.xml.old;

import com.obtabex.utils.log.StdLogger;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class AbstractXMLVersionHandler extends DefaultHandler implements XMLVersionHandler {
    private static final StdLogger logger = StdLogger.get(AbstractXMLVersionHandler.class);
    protected String docType = null;
    protected String dtdVersion = "";
    protected String baseVersion = "";
    protected String applVersion = "";
    /**
     * Numeric form of dtdVersion; 0 when the text is not an integer.
     */
    protected int dtdVersionInt = 0;
    private boolean breakOnEndDtdVersion = true;
    /**
     * Name of the first element seen; it is set once per handler instance.
     */
    String rootElement = null;

    protected AbstractXMLVersionHandler(String version, String baseVersion) {
        this.dtdVersion = version;
        this.baseVersion = baseVersion;
        try {
            dtdVersionInt = Integer.parseInt(version);
        }
        catch (Exception e) {
            dtdVersionInt = 0;
        }
    }

    public String getVersion() {
        return dtdVersion;
    }

    @Override
    public String getApplVersion() {
        return applVersion;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    @Override
    public int getDtdVersion() {
        return dtdVersionInt;
    }

    @Override
    public int getBaseDtdVersion() {
        // Parsed on each call, so a non-numeric base version throws NumberFormatException; inside
        // resolveEntity that exception is caught and logged.
        return Integer.parseInt(this.baseVersion);
    }

    public String getDocType() {
        return docType;
    }

    public void setBreakOnEndDtdVersion(boolean breakOnEndDtdVersion) {
        this.breakOnEndDtdVersion = breakOnEndDtdVersion;
    }

    /**
     * Resolves local "file:" DTDs, redirecting them to the versioned DTD file
     * (e.g. name + version + ".dtd") when a version greater than 1 is known.
     */
        @Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
		try {
			// Returning null lets the parser resolve non-file system ids itself.
			if (!systemId.startsWith("file:"))
				return null;
			String pathDtd = systemId.substring(5);
			if (!pathDtd.startsWith("/"))
				pathDtd = "/" + pathDtd;

			// The first resolved file fixes docType, e.g. file:dtd/Foo.dtd becomes /dtd/Foo.dtd
			// and docType Foo.
			if (docType == null)
				docType = getDtdPrefix(pathDtd);

			// Drops the last four characters, taken to be the .dtd extension.
			String shortPath = pathDtd.substring(0, pathDtd.length() - 4);

			// With version 3, /dtd/Foo.dtd resolves to /dtd/Foo3.dtd. Paths containing Base use
			// baseVersion instead, e.g. /dtd/FooBase.dtd with base 2 gives /dtd/FooBase2.dtd. A
			// version of 1 or below keeps the plain path.
			if (!pathDtd.contains("Base") && dtdVersion.length() > 0 && getDtdVersion() > 1) {

				StringBuilder newDtd = new StringBuilder();
				newDtd.append(shortPath);
				newDtd.append(dtdVersion);
				newDtd.append(".dtd");

				return getInputSource(newDtd.toString());

			} else if (pathDtd.contains("Base") && baseVersion.length() > 0 && getBaseDtdVersion() > 1) {

				StringBuilder newDtd = new StringBuilder();
				newDtd.append(shortPath);
				newDtd.append(baseVersion);
				newDtd.append(".dtd");
				return getInputSource(newDtd.toString());

			} else {

				return getInputSource(pathDtd);
			}

		} catch (Exception e) {
			// Any failure is logged and null is returned, so the parser falls back to its default
			// resolution.
			logger.error(e.getMessage(), e);
			return null;
		}
	}

    private String getDtdPrefix(String pathDtd) {
        String shortPath = pathDtd.substring(0, pathDtd.length() - 4);
        return shortPath.substring(shortPath.lastIndexOf("/") + 1);
    }

    protected final String getDtdFileName(String pathDtd) {
        return pathDtd.substring(pathDtd.lastIndexOf("/") + 1);
    }


    protected abstract InputSource getInputSource(String pathDtd);


    public String getRootElement() {
        return rootElement;
    }

    @Override
    public void startElement(String nameSpaceURI, String localName, String rawName, Attributes attributs)
            throws SAXException {
        // Parsers that are not namespace-aware leave localName empty, so the qualified name is
        // used instead.
        if (localName.length() == 0)
            localName = rawName;

        if (rootElement == null)
            rootElement = localName;

        if (!localName.equals("dtd-version")) return;
        dtdVersion = attributs.getValue("id");
        try {
            dtdVersionInt = Integer.parseInt(dtdVersion);
        }
        catch (Exception e) {
            dtdVersionInt = 0;
        }

        // Missing baseid or appl attributes fall back to 1 and 4.0.0.
        baseVersion = attributs.getValue("baseid");
        if (baseVersion == null)
            baseVersion = "1";

        applVersion = attributs.getValue("appl");
        if (applVersion == null)
            applVersion = "4.0.0";

        // stops the parsing once the version information has been read
        if (breakOnEndDtdVersion) throw new BreakParsingSAXException();
    }

    public String createRealName(String localName, String rawName) {
        if (localName.length() > 0)
            return localName;
        return rawName;
    }

    public Map<String, String> createAttributsMap(Attributes attributs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < attributs.getLength(); i++) {
            // Keys use the local name, falling back to the qualified name when it is empty.
            String att = attributs.getLocalName(i);
            if (att.length() == 0)
                att = attributs.getQName(i);
            map.put(att, attributs.getValue(i));
        }
        return map;
    }
}
