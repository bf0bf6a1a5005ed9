/*
 * Contract for upgrading older content while it is read: each implementation names its target DTD,
 * and its start and end hooks may rewrite a tag's attribute map in place and collect the output
 * tag names in outNames.
 */
package eu.renrero.fides.api.io.read.upgrader;

import eu.renrero.fides.api.io.read.reader.AbstractOpenFidesReader;

import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

public interface OpenFidesUpgrader {

    String getTargetDtdPath();

    void startTransform(AbstractOpenFidesReader reader, String name, Map<String, Object> attribMap, List<String> outNames) throws SAXException;

    void endTransform(AbstractOpenFidesReader reader, String name, Map<String, Object> attribMap, List<String> outNames) throws SAXException;
}
