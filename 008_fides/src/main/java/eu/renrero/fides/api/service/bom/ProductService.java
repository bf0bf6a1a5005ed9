package eu.renrero.fides.api.service.bom;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.api.service.result.ResultService;
import eu.renrero.fides.persistence.dao.bom.ProductDAO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.result.Result;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class ProductService.
 */
@Service
public class ProductService extends StdEntityService<Long, Product> {

	/** The product DAO. */
	@Autowired
	private ProductDAO productDAO;

	/**
	 * Gets the model class.
	 *
	 * @return the model class
	 */
	@Override
	protected Class<Product> getModelClass() {
		return Product.class;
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
	 * Gets all by document.
	 *
	 * @param document the document
	 * @return the all by document
	 */
	public List<Product> getAllByDocument(Document document) {
		return productDAO.findAllByDocument(document);
	}
	
	/**
	 * Delete a product
	 * 	Must delete Results.
	 * 	Must delete BOM tree.
	 *
	 * @param model the model
	 */
	@Override
	public void delete(Product model) {
		// Results go first, then the root BOM items, then the product itself. Only items with no
		// parent item are listed, because BOMFidesItemService.delete removes each item's children.
		ResultService resultService = StdSpringUtil.getBean(ResultService.class);
		List<Result> results = resultService.getAllBy(model);
		resultService.deleteAll(results);
		
		BOMFidesItemService fidesItemService = StdSpringUtil.getBean(BOMFidesItemService.class);
		List<BOMFidesItem> fidesItems = fidesItemService.getByParentProductAndParentItem(model, null);
		fidesItemService.deleteAll(fidesItems);
		
		super.delete(model);
	}

	/**
	 * Gets the new product.
	 *
	 * @param document the document
	 * @return the new product
	 */
	public Product getNewProduct(Document document) {

		// Always creates and saves a fresh product named "NewProduct"; unlike the "NEW" document,
		// an existing one is never reused.
		Product product = new Product();

		product.setDocument(document);
		product.setName("NewProduct");

		return save(product);
	}

}
