package eu.renrero.fides.api.service.bom;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.api.service.pi.PiService;
import eu.renrero.fides.api.service.result.ResultItemValueService;
import eu.renrero.fides.persistence.dao.bom.BOMFidesItemDAO;
import eu.renrero.fides.persistence.dao.bom.ProductDAO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.BOMItem;
import eu.renrero.fides.persistence.model.bom.ItemParamValue;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.result.ResultItemValue;

import jakarta.persistence.criteria.AbstractQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.criteria.Subquery;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class BOMFidesItemService.
 */
@Service
public class BOMFidesItemService extends StdEntityService<Long, BOMFidesItem> {

	/** The pi service. */
	@Autowired
	private PiService piService;

	/** The family service. */
	@Autowired
	private FamilyService familyService;

	/** The bom fides item DAO. */
	@Autowired
	private BOMFidesItemDAO bomFidesItemDAO;

	/** The product DAO. */
	@Autowired
	private ProductDAO productDAO;

	/**
	 * Gets the model class.
	 *
	 * @return the model class
	 */
	@Override
	protected Class<BOMFidesItem> getModelClass() {
		return BOMFidesItem.class;
	}

	/**
	 * Gets the unique key field names.
	 *
	 * @return the unique key field names
	 */
	@Override
	protected List<String> getUniqueKeyFieldNames() {
		return null;
	}
	
	/**
	 * Save model. Checks fullPath (update/create)
	 *
	 * @param model the model
	 * @return the BOM fides item
	 */
	@Override
	public BOMFidesItem save(BOMFidesItem model) {

		// The full path is the parent's path plus this item's id. A root item starts from "/" plus
		// its product id, so it needs a parent product. A parent item's path must already be
		// final, which is why setupHierarchy saves parents before children.
		String parentPath = null;
		BOMFidesItem parentItem = model.getParentItem();

		if (parentItem != null) {
			parentPath = parentItem.getFullPath();
		}
		else {
			parentPath = "/" + model.getParentProduct().getId();
		}

		// This must be decided before the first save, because saving assigns the id.
		boolean isNew = model.getId() == null;

		// A new item has no id yet, so it is first stored with "?" in place of its own segment.
		String currentPath= isNew ? "?" : String.valueOf(model.getId());
		
		model.setFullPath(parentPath+"/"+currentPath);

		BOMFidesItem newModel = super.save(model);

		// Once the id is known, the path is rewritten and saved again. For example, product 5 and
		// parent path "/5/12" give "/5/12/?" and then "/5/12/40" for new id 40.
		if (isNew) {
			currentPath = String.valueOf(newModel.getId());
			
			newModel.setFullPath(parentPath+"/"+currentPath);
			
			newModel = super.save(model);
		}
		
		return newModel;
	}

	/**
	 * Delete bomfidesitem
	 * 	Also deletes child items, parameter values, results and PIs
	 * @param model the model
	 */
	@Override
	public void delete(BOMFidesItem model) {
		// The PIs are read while the item still holds them, but deleted only after the item row is
		// gone, since the item refers to them.
		Pi piProcess = model.getPiProcess();
		Pi piProcessHMC = model.getPiProcessHMC();
		Pi piRuggediding = model.getPiRuggedising();
		Pi piLF = model.getPiLF();
		Pi piPlacement = model.getPiPlacement();
		Pi piPM = model.getPiPM();
		Pi piItem = model.getPiItem();

		// Children are removed before this item, so none is left under a deleted parent.
		List<BOMFidesItem> childHierarchyItems = getByParentProductAndParentItem(model.getParentProduct(), model);
		deleteAll(childHierarchyItems);
		
		FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);
		List<ItemParamValue> paramValues = familyService.getAllByFidesItem(model); 
		familyService.deleteParamValues(paramValues);
		
		ResultItemValueService resultItemValueService = StdSpringUtil.getBean(ResultItemValueService.class);
		List<ResultItemValue> resultItemValues = resultItemValueService.getAllByBomFidesItem(model);
		for (ResultItemValue resultItemValue : resultItemValues) {
			resultItemValueService.delete(resultItemValue);
		}

