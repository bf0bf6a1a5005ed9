/*
 * Stores Document entities through the generic entity service and stamps the modification date on
 * every save. Deleting a document first removes its products, mission profiles and custom families
 * through their own services, then the document itself. getNewDocument returns the stored document
 * named "NEW", or creates and saves one. Its defaults are an author, a software label and FIDES
 * versions read from application properties. createDefaultDoc builds the same defaults under
 * another name but does not save.
 */
package eu.renrero.fides.api.service;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;
import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.api.service.bom.ProductService;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.api.service.mp.MissionProfileService;
import eu.renrero.fides.persistence.dao.DocumentDAO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class DocumentService.
 */
@Service
public class DocumentService extends StdEntityService<Long, Document> {

	/** The Constant NEW_DOCUMENT_NAME. */
	private static final String NEW_DOCUMENT_NAME = "NEW";
	
	/** The document DAO. */
	@Autowired
	private DocumentDAO documentDAO;

	/**
	 * Gets the model class.
	 *
	 * @return the model class
	 */
	@Override
	protected Class<Document> getModelClass() {
		return Document.class;
	}

	/**
	 * Gets the unique key field names.
	 *
	 * @return the unique key field names
	 */
	@Override
	protected List<String> getUniqueKeyFieldNames() {
		// Returning null gives no field set as this entity's unique key.
		return null;
	}

	/**
	 * Save.
	 *
	 * @param model the model
	 * @return the document
	 */
	@Override
	public Document save(Document model) {

		// The stamp is applied on every save, so any modification date set earlier, as in
		// getNewDocument, is replaced here.
		model.setModificationDate(StdDate.now());

		return super.save(model);
	}

	@Override
	public void delete(Document model) {
		// Dependents are removed before super.delete, so the document row goes last.
		ProductService productService = StdSpringUtil.getBean(ProductService.class);
		List<Product> products = productService.getAllByDocument(model);
		productService.deleteAll(products);
		
		MissionProfileService mpService = StdSpringUtil.getBean(MissionProfileService.class);
		List<MissionProfile> mps = mpService.getAllByDocument(model);
		mpService.deleteAll(mps);
		
		FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);
		List<CustomFamily> customFamilies = familyService.getAllCustomFamiliesByDocument(model);
		// Custom families are removed one at a time through deleteCustomFamily rather than by a
		// bulk delete.
		for (CustomFamily customFamily : customFamilies) {
			familyService.deleteCustomFamily(customFamily);
		}
		
		super.delete(model);
	}
	/**
	 * Gets a new document (already saved in client DB)
	 */
	public Document getNewDocument() {
		// Because the lookup uses the fixed name, repeated calls return the same stored document
		// once it exists.
		Document newDocument = documentDAO.findByName(NEW_DOCUMENT_NAME);

		if (newDocument == null) {
			newDocument= new Document();
			setDefaultValueDocument(newDocument, NEW_DOCUMENT_NAME);
			// These dates repeat the ones set by setDefaultValueDocument, and save then stamps the
			// modification date again.
			newDocument.setCreationDate(StdDate.now());
			newDocument.setModificationDate(StdDate.now());
			newDocument = this.save(newDocument);
		}

		return newDocument;
	}

	private Document setDefaultValueDocument(Document document, String name) {
		document.setName(name);
		document.setAuthor("Unknown");
		// The label has the form "<application name> v<build version>".
		document.setSoftware(StdSpringUtil.getProperty("spring.application.name") + " v" + StdSpringUtil.getBuildProperties()
			.getVersion());
		document.setFidesVersion(StdSpringUtil.getProperty("std.fides.version"));
		document.setOpenFidesVersion(StdSpringUtil.getProperty("std.openfides.version"));
		// New documents start with custom families off and result details saved.
		document.setEnableCustomFamilies(Boolean.FALSE);
		document.setSaveResultDetails(Boolean.TRUE);
		document.setCreationDate(StdDate.now());
		document.setModificationDate(StdDate.now());
		
		return document;
	}

/**
 * The returned document is not persisted, so the caller must save it.
 */
public Document createDefaultDoc(String name) {
		
		Document document = new Document();
		
		setDefaultValueDocument(document, name);
		
		return document;
	}

}
