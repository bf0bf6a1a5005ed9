/*
 * Turns a document, custom families, mission profiles or BOM products into open-fides XML, can
 * sign it, and writes it to disk. Every writer builds the XML with StdXMLWriter, using the
 * configured DTD URL and the default digit formatter. The family, mission profile and product
 * writers emit a token element whose value is the placeholder %s. signAndWriteOpenFides computes a
 * JWT over the text with its modification date blanked and puts it in place of that placeholder.
 * writeDocument also keeps a .bak copy of an existing target, validates the written file and
 * copies the backup back if any step fails.
 */
package eu.renrero.fides.api.io.write;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.xml.StdXMLWriter;

import eu.renrero.fides.api.io.OpenFidesAuthenticityUtil;
import eu.renrero.fides.api.io.OpenFidesValidator;
import eu.renrero.fides.api.service.DocumentService;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn("springUtils")
public class OpenFidesWriteManager {
	private static final StdLogger logger = StdLogger.get(OpenFidesWriteManager.class);

	private final DocumentService documentService = StdSpringUtil.getBean(DocumentService.class);

	/**
	 * If document exist then it's overwritten
	 */
	public String writeDocument(Document doc, String docPath, boolean integrity) throws StdApplException {
		// The backup sits next to the target with .bak appended; for example, out/report.xml is
		// backed up as out/report.xml.bak.
		Path path = Path.of(docPath);
		Path backupPth = Path.of(docPath + ".bak");
		StringWriter sw = new StringWriter();
		try {
			
			/*
			 * Make back up file
			 */
			if (Files.exists(path)) {
				// REPLACE_EXISTING overwrites a .bak left from an earlier run; when the target
				// does not exist yet, no backup is made.
				Files.copy(path, backupPth, StandardCopyOption.REPLACE_EXISTING);
			}
			
			/*
			 * Generate doc string
			 */
			StdXMLWriter wr = new StdXMLWriter(sw, getDtdUrl());
			wr.setDigitFormatter(StdSpringUtil.getDefaultDigitFormatter());
			OpenFidesWriter out = new OpenFidesWriter();
			// The whole XML is built in memory first, so an error while generating it stops before
			// the target file is touched; only the backup copy exists at that point.
			out.addDocumentToWriter(doc, wr);
			wr.close();
			String docStr = sw.toString();

			// write open fides
			String token = signAndWriteOpenFides(docStr, path, integrity);

			// Reads the written file back from disk and parses it; a missing file or a parse error
			// throws, and control moves to the restore step below after the new content has
			// already been written.
			validateFile(docPath);

			/*
			 * Delete backup
			 */
			if (Files.exists(backupPth)) {
				// The backup is removed only after the new file has passed validation.
				Files.delete(backupPth);
			}

			return token;
		} catch (Exception e) {
			// Copies the previous content back if a backup was made; if the target did not exist
			// before, nothing is restored and the written file stays. The cause is rethrown
			// wrapped in StdApplException.
			tryRestoreBackupFile(backupPth, path);
			throw new StdApplException(e);
		}
	}

	/**
	 * Get doc signature without modifying doc content
	 */
	public String getDocumentSignature(Document doc) throws StdApplException {
		// Runs the same XML generation as writeDocument and signs the result in memory; nothing is
		// written to disk and no backup is made.
		try {
			// generate doc string
			StringWriter sw = new StringWriter();
			StdXMLWriter wr = new StdXMLWriter(sw, getDtdUrl());
			wr.setDigitFormatter(StdSpringUtil.getDefaultDigitFormatter());
			OpenFidesWriter out = new OpenFidesWriter();
			out.addDocumentToWriter(doc, wr);
			wr.close();
			String docStr = sw.toString();

			// get sig
			return getOpenFidesSignature(docStr);
		} catch (Exception ex) {
			throw new StdApplException(ex);
		}
	}

