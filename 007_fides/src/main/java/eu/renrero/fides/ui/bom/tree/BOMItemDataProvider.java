/*
 * Feeds a lazily loaded BOM tree: the root level lists the products of the worksheet's selected
 * document, and under a product or fides item it lists fides items fetched through the BOM item
 * consumer. Fetching and counting branch the same way, so each node's child count matches what it
 * loads. The owning tree's filter text is added to the query below the root, never for products.
 */
package eu.renrero.fides.ui.bom.tree;

import com.obtabex.oneui.dataprovider.StdUIHierarchicalDataProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;

import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.util.List;
import java.util.stream.Stream;

public class BOMItemDataProvider extends StdUIHierarchicalDataProvider<BOMItemDTO> {

	/**
	 * Looked up once from the Spring context when the provider is built.
	 */
	private final BOMItemConsumer bomItemConsumer;

	private final BOMItemTreePanelProxy parentTree;

	public BOMItemDataProvider(final BOMItemTreePanelProxy parent) {
		bomItemConsumer = (BOMItemConsumer) StdSpringUtil.getBean("bomItemConsumer");

		parentTree = parent;
	}

	@Override
	public Stream<BOMItemDTO> fetchChildren(final BOMItemDTO parent, StdQueryDTO query)
			throws Exception {
		if (parent == null) {
			List<ProductDTO> products = bomItemConsumer
					.getProducts(FidesWorkSheetManager.getSelectedDocument(), query);

			return products.stream().map(BOMItemDTO.class::cast);
		} else {
			String filterVal = parentTree.getFilterValue();
			if (filterVal != null && !filterVal.isEmpty()) {
				query.addFilter("BOM_FILTER_KEY", filterVal);
			}
			
			// A product asks for its top-level items with null as the parent item; a nested item
			// passes its product id and itself.
			if (parent instanceof ProductDTO parentProduct) {
				List<BOMFidesItemDTO> childItems = bomItemConsumer
						.getFidesItems(parentProduct.getId(), null, query);
				return childItems.stream().map(BOMItemDTO.class::cast);
			} else if (parent instanceof BOMFidesItemDTO parentItem) {
				List<BOMFidesItemDTO> childItems = bomItemConsumer
						.getFidesItems(parentItem.getParentProductId(), parentItem, query);
				return childItems.stream().map(BOMItemDTO.class::cast);
			}
		}

		// Reached only when the parent is neither a product nor a fides item.
		return null;
	}

	@Override
	protected int countChildren(BOMItemDTO parent, StdQueryDTO query) throws Exception {
		// Stays zero for any other node type, so such nodes report no children.
		Long count = 0L;
		if (parent == null) {
			count = bomItemConsumer.countProducts(FidesWorkSheetManager.getSelectedDocument(), query);
		} else {
			String filterVal = parentTree.getFilterValue();
			if (filterVal != null && !filterVal.isEmpty()) {
				query.addFilter("BOM_FILTER_KEY", filterVal);
			}

			if (parent instanceof ProductDTO parentProduct) {
				count = bomItemConsumer.countFidesItems(parentProduct.getId(), null, query);
			} else if (parent instanceof BOMFidesItemDTO parentItem) {
				count = bomItemConsumer.countFidesItems(parentItem.getParentProductId(), parentItem,
						query);
			}
		}

		// Throws ArithmeticException if the count exceeds Integer.MAX_VALUE, e.g. 3000000000.
		return Math.toIntExact(count);
	}
}
