package eu.renrero.fides.api.io.read;

import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;

import eu.renrero.fides.api.io.read.reader.OpenFidesBOMReader;
import eu.renrero.fides.api.io.read.reader.OpenFidesCustomFamilyReader;
import eu.renrero.fides.api.io.read.reader.OpenFidesMissionProfileReader;
import eu.renrero.fides.api.io.read.reader.OpenFidesResultReader;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;

import java.io.File;

import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * Reads OpenFIDES files into the database. Each reader parses the whole file, validated against
 * its DTD, and handles its own section; they share one {@link OpenFidesReadHandler}, so mission
 * profiles and custom families are read before the BOM that refers to them, and the BOM before the
 * results.
 */
@Component
@DependsOn("springUtils")
public class OpenFidesReadManager {

	private static final StdLogger logger = StdLogger.get(OpenFidesReadManager.class);

	/**
	 * Reads a whole file. With a null document, the document is created from the file.
	 *
	 * @return the document that was read
	 */
	public Document readDocument(final Document document, final String filePath) throws StdApplException {
		final OpenFidesReadHandler handler = new OpenFidesReadHandler(document);
		final File file = new File(filePath);
		final StdApplMessages msgs = new StdApplMessages();
		try {
			new OpenFidesMissionProfileReader(handler).parseXml(file, true, msgs);
			new OpenFidesCustomFamilyReader(handler).parseXml(file, true, msgs);
			final OpenFidesBOMReader bomReader = new OpenFidesBOMReader(handler);
			bomReader.parseXml(file, true, msgs);
			msgs.addMessages(bomReader.getMsgs());
			new OpenFidesResultReader(handler).parseXml(file, true, msgs);
		} catch (final Exception e) {
			throw new StdApplException("Cannot read open-fides file : " + filePath, e);
		}
		logWarnings(filePath, msgs);

		return handler.getCurrentDocument();
	}

	/**
	 * Reads the mission profiles of a file into the document.
	 */
	public Document readMissionProfiles(final Document document, final String filePath) throws StdApplException {
		final OpenFidesReadHandler handler = new OpenFidesReadHandler(document);
		final StdApplMessages msgs = new StdApplMessages();
		try {
			new OpenFidesMissionProfileReader(handler).parseXml(new File(filePath), true, msgs);
		} catch (final Exception e) {
			throw new StdApplException("Cannot read mission profiles from open-fides file : " + filePath, e);
		}
		logWarnings(filePath, msgs);

		return handler.getCurrentDocument();
	}

	/**
	 * Reads the custom families of a file into the document.
	 */
	public Document readCustomFamilies(final Document document, final String filePath) throws StdApplException {
		final OpenFidesReadHandler handler = new OpenFidesReadHandler(document);
		final StdApplMessages msgs = new StdApplMessages();
		try {
			new OpenFidesCustomFamilyReader(handler).parseXml(new File(filePath), true, msgs);
		} catch (final Exception e) {
			throw new StdApplException("Cannot read custom families from open-fides file : " + filePath, e);
		}
		logWarnings(filePath, msgs);

		return handler.getCurrentDocument();
	}

	/**
	 * Reads the BOM items of a file into the product, under the item when one is given (at the top
	 * of the product otherwise). The product of the file itself is not created.
	 */
	public Document readBomItem(final Document document, final BOMFidesItem item, final Product product, final String filePath)
			throws StdApplException {
		final OpenFidesReadHandler handler = new OpenFidesReadHandler(document);
		final StdApplMessages msgs = new StdApplMessages();
		try {
			final OpenFidesBOMReader bomReader = new OpenFidesBOMReader(handler);
			bomReader.setCurrentProduct(product);
			bomReader.initCurrentFidesItemStack(item);
			bomReader.parseXml(new File(filePath), true, msgs);
			msgs.addMessages(bomReader.getMsgs());
		} catch (final Exception e) {
			throw new StdApplException("Cannot read BOM items from open-fides file : " + filePath, e);
		}
		logWarnings(filePath, msgs);

		return handler.getCurrentDocument();
	}

	private void logWarnings(final String filePath, final StdApplMessages msgs) {
		if (!msgs.isEmpty()) {
			logger.warn("Messages while reading open-fides file " + filePath + " : " + msgs);
		}
	}

}
