/*
 * Passes requests to list, create, save and delete documents straight to the DocumentController
 * bean, which is looked up from the Spring context once at construction; no other state is held.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.DocumentController;
import eu.renrero.fides.model.DocumentDTO;

import java.util.List;

/**
 * DocumentConsumer implementation for Desktop access.
 */
public class DocumentDesktopConsumer implements DocumentConsumer {

    /**
     * The single delegate for every method, resolved in the constructor.
     */
    private final DocumentController controller;

    /**
     * Default constructor.
     */
    public DocumentDesktopConsumer() {
        controller = StdSpringUtil.getBean(DocumentController.class);
    }

    @Override
    public List<DocumentDTO> getAllDocuments() throws StdApplException {
        return controller.getAllDocuments();
    }

    public DocumentDTO getNewDocument() throws StdApplException {
        // The new document comes from the controller; this consumer neither stores nor tracks it.
        return controller.getNewDocument();
    }

    @Override
    public DocumentDTO saveDocument(DocumentDTO dto) throws StdApplException {
        return controller.saveDocument(dto);
    }

    @Override
    public void deleteDocument(DocumentDTO dto) throws StdApplException {
        controller.deleteDocument(dto);
    }

}