		super.delete(model);
		
		PiService piService = StdSpringUtil.getBean(PiService.class);
		
		piService.delete(piProcess);
		piService.delete(piProcessHMC);
		piService.delete(piRuggediding);
		piService.delete(piLF);
		piService.delete(piPlacement);
		piService.delete(piPM);
		piService.delete(piItem);
	}

	/**
	 * Setup Hierarchy from root
	 * 	1. get all by parent product and parent item = null. for each node->recursive
	 * 		1.1 save node (important save in order)
	 * 		2.2 get all by parent product and parent item = node. for each node->recursive
	 * @param product the product
	 */
	public void setupHierarchy(Product product) {
		// Re-saves every item of the product top-down and depth-first, so each item's full path is
		// rebuilt from its parent's already updated path.
		setupHierarchyAux(product, getByParentProductAndParentItem(product, null));
	}

	/**
	 * Setup hierarchy aux.
	 *
	 * @param product the product
	 * @param items the items
	 */
	private void setupHierarchyAux(Product product, List<BOMFidesItem> items) {

		// Each item is saved before its children are fetched, because a child's path is derived
		// from its parent's stored path.
		for (BOMFidesItem item : items) {
			this.save(item);

			List<BOMFidesItem> childItems = getByParentProductAndParentItem(product, item);

			setupHierarchyAux(product, childItems);
		}
	}

	/**
	 * Gets all product by document.
	 *
	 * @param doc the doc
	 * @return the all product by document
	 */
	public List<Product> getAllProductByDocument(Document doc) {
		return productDAO.findAllByDocument(doc);
	}

	/**
	 * Gets the all by parent product.
	 *
	 * @param parentProduct the parent product
	 * @return the all by parent product
	 */
	public List<BOMFidesItem> getAllByParentProduct(Product parentProduct) {
		return bomFidesItemDAO.findAllByParentProduct(parentProduct);
	}

	/**
	 * Gets the by parent product and parent item.
	 *
	 * @param parentProduct the parent product
	 * @param parentItem the parent item
	 * @return the by parent product and parent item
	 */
	public List<BOMFidesItem> getByParentProductAndParentItem(Product parentProduct, BOMFidesItem parentItem) {
		return bomFidesItemDAO.findByParentProductAndParentItem(parentProduct, parentItem);
	}

	/**
	 * 
	 * Setups a CriteriaQuery query by building a Predicate from Filter with following fields:
	 * <p>
	 * bom_filter_key value in: <br>
	 * * name <br>
	 * * description <br>
	 * * info 1-3 <br>
	 * 
	 * @param cb the cb
	 * @param criteriaQuery the criteria query
	 * @param root the root
	 * @return the predicate
	 */
	@Override
	protected Predicate setupFilterCriteriaPredicate(CriteriaBuilder cb, AbstractQuery<?> criteriaQuery,
			Root<BOMFidesItem> root, String filterKey, String filterSerializedValue) {
		
		if (Objects.equals(filterKey, "BOM_FILTER_KEY")) {
			// Two roots over the same table: node is tested against the filter, and parent is any
			// item whose path is node's path or a whole-segment prefix of it ("/1/1" is not one of
			// "/1/13"). An item matches when any of name, description or info1 to info3 matches.
			Subquery<Long> subquery = criteriaQuery.subquery(Long.class);
			Root<BOMFidesItem> node = subquery.from(BOMFidesItem.class);
			Root<BOMFidesItem> parent = subquery.from(BOMFidesItem.class);
			subquery.select(parent.get("id"));
			subquery.where(
					cb.and(
							cb.or(
									// matching nodes select themselves and all their ancestors via the full path prefix
									super.setupFilterCriteriaPredicate(cb, subquery, node, "name",
											filterSerializedValue),
									super.setupFilterCriteriaPredicate(cb, subquery, node, "description",
											filterSerializedValue),
									super.setupFilterCriteriaPredicate(cb, subquery, node, "info1",
											filterSerializedValue),
									super.setupFilterCriteriaPredicate(cb, subquery, node, "info2",
											filterSerializedValue),
									super.setupFilterCriteriaPredicate(cb, subquery, node, "info3",
											filterSerializedValue)),
							cb.like(cb.concat(node.get("fullPath"), "/"), cb.concat(parent.get("fullPath"), "/%"))));

			// For example, a match at "/5/12/40" also keeps "/5/12", so the filtered tree still
			// reaches the root.
			return cb.in(root.get("id")).value(subquery);
		}

		return super.setupFilterCriteriaPredicate(cb, criteriaQuery, root, filterKey, filterSerializedValue);
	}

	/**
	 * Gets the fides items by ids.
	 *
	 * @param fidesItemIds the fides item ids
	 * @return the fides items by ids
	 */
	public List<BOMFidesItem> getFidesItemsByIds(List<Long> fidesItemIds) {
		return getDao().findAll((cb) -> {
			CriteriaQuery<BOMFidesItem> query = cb.createQuery(BOMFidesItem.class);
			Root<BOMFidesItem> root = query.from(BOMFidesItem.class);
			query.where(cb.in(root.get("id")).value(fidesItemIds));
			
			query.select(root);
			
			return query;
		});
	}

	/**
	 * Copy a list of FidesItem to the Items Hierarchy
	 * <p>
	 * 
	 * @param parentItem
	 *            destination (product or item)
	 * @param itemsToCopy
	 *            source items to copy
	 */

	public void copyInFidesItem(BOMItem parentItem, List<BOMFidesItem> itemsToCopy) {
		// The configured prefix is prepended to every copy's name.
		String copyPrefix = StdSpringUtil.getProperty("std.cp.alias");
		for (BOMFidesItem itemToCopy : itemsToCopy) {
			BOMFidesItem copyItem = new BOMFidesItem(itemToCopy);

			// Each PI is duplicated rather than shared, so deleting one item's PIs leaves the
			// other item's PIs untouched.
			copyItem.setPiRuggedising(copyPi(itemToCopy.getPiRuggedising()));	
			copyItem.setPiProcess(copyPi(itemToCopy.getPiProcess()));
			copyItem.setPiProcessHMC(copyPi(itemToCopy.getPiProcessHMC()));
			copyItem.setPiLF(copyPi(itemToCopy.getPiLF()));
			copyItem.setPiItem(copyPi(itemToCopy.getPiItem()));
			copyItem.setPiPM(copyPi(itemToCopy.getPiPM()));
			copyItem.setPiPlacement(copyPi(itemToCopy.getPiPlacement()));

			// A product as destination makes the copy a root item. A fides item as destination
			// places the copy under it, in that item's product.
			if (parentItem instanceof Product parentProduct) {
				copyItem.setParentProduct(parentProduct);
				copyItem.setParentItem(null);
			}
			else if (parentItem instanceof BOMFidesItem parentFidesItem) {
				copyItem.setParentProduct(parentFidesItem.getParentProduct());
				copyItem.setParentItem(parentFidesItem);
			}
			else {
				logger.error("Unknown type for parentItem " + parentItem.getName());
			}

			copyItem.setName(copyPrefix + copyItem.getName());
			
			// The copy is saved here so that its parameter values below can refer to it; save
			// gives it the full path under its new parent.
			copyItem = save(copyItem);

			Family family = itemToCopy.getFamily();

			// Parameter values are copied only for items with a family; each one is duplicated and
			// re-pointed to the copy.
			if (family != null) {
				List<ItemParamValue> paramValuesToCopy = familyService.getAllParamValuesBy(itemToCopy, family);

				for (ItemParamValue paramValueToCopy : paramValuesToCopy) {
					ItemParamValue copyParamValue = new ItemParamValue(paramValueToCopy);

					copyParamValue.setFidesItem(copyItem);

					familyService.saveParamValue(copyParamValue);
				}
			}
		}
	}

	/**
	 * A missing PI stays missing on the copy.
	 */
	private Pi copyPi(Pi otherPi) {
		if (otherPi != null) {
			return piService.copyPi(otherPi);
		}

		return null;
	}
}
