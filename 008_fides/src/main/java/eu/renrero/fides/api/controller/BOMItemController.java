/*
 * Reads, saves, copies and deletes the products and BOM items of a document, each public method
 * guarded by a BOM_R, BOM_U or BOM_D code. Product lists are filtered to one document, and item
 * lists to one product and then to a parent's direct children or to a whole subtree matched by
 * full path. StdCriteriaBuilder subclasses add these filters and serve both the list and its
 * count. Items are mapped to DTOs and then given the values they inherit: getFidesItems takes them
 * from the caller's parent DTO, while the other reads use setupInheritedValues, which loads
 * ancestors recursively and reuses them through a map kept for one call. saveFidesItem compares
 * with the stored state, stores the Pis, saves the item and then removes the Pis left over.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSecured;
import com.obtabex.spring.jpa.StdCriteriaBuilder;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.api.service.DocumentService;
import eu.renrero.fides.api.service.bom.BOMFidesItemService;
import eu.renrero.fides.api.service.bom.ProductService;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.BOMItem;
import eu.renrero.fides.persistence.model.bom.Product;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Products and BOM items of a document, restricted by the BOM_R, BOM_U and BOM_D codes. Items are
 * returned with the values they inherit from their parents (mission profile and Pis).
 */
public class BOMItemController extends FidesController {

    /**
     * Services are fetched from the Spring context when the controller is constructed, so the
     * context must be running by then.
     */
    private final DocumentService documentService = StdSpringUtil.getBean(DocumentService.class);
    private final ProductService productService = StdSpringUtil.getBean(ProductService.class);
    private final BOMFidesItemService bomFidesItemService = StdSpringUtil.getBean(BOMFidesItemService.class);

    // Product

    /**
     * The new product is already stored, in the given document.
     */
    @StdSecured("BOM_U")
    public ProductDTO getNewProduct(final Long documentId) {
        final Document document = this.documentService.getById(documentId);
        final Product product = this.productService.getNewProduct(document);
        return StdMapperManager.getMapper(Product.class, ProductDTO.class).map(product);
    }

    @StdSecured("BOM_R")
    public Long countProducts(final Long documentId, final StdQueryDTO query) {
        // Uses the same filter as getProducts, so a count and a list for the same query agree.
        return getProductCriteriaBuilder(query, documentId).toCount();
    }

    @StdSecured("BOM_R")
    public List<ProductDTO> getProducts(final Long documentId, final StdQueryDTO query) {
        final List<Product> models = getProductCriteriaBuilder(query, documentId).toList();
        return StdMapperManager.getMapper(Product.class, ProductDTO.class).map(models);
    }

