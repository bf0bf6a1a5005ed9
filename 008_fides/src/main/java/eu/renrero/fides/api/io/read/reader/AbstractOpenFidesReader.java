/*
 * Resolves the DTD named in an Open FIDES file to a bundled classpath copy chosen by file name,
 * and records the chosen path in currentDtdPath for subclasses.
 */
package eu.renrero.fides.api.io.read.reader;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.xml.StdXMLReader;

import java.io.FileNotFoundException;

import org.springframework.core.io.Resource;
import org.xml.sax.InputSource;

public abstract class AbstractOpenFidesReader extends StdXMLReader {

	protected String currentDtdPath;

	@Override
	protected InputSource setupDTDInputSource(final String pathDtd) throws Exception {
		if (pathDtd != null) {
			String dtdRessourcePath;

			// Only the part after the last slash is compared, so "a/b/open-fides-1.1.dtd" becomes
			// "open-fides-1.1.dtd".
			int separatorIndex = pathDtd.lastIndexOf("/");
			String dtdName;
			if (separatorIndex != -1) {
				dtdName = pathDtd.substring(separatorIndex + 1);
			}
			else {
				dtdName = pathDtd;
			}
			switch (dtdName) {
				// The unversioned name maps to the 1.0 DTD.
				case "open-fides.dtd" -> dtdRessourcePath = "xml/open-fides-1.0.dtd";
				case "open-fides-1.0.dtd" -> dtdRessourcePath = "xml/open-fides-1.0.dtd";
				case "open-fides-1.1.dtd" -> dtdRessourcePath = "xml/open-fides-1.1.dtd";
				default -> dtdRessourcePath = null;
			}

			if (dtdRessourcePath != null) {
				currentDtdPath = dtdRessourcePath;
				final Resource dtd = StdSpringUtil.getResource(currentDtdPath);
				if (dtd.exists()) {
					return new InputSource(dtd.getInputStream());
				}
			}
		}

		// Reached for a null path, an unknown name or a missing resource. currentDtdPath may
		// already hold the mapped path even when the resource is missing.
		throw new FileNotFoundException("Cannot find dtd at resource path for url: " + pathDtd);
	}

}