	public void writeCustomFamily(List<CustomFamily> customFamilies, String filename, boolean integrity,
			boolean saveSig, Writer out) throws StdApplException {
		// The XML goes to the caller's Writer, and out.toString() is then used as the document
		// text, so the Writer's toString must return what was written, as StringWriter does.
		try {
			Path path = Path.of(filename);

			/*
			 * write xml attr
			 */
			StdXMLWriter wr = new StdXMLWriter(out, getDtdUrl());
			OpenFidesWriter writer = new OpenFidesWriter();
			wr.setDigitFormatter(StdSpringUtil.getDefaultDigitFormatter());

			// The default document only supplies the header attributes of the open-fides element;
			// it is named after the last path element, so data/fam.xml gives fam.xml.
			Document doc = this.documentService.createDefaultDoc(path.getFileName().toString());
			wr.openTag(null, "open-fides", writer.getDocInfo(doc), null);
			// The token value is the literal placeholder %s; signAndWriteOpenFides looks for
			// exactly <token value="%s"/> and puts the JWT in its place.
			wr.openTag("open-fides", "token", Collections.singletonMap("value", "%s"), null, true);

			// With an empty list no custom-family-defs element is written, which leaves only the
			// header and the token.
			if (!customFamilies.isEmpty()) {
				wr.openTag("open-fides", "custom-family-defs", null, null);
				for (Family family : customFamilies) {
					// instanceof is false for null, so null entries in the list are skipped.
					if (family instanceof CustomFamily) {
						CustomFamily customFamily = (CustomFamily) family;
						writer.addCustomFamilyToWriter(doc, customFamily, wr, saveSig);
					}
				}
				wr.closeTag("custom-family-defs");
			}

			wr.closeTag("open-fides");

			wr.close();

			// When saveSig is false, nothing is written to filename and the XML exists only in
			// out; when it is true, integrity decides whether the token is filled in.
			if (saveSig) {
				// sign and write file
				signAndWriteOpenFides(out.toString(), path, integrity);
			}

		} catch (Exception e) {
			throw new StdApplException("Cannot write custom families", e);
		}
	}
	
	public void writeMissionProfile(List<MissionProfile> missionProfiles, String filename, Writer out) throws StdApplException {
		// Path.of runs outside the try, so an invalid filename surfaces as InvalidPathException
		// and not as the wrapped StdApplException.
		Path path = Path.of(filename);
		
		try {
			/*
			 * Open file
			 */
			StdXMLWriter wr = new StdXMLWriter(out, getDtdUrl());
			wr.setDigitFormatter(StdSpringUtil.getDefaultDigitFormatter());
			OpenFidesWriter writer = new OpenFidesWriter();

			// Create temp doc
			Document doc = this.documentService.createDefaultDoc(path.getFileName().toString());
			wr.openTag(null, "open-fides", writer.getDocInfo(doc), null);

			wr.openTag("open-fides", "token", Collections.singletonMap("value", "%s"), null, true);

			if (!missionProfiles.isEmpty()) {
				wr.openTag("open-fides", "mps", null, null);

				for (MissionProfile mp : missionProfiles) {
					writer.addMissionProfileToWriter(mp, wr);
				}

				wr.closeTag("mps");
			}

			wr.closeTag("open-fides");
			wr.close();

			// Mission profile files are always signed; integrity is passed as true.
			signAndWriteOpenFides(out.toString(), path, true);
			
		} catch (Exception e) {
			throw new StdApplException("Cannot write mission profiles", e);
		}
	}
	
