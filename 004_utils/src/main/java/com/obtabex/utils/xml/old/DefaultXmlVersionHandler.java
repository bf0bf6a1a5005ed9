/*
 * Opens each resolved DTD path as a plain file from the filesystem. If the file cannot be opened,
 * the error is printed to standard error and null is returned, so the parser falls back to the
 * original system id.
 */
package com.obtabex.utils.xml.old;

import java.io.FileInputStream;

import org.xml.sax.InputSource;

public class DefaultXmlVersionHandler extends AbstractXMLVersionHandler {

    public DefaultXmlVersionHandler(String version, String baseVersion) {
        super(version, baseVersion);

    }

    @Override
    protected InputSource getInputSource(String pathDtd) {

        FileInputStream is = null;
        try {
            is = new FileInputStream(pathDtd);
        }
        catch (Exception e) {
            System.err.println("Error while loading dtd file : "+pathDtd);
        	System.err.println(e.getMessage());
         } 

        if (is == null)
            return null;

        return new InputSource(is);
    }
}
