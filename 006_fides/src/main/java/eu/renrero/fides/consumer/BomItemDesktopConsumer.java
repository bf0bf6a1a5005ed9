/*
 * Gives desktop code access to the bill of materials (products and the FIDES items under them) by
 * calling the BOMItemController bean directly. Most methods pass their call straight on, first
 * turning DTO arguments into the ids the controller expects, such as a document id, product id or
 * parent item id. copyInFidesItem checks the runtime type of the target parent to work out which
 * product, and possibly which item, receives the copies, and only then hands the controller a list
 * of ids. Apart from the controller reference, the class keeps no state.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.BOMItemController;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;

import java.util.List;

/**
 * BomItemDesktopConsumer implements BOMItemConsumer
 */
public class BomItemDesktopConsumer implements BOMItemConsumer {
    /**
     * Resolved once in the constructor; every method delegates to this single bean.
     */
    private final BOMItemController controller;

    /**
     * Constructor
     * 
     */
    public BomItemDesktopConsumer() {
        // Looks the bean up in the Spring context, so the context must already be running when a
        // consumer is constructed.
        this.controller = StdSpringUtil.getBean(BOMItemController.class);
    }

    public ProductDTO getNewProduct(DocumentDTO document) {
        // Only the document's id is passed on, so a null document throws NullPointerException here
        // rather than in the controller.
        return controller.getNewProduct(document.getId());
    }

    public Long countProducts(DocumentDTO document, StdQueryDTO queryDTO) throws StdApplException {
        return controller.countProducts(document.getId(), queryDTO);
    }

    public List<ProductDTO> getProducts(DocumentDTO document, StdQueryDTO queryDTO) throws StdApplException {
        return controller.getProducts(document.getId(), queryDTO);
    }

    public ProductDTO saveProduct(ProductDTO dto) throws StdApplException {
        return controller.saveProduct(dto);
    }

    public Long countFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO queryDTO)
            throws StdApplException {
        // Unlike countAllFidesItems, this hands the parent DTO itself to the controller rather
        // than its id.
        return controller.countFidesItems(productId, parentItem, queryDTO);
    }

    public List<BOMFidesItemDTO> getFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO queryDTO)
            throws StdApplException {
        return controller.getFidesItems(productId, parentItem, queryDTO);
    }

    public BOMFidesItemDTO getFidesItem(Long id) throws StdApplException {
        return controller.getFidesItem(id);
    }

    public BOMFidesItemDTO getFidesItemByExternalId(ProductDTO product, Long externalId) throws StdApplException {
        return controller.getFidesItemByExternalId(product.getId(), externalId);
    }

    public Long countAllFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO queryDTO)
            throws StdApplException {
        // A null parent becomes a null parent id, and the controller decides what a missing parent
        // means.
        return controller.countAllFidesItems(productId, parentItem != null ? parentItem.getId() : null, queryDTO);
    }

    public List<BOMFidesItemDTO> getAllFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO queryDTO)
            throws StdApplException {
        return controller.getAllFidesItems(productId, parentItem != null ? parentItem.getId() : null, queryDTO);
    }

    public BOMFidesItemDTO saveFidesItem(BOMFidesItemDTO dto) throws StdApplException {
        return controller.saveFidesItem(dto);
    }

    public void deleteFidesItem(BOMFidesItemDTO dto) throws StdApplException {
        controller.deleteFidesItem(dto);
    }

    /**
     * The parent decides the target: a ProductDTO gives only its own id as the product id, while a
     * BOMFidesItemDTO gives its parent product id plus its own id as the item id. For example,
     * item 12 under product 5 yields (5, 12), and product 5 yields (5, null).
     */
    public boolean copyInFidesItem(BOMItemDTO parentEntity, List<BOMFidesItemDTO> entitiesToCopy)
            throws StdApplException {
        Long parentProductId = null;
        Long parentFidesItemId = null;
        if (parentEntity instanceof ProductDTO) {
            parentProductId = parentEntity.getId();
        } else if (parentEntity instanceof BOMFidesItemDTO parentFidesItem) {
            parentProductId = parentFidesItem.getParentProductId();
            parentFidesItemId = parentFidesItem.getId();
        }
        // A null parent, a parent of any other type, or ids that are both null stop here and the
        // method returns false without calling the controller.
        if (parentProductId == null && parentFidesItemId == null) {
            return false;
        }
        // Copy
        List<Long> entityIdsToCopy = entitiesToCopy.stream().map(FidesEntityDTO::getId).toList();
        controller.copyInFidesItem(parentProductId, parentFidesItemId, entityIdsToCopy);

        // true only means the request was handed on; the controller's outcome is not inspected.
        return true;
    }

}