	public void writeProduct(List<BOMFidesItem> bomFidesItems, String filename, Writer out) throws StdApplException {
		try {
			Path path = Path.of(filename);
			/*
			 * write xml attr
			 */
			// Open file
			StdXMLWriter wr = new StdXMLWriter(out, getDtdUrl());
			wr.setDigitFormatter(StdSpringUtil.getDefaultDigitFormatter());
			OpenFidesWriter writer = new OpenFidesWriter();

			// Create temp doc
			Document doc = this.documentService.createDefaultDoc(path.getFileName().toString());

			wr.openTag(null, "open-fides", writer.getDocInfo(doc), null);

			wr.openTag("open-fides", "token", Collections.singletonMap("value", "%s"), null, true);

			// Product
			if (!bomFidesItems.isEmpty()) {
				// Each BOM item gets its own product element carrying its parent product's info,
				// so two items of the same product produce two product elements.
				for (BOMFidesItem item : bomFidesItems) {
					/*
					 * Get bom item product
					 */
					Product product = item.getParentProduct();

					// Open tag product
					wr.openTag("open-fides", "product", null, null);
					wr.openTag("product", "info", Collections.singletonMap("name", product.getName()), null);
					// The description element is skipped for null, empty or whitespace-only text
					// such as "  ".
					if (getNoBlankDescription(product.getDescription()) != null) {
						wr.openTag("info", "description", null, product.getDescription(), true);
					}

					wr.closeTag("info");

					/*
					 * Start print bom families
					 */
					writer.addBomItemToWriterRec(product, Collections.singletonList(item), "product", wr);
					wr.closeTag("product");
				}
			}

			wr.closeTag("open-fides");
			wr.close();
			signAndWriteOpenFides(out.toString(), path, true);
		} catch (Exception e) {
			throw new StdApplException("Cannot write Bom Fides item", e);
		}
	}

	/*
	 * Private
	 */
	private String getDtdUrl() {
		return StdSpringUtil.getProperty("std.openfides.dtd.url");
	}

	/**
	 * The regex matches a value made of three dash-separated digit groups, a space and three
	 * colon-separated groups. For example, modification-date="1-2-3 4:5:6" becomes
	 * modification-date="", so changing only that attribute leaves the signature unchanged. Values
	 * in any other format are kept and signed.
	 */
	private String getOpenFidesSignature(String docStr) throws Exception {
		/*
		 * Create signature
		 */
		// Blank out modification date in string
		String signatureStr = docStr.replaceAll("modification-date=\\\"\\d*-\\d*-\\d* \\d*:\\d*:\\d*\\\"",
				"modification-date=\\\"\\\"");

		// Sign the document
		String encodedJwt = OpenFidesAuthenticityUtil.encodedJWT(signatureStr);
		return encodedJwt;
	}

	/**
	 * The signature is computed over text that still holds the %s placeholder, and the placeholder
	 * is replaced afterwards, so the signed text and the saved file differ in that value and in
	 * the blanked date. With integrity false, the placeholder stays in the file and null is
	 * returned.
	 */
	private String signAndWriteOpenFides(String docStr, Path path, boolean integrity) throws Exception {
		String token = null;
		/*
		 * Add signature to doc string
		 */
		if (integrity) {
			// Sign the document
			token = getOpenFidesSignature(docStr);

			// Replace token value in doc str
			docStr = docStr.replaceFirst("<token value=\\\"%s\\\"/>", "<token value=\\\"" + token + "\\\"/>");
		}

		/*
		 * Write file
		 */
		Files.writeString(path, docStr, StandardCharsets.UTF_8);

		return token;
	}

	/**
	 * Try to restore back up file to new file
	 */
	private void tryRestoreBackupFile(Path backupPth, Path path) {
		/*
		 * Restore back up file
		 */
		if (Files.exists(backupPth)) {
			try {
				Files.copy(backupPth, path, StandardCopyOption.REPLACE_EXISTING);
				// The backup is deleted only after the copy succeeds; if the copy throws, the .bak
				// file stays on disk.
				if (Files.exists(backupPth)) {
					Files.delete(backupPth);
				}
			} catch (IOException ex) {
				// Silently catch exceptions after other have already been thrown
			}
		}
	}

	private String getNoBlankDescription(String description) {
		if (description == null || description.isBlank()) {
			return null;
		}

		return description;
	}

	/**
	 * Validate the written file
	 */
	private void validateFile(String file) throws Exception {
		// Check file
		File f = new File(file);
		if (!f.exists()) {
			throw new IOException("No file written at path : " + file);
		}

		/*
		 * Check file validate well
		 */
		StdApplMessages msgs = new StdApplMessages();
		OpenFidesValidator validator = new OpenFidesValidator();
		// The file is read as UTF-8, the same charset signAndWriteOpenFides writes with.
		validator.parseXml(f, true, msgs,StandardCharsets.UTF_8);
		// All collected error messages are thrown together as one StdApplException.
		if (msgs.containsErrors()) {
			throw new StdApplException(msgs);
		}
	}
}
