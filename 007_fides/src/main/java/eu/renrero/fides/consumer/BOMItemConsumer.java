/*
 * Declares the operations on the products and FIDES items of a document's bill of materials:
 * getting a new product for a document, counting and listing products and items with a
 * StdQueryDTO, looking up by id or external id, saving, deleting and copying. Counts and lists
 * come in pairs that take the same arguments. Only hasChildItems has a body; it fills in an item's
 * child flag through countFidesItems and keeps that flag on the DTO.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;

import java.util.List;

public interface BOMItemConsumer {
	
	public static final String BEAN_NAME = "bomItemConsumer";

    /* ---------------------------------------------- */
    /* PRODUCT                                        */
    /* ---------------------------------------------- */

    public ProductDTO getNewProduct(DocumentDTO document) throws StdApplException;

    public Long countProducts(DocumentDTO document, StdQueryDTO query) throws StdApplException;

    public List<ProductDTO> getProducts(DocumentDTO document, StdQueryDTO query) throws StdApplException;

    public ProductDTO saveProduct(ProductDTO product) throws StdApplException;

    /* ---------------------------------------------- */
    /* FIDES ITEM                                     */
    /* ---------------------------------------------- */

    public default boolean hasChildItems(BOMFidesItemDTO fidesItemDTO) throws StdApplException {
        // The flag works as a cache on the DTO: once it is set, later calls return it without
        // running another count.
        if (fidesItemDTO.getHasChildren() == null) {
            // An item without an id is marked as having no children, with no count query.
            if (fidesItemDTO.getId() != null) {
                // Counts the items under this one within its parent product, using an empty query;
                // a count of 3 sets true, and a count of 0 sets false.
                Long count = countFidesItems(fidesItemDTO.getParentProductId(), fidesItemDTO, StdQueryDTO.empty());

                fidesItemDTO.setHasChildren(count > 0L);
            } else {
                fidesItemDTO.setHasChildren(false);
            }
        }

        return fidesItemDTO.getHasChildren();
    }

    public Long countFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO query) throws StdApplException;

    public List<BOMFidesItemDTO> getFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO query) throws StdApplException;

    public BOMFidesItemDTO getFidesItem(Long itemId) throws StdApplException;

    public BOMFidesItemDTO getFidesItemByExternalId(ProductDTO product, Long externalId) throws StdApplException;


    public Long countAllFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO query) throws StdApplException;

    public List<BOMFidesItemDTO> getAllFidesItems(Long productId, BOMFidesItemDTO parentItem, StdQueryDTO query) throws StdApplException;

    public BOMFidesItemDTO saveFidesItem(BOMFidesItemDTO fidesItemDTO) throws StdApplException;

    public void deleteFidesItem(BOMFidesItemDTO fidesItemDTO) throws StdApplException;

    public boolean copyInFidesItem(BOMItemDTO mpBomItem, List<BOMFidesItemDTO> fidesItems) throws StdApplException;
}
