/*
 * Thrown to end a SAX parse early once the dtd-version element has been read.
 */
package com.obtabex.utils.xml.old;

import org.xml.sax.SAXException;

public class BreakParsingSAXException extends SAXException {
}
