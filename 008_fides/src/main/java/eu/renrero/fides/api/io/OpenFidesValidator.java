package eu.renrero.fides.api.io;

import eu.renrero.fides.api.io.read.reader.AbstractOpenFidesReader;

import java.util.Map;

import org.xml.sax.SAXParseException;

/**
 * Validates an OpenFIDES file against the DTD it names (taken from the bundled DTDs). Parse it with
 * validation on: every validation error is added to the messages given to parseXml instead of
 * stopping the parse, so the caller gets them all at once. A file that is not well formed still
 * stops the parse with an exception.
 */
public class OpenFidesValidator extends AbstractOpenFidesReader {

	@Override
	protected void startEntity(final String name, final Map<String, Object> attribMap) {
		// Only the validation matters
	}

	@Override
	protected void endEntity(final String name, final Map<String, Object> attribMap) {
		// Only the validation matters
	}

	@Override
	public void error(final SAXParseException e) {
		getLogMsgs().addError("Line " + e.getLineNumber() + ", column " + e.getColumnNumber() + " : " + e.getMessage());
	}

}
