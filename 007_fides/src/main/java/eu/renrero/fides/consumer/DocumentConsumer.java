/*
 * Declares the document operations: getting all documents, getting a new document DTO, saving and
 * deleting; each method declares StdApplException.
 */
package eu.renrero.fides.consumer;

import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.DocumentDTO;

import java.util.List;

public interface DocumentConsumer {
    public static final String BEAN_NAME = "documentConsumer";

    public List<DocumentDTO> getAllDocuments() throws StdApplException;

    public DocumentDTO getNewDocument() throws StdApplException;

    public DocumentDTO saveDocument(DocumentDTO document) throws StdApplException;

    public void deleteDocument(DocumentDTO document) throws StdApplException;
}
