package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSecured;
import com.obtabex.spring.mapper.StdMapperManager;

import eu.renrero.fides.api.service.DocumentService;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.persistence.model.Document;

import java.util.List;

/**
 * Documents (worksheets), restricted by the DOC_R, DOC_U and DOC_D codes.
 */
public class DocumentController extends FidesController {

    private final DocumentService documentService = StdSpringUtil.getBean(DocumentService.class);

    @StdSecured("DOC_R")
    public List<DocumentDTO> getAllDocuments() {
        return StdMapperManager.getMapper(Document.class, DocumentDTO.class).map(this.documentService.getAll());
    }

    /**
     * The new document is already stored: the service reuses or creates the one named "NEW".
     */
    @StdSecured("DOC_U")
    public DocumentDTO getNewDocument() {
        final Document model = this.documentService.getNewDocument();
        return StdMapperManager.getMapper(Document.class, DocumentDTO.class).map(model);
    }

    @StdSecured("DOC_U")
    public DocumentDTO saveDocument(final DocumentDTO dto) {
        Document model = StdMapperManager.getMapper(DocumentDTO.class, Document.class).map(dto);
        model = this.documentService.save(model);
        return StdMapperManager.getMapper(Document.class, DocumentDTO.class).map(model);
    }

    /**
     * The stored document is deleted with its products, mission profiles and custom families. An
     * unknown id does nothing.
     */
    @StdSecured("DOC_D")
    public void deleteDocument(final DocumentDTO dto) {
        final Document document = this.documentService.getById(dto.getId());
        if (document != null) {
            this.documentService.delete(document);
        }
    }

}
