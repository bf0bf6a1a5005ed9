/*
 * Bridges DTO-based callers to the Open FIDES read, write and authenticity components. Each method
 * maps its incoming DTOs to persistence models through StdMapperManager and hands them to
 * OpenFidesWriteManager, OpenFidesReadManager, OpenFidesAuthenticityUtil or FamilyService. The
 * read methods then map the returned Document back to a DocumentDTO. Besides three collaborators
 * fetched from Spring when the instance is constructed, the class holds no state, so its methods
 * are independent and can be called in any order.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.io.OpenFidesAuthenticityUtil;
import eu.renrero.fides.api.io.read.OpenFidesReadManager;
import eu.renrero.fides.api.io.write.OpenFidesWriteManager;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class IOController {

    /**
     * These collaborators are resolved once, in field initialisers, by StdSpringUtil.getBean
     * rather than injected, and every method on this instance shares them.
     */
    private final OpenFidesWriteManager openFidesWriteManager = StdSpringUtil.getBean(OpenFidesWriteManager.class);
    private final OpenFidesReadManager openFidesReadManager = StdSpringUtil.getBean(OpenFidesReadManager.class);
    private final FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);

    public void writeDocument(final DocumentDTO documentDTO, final String filePath) throws StdApplException {
        // The DTO is converted to a Document before writing, so the write manager only ever works
        // with the persistence model.
        final Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(documentDTO);
        this.openFidesWriteManager.writeDocument(document, filePath, true);
    }

    public String getDocumentSignature(final DocumentDTO documentDTO) throws StdApplException {
        final Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(documentDTO);
        // The signature is computed by the write manager from the mapped Document rather than from
        // any file, so it reflects the document as the DTO currently carries it.
        return this.openFidesWriteManager.getDocumentSignature(document);
    }

    public DocumentDTO readDocument(final DocumentDTO documentDTO, final String filePath) throws StdApplException {
        final Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(documentDTO);
        // The mapped document and the path go to the read manager, and the Document it returns is
        // mapped into a new DTO, which is how the caller receives the result.
        final Document newDocument = this.openFidesReadManager.readDocument(document, filePath);
        return StdMapperManager.getMapper(Document.class, DocumentDTO.class).map(newDocument);
    }

    public void checkDocument(final String filePath) throws StdApplException {
        // Nothing is returned, so a failed authenticity check can reach the caller only as an
        // exception raised by authenticate.
        OpenFidesAuthenticityUtil.authenticate(new File(filePath));
    }

/**
 * checks all families of a document and returns a List of names of families with invalid signature.
 */
    public List<String> checkCustomFamilies(final DocumentDTO documentDTO) throws StdApplException {
        final Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(documentDTO);
        final List<String> errorMsgs = new ArrayList<>();
        // Each custom family of the document has its signature recomputed against that document
        // and compared with the signature stored on the family. The result is empty both when
        // every family matches and when the document has no custom families.
        final List<CustomFamily> families = this.familyService.getAllCustomFamiliesByDocument(document);
        for (CustomFamily family : families) {
            try {
                final String newSignature = OpenFidesAuthenticityUtil.signatureCustomFamily(family, document);
                // If a family's stored signature is null, calling equals on it throws a
                // NullPointerException, which the catch below wraps in a StdApplException like any
                // other failure. The loop then stops, and no partial list of names is returned.
                if (!family.getSignature().equals(newSignature)) {
                    errorMsgs.add(family.getName());
                }
            } catch (final Exception e) {
                throw new StdApplException("Cannot check signature for custom family " + family.getName(), e);
            }
        }
        return errorMsgs;
    }

    public void writeMissionProfiles(final List<MissionProfileDTO> missionProfiles, final String filePath)
            throws StdApplException {
        final StringWriter writer = new StringWriter();
        // The whole DTO list is mapped in one call and written to filePath together.
        final List<MissionProfile> mp = StdMapperManager.getMapper(MissionProfileDTO.class, MissionProfile.class)
                .map(missionProfiles);
        this.openFidesWriteManager.writeMissionProfile(mp, filePath, writer);
    }

    public void writeCustomFamilies(final List<CustomFamilyDTO> customFamilies, final String filePath)
            throws StdApplException {
        final StringWriter writer = new StringWriter();
        // This follows the same pattern as writeMissionProfiles, here for custom families.
        final List<CustomFamily> customFamiliesList = StdMapperManager
                .getMapper(CustomFamilyDTO.class, CustomFamily.class).map(customFamilies);
		this.openFidesWriteManager.writeCustomFamily(customFamiliesList, filePath, true, true, writer);
    }

    public void writeBomItems(final List<BOMFidesItemDTO> items, final String filePath)
            throws StdApplException {
        final StringWriter writer = new StringWriter();
        // BOM items are written through writeProduct, and the list is mapped as a whole before the
        // call.
        final List<BOMFidesItem> bomItemList = StdMapperManager
                .getMapper(BOMFidesItemDTO.class, BOMFidesItem.class).map(items);
        this.openFidesWriteManager.writeProduct(bomItemList, filePath, writer);
    }

    public DocumentDTO readMissionProfiles(final DocumentDTO documentDTO, final String filepath)
            throws StdApplException {
        final Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(documentDTO);
        // readMissionProfiles receives the mapped document and the path, and the Document it
        // returns becomes the resulting DTO, as in readDocument.
        final Document newDocument = this.openFidesReadManager.readMissionProfiles(document, filepath);
        return StdMapperManager.getMapper(Document.class, DocumentDTO.class).map(newDocument);
    }

    public DocumentDTO readCustomFamilies(final DocumentDTO documentDTO, final String filepath)
            throws StdApplException {
        final Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(documentDTO);
        final Document newDocument = this.openFidesReadManager.readCustomFamilies(document, filepath);
        return StdMapperManager.getMapper(Document.class, DocumentDTO.class).map(newDocument);
    }

    public DocumentDTO readBomItem(final DocumentDTO documentDTO, final String filepath,
                                                final BOMFidesItemDTO itemDTO, final ProductDTO productDTO)
            throws StdApplException {
        final Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(documentDTO);
        // item and product stay null when their DTOs are null and are passed to readBomItem as
        // null rather than mapped.
        BOMFidesItem item = null;
        if (itemDTO != null) {
            item = StdMapperManager.getMapper(BOMFidesItemDTO.class, BOMFidesItem.class).map(itemDTO);
        }
        Product product = null;
        if (productDTO != null) {
            product = StdMapperManager.getMapper(ProductDTO.class, Product.class).map(productDTO);
        }
        final Document newDocument = this.openFidesReadManager.readBomItem(document, item, product, filepath);
        return StdMapperManager.getMapper(Document.class, DocumentDTO.class).map(newDocument);
    }

}