    private StdCriteriaBuilder<Product> getProductCriteriaBuilder(final StdQueryDTO queryDTO, final Long documentId) {
        final Document document = this.documentService.getById(documentId);

        return new StdCriteriaBuilder<>(Product.class, this.productService, queryDTO) {
            @Override
            protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<Product> root, final StdQueryDTO queryDTO) {
                // The document is loaded once, when the builder is made, and compared as an
                // entity, so only products of that document pass.
                query.where(cb.equal(root.get("document"), document));
            }
        };
    }

    @StdSecured("BOM_U")
    public ProductDTO saveProduct(final ProductDTO dto) {
        // The DTO is mapped to a model, saved, and the saved model mapped back, so the returned
        // DTO reflects what the service stored.
        Product model = StdMapperManager.getMapper(ProductDTO.class, Product.class).map(dto);
        model = this.productService.save(model);
        return StdMapperManager.getMapper(Product.class, ProductDTO.class).map(model);
    }

    // BOM item

    /**
     * Counts the direct children of parentItem in the product; a null parentItem counts the top
     * level items.
     */
    @StdSecured("BOM_R")
    public Long countFidesItems(final Long productId, final BOMFidesItemDTO parentItem, final StdQueryDTO query) {
        // Counts with the same builder that getFidesItems lists with, so the two agree for one
        // parent.
        return getFidesItemCriteriaBuilder(query, productId, parentItem).toCount();
    }

    /**
     * Returns the direct children of parentItem in the product (the top level items for a null
     * parentItem). Each child inherits the values of the given parentItem DTO.
     */
    @StdSecured("BOM_R")
    public List<BOMFidesItemDTO> getFidesItems(final Long productId, final BOMFidesItemDTO parentItem, final StdQueryDTO query) {
        final List<BOMFidesItem> models = getFidesItemCriteriaBuilder(query, productId, parentItem).toList();
        final List<BOMFidesItemDTO> dtos = StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(models);
        for (final BOMFidesItemDTO dto : dtos) {
            // The caller's parentItem DTO is used as given, not reloaded, so what the children
            // inherit depends on the values already on it; a null parent gives the top-level items
            // no parent to inherit from.
            BOMUtil.setupInheritedValues(dto, parentItem);
        }
        return dtos;
    }

    private StdCriteriaBuilder<BOMFidesItem> getFidesItemCriteriaBuilder(final StdQueryDTO queryDTO, final Long productId,
            final BOMFidesItemDTO parentItemDTO) {
        final Product product = this.productService.getById(productId);
        // The parent is loaded as an entity so the query can compare the parentItem relation with
        // it; for a null DTO the query looks for items without a parent.
        final BOMFidesItem parentItem = parentItemDTO != null ? this.bomFidesItemService.getById(parentItemDTO.getId()) : null;

        return new StdCriteriaBuilder<>(BOMFidesItem.class, this.bomFidesItemService, queryDTO) {
            @Override
            protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<BOMFidesItem> root, final StdQueryDTO queryDTO) {
                if (parentItem != null) {
                    query.where(cb.and(cb.equal(root.get("parentProduct"), product), cb.equal(root.get("parentItem"), parentItem)));
                } else {
                    // Top-level items are those of the product whose parentItem is null.
                    query.where(cb.and(cb.equal(root.get("parentProduct"), product), cb.isNull(root.get("parentItem"))));
                }
            }
        };
    }

    /**
     * Returns null for a null or unknown id.
     */
    @StdSecured("BOM_R")
    public BOMFidesItemDTO getFidesItem(final Long id) {
        final BOMFidesItem model = this.bomFidesItemService.getById(id);
        if (model == null) {
            return null;
        }
        // A fresh map for each call, so ancestors are cached within this one lookup only.
        return setupInheritedValues(StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(model), new HashMap<>());
    }

    @StdSecured("BOM_R")
    public BOMFidesItemDTO getFidesItemByExternalId(final Long productId, final Long externalId) throws StdApplException {
        final Product product = this.productService.getById(productId);

        if (product != null) {
            // The query picks the product's items with the given externalId; zero matches return
            // null, one is returned, and two or more throw.
            final List<BOMFidesItem> models = this.bomFidesItemService.getAll(cb -> {
                final CriteriaQuery<BOMFidesItem> query = cb.createQuery(BOMFidesItem.class);
                final Root<BOMFidesItem> root = query.from(BOMFidesItem.class);
                query.select(root);
                query.where(cb.and(cb.equal(root.get("parentProduct"), product), cb.equal(root.get("externalId"), externalId)));
                return query;
            }, null);

            BOMFidesItem model = null;
            if (models.size() == 1) {
                model = models.get(0);
            } else if (models.size() >= 2) {
                // The message names the product and the externalId, so the duplicate entries can
                // be found.
                throw new StdApplException("Found multiple BOM item entries for product '" + product.getName() + "' and BOM item externalId: " + externalId);
            }

            if (model != null) {
                return setupInheritedValues(StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(model), new HashMap<>());
            }
        }
        return null;
    }

    /**
     * Counts the item of id parentItemId and all its descendants; a null parentItemId counts every
     * item of the product.
     */
    @StdSecured("BOM_R")
    public Long countAllFidesItems(final Long productId, final Long parentItemId, final StdQueryDTO query) {
        return getAllFidesItemCriteriaBuilder(query, productId, parentItemId).toCount();
    }

    /**
     * Returns the item of id parentItemId and all its descendants (every item of the product for a
     * null parentItemId), with their inherited values.
     */
    @StdSecured("BOM_R")
    public List<BOMFidesItemDTO> getAllFidesItems(final Long productId, final Long parentItemId, final StdQueryDTO query) {
        final List<BOMFidesItem> models = getAllFidesItemCriteriaBuilder(query, productId, parentItemId).toList();
        final List<BOMFidesItemDTO> dtos = StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(models);
        final Map<Long, BOMFidesItemDTO> resolvedItems = new HashMap<>();
        // One map serves the whole list, so an ancestor shared by several items is loaded and
        // resolved only once, and items resolved earlier in the list serve as parents of later
        // ones.
        for (final BOMFidesItemDTO dto : dtos) {
            setupInheritedValues(dto, resolvedItems);
        }
        return dtos;
    }

    private StdCriteriaBuilder<BOMFidesItem> getAllFidesItemCriteriaBuilder(final StdQueryDTO queryDTO, final Long productId, final Long parentItemId) {
        final Product product = this.productService.getById(productId);
        final BOMFidesItem parentItem = this.bomFidesItemService.getById(parentItemId);

        return new StdCriteriaBuilder<>(BOMFidesItem.class, this.bomFidesItemService, queryDTO) {
            @Override
            protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<BOMFidesItem> root, final StdQueryDTO queryDTO) {
                // Matching the item's own path keeps the item in the result; requiring the slash
                // after its path keeps out an item whose path only begins with the same text, such
                // as 12 next to 1.
                if (parentItem != null) {
                    // The full path of a descendant starts with the path of the item followed by "/".
                    query.where(cb.and(cb.equal(root.get("parentProduct"), product),
                            cb.or(cb.equal(root.get("fullPath"), parentItem.getFullPath()),
                                    cb.like(root.get("fullPath"), parentItem.getFullPath() + "/%"))));
                } else {
                    // Without a parent item, every item of the product matches.
                    query.where(cb.equal(root.get("parentProduct"), product));
                }
            }
        };
    }

    /**
     * Stores the item's own Pis first (inherited ones are not stored), then the item, then deletes
     * the Pis it no longer holds.
     */
    @StdSecured("BOM_U")
    public BOMFidesItemDTO saveFidesItem(final BOMFidesItemDTO dto) {
        BOMFidesItemDTO oldDTO = null;
        // For an existing item the stored state is loaded before any Pi is saved, so savePi gets
        // the old item beside the new; a new item has no old state and passes null.
        if (dto.getId() != null) {
            oldDTO = StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(this.bomFidesItemService.getById(dto.getId()));
        }

        final List<PiDTO> pisToDelete = new ArrayList<>();

        // For these four, an inherited Pi is handed on as null, so only a Pi the item holds itself
        // is stored; the placement, PM and item Pis below are taken as the item holds them.
        savePi(oldDTO, dto, item -> item.isInheritedPiProcess() ? null : item.getPiProcess(), BOMFidesItemDTO::setPiProcess, pisToDelete);
        savePi(oldDTO, dto, item -> item.isInheritedPiProcessHMC() ? null : item.getPiProcessHMC(), BOMFidesItemDTO::setPiProcessHMC, pisToDelete);
        savePi(oldDTO, dto, item -> item.isInheritedPiRuggedising() ? null : item.getPiRuggedising(), BOMFidesItemDTO::setPiRuggedising, pisToDelete);
        savePi(oldDTO, dto, item -> item.isInheritedPiLF() ? null : item.getPiLF(), BOMFidesItemDTO::setPiLF, pisToDelete);
        savePi(oldDTO, dto, BOMFidesItemDTO::getPiPlacement, BOMFidesItemDTO::setPiPlacement, pisToDelete);
        savePi(oldDTO, dto, BOMFidesItemDTO::getPiPM, BOMFidesItemDTO::setPiPM, pisToDelete);
        savePi(oldDTO, dto, BOMFidesItemDTO::getPiItem, BOMFidesItemDTO::setPiItem, pisToDelete);

        // The model is mapped only after the Pi calls, which are each handed a setter to write the
        // Pi back into the DTO.
        BOMFidesItem model = StdMapperManager.getMapper(BOMFidesItemDTO.class, BOMFidesItem.class).map(dto);
        model = this.bomFidesItemService.save(model);

        // The Pis collected for deletion are removed only after the item has been saved.
        deletePis(pisToDelete);

        // The saved model is mapped again and its inherited values resolved from its stored
        // ancestors, so the caller gets the item as a read would return it.
        return setupInheritedValues(StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(model), new HashMap<>());
    }

    /**
     * Deletes the stored item with its children, parameter values, results and Pis.
     */
    @StdSecured("BOM_D")
    public void deleteFidesItem(final BOMFidesItemDTO dto) {
        final BOMFidesItem model = this.bomFidesItemService.getById(dto.getId());
        // An unknown id deletes nothing and raises no error here.
        if (model != null) {
            this.bomFidesItemService.delete(model);
        }
    }

    /**
     * Copies the items under the BOM item parentFidesItemId, or at the top of the product
     * parentProductId when no parent item is given.
     */
    @StdSecured("BOM_U")
    public void copyInFidesItem(final Long parentProductId, final Long parentFidesItemId, final List<Long> itemIdsToCopy) {
        final BOMItem parentItem;
        // A given parent item takes precedence over the product; the parent is typed BOMItem, so
        // either can receive the copies.
        if (parentFidesItemId != null) {
            parentItem = this.bomFidesItemService.getById(parentFidesItemId);
        } else {
            parentItem = this.productService.getById(parentProductId);
        }
        final List<BOMFidesItem> itemsToCopy = this.bomFidesItemService.getFidesItemsByIds(itemIdsToCopy);
        this.bomFidesItemService.copyInFidesItem(parentItem, itemsToCopy);
    }

    /**
     * Sets the values the item inherits from its ancestors. Ancestors are resolved once and kept
     * by id in resolvedItems.
     */
    private BOMFidesItemDTO setupInheritedValues(final BOMFidesItemDTO dto, final Map<Long, BOMFidesItemDTO> resolvedItems) {
        BOMFidesItemDTO parentItem = null;
        final Long parentItemId = dto.getParentItemId();
        // A top-level item has no parent id and inherits from none.
        if (parentItemId != null) {
            parentItem = resolvedItems.get(parentItemId);
            // A parent not yet in the map is loaded and resolved first, recursively, so the chain
            // up to the top is resolved before this item; a parent id with no stored row leaves
            // the parent null.
            if (parentItem == null) {
                final BOMFidesItem parentModel = this.bomFidesItemService.getById(parentItemId);
                if (parentModel != null) {
                    parentItem = setupInheritedValues(StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(parentModel),
                            resolvedItems);
                }
            }
        }
        BOMUtil.setupInheritedValues(dto, parentItem);
        // The item enters the map only after it is resolved, so a later child reuses it with its
        // own inherited values in place. For items A, then B under A, then C under B, resolved in
        // that order, B and C each find their parent in the map without a load.
        resolvedItems.put(dto.getId(), dto);
        return dto;
    }

}
