/*
 * Bundles a BOM item with its parameter values so the pair can be serialized as one copy unit,
 * fetching the values at construction from the Spring-managed family consumer.
 */
package eu.renrero.fides.copy;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CopyBOMFidesItemDTO implements Serializable {

  private static final StdLogger logger = StdLogger.get(CopyBOMFidesItemDTO.class);

  private BOMFidesItemDTO item;
  private List<ItemParamValueDTO> values;

  public CopyBOMFidesItemDTO(BOMFidesItemDTO item) {
    this.item = item;
    try {
      FamilyConsumer itemConsumer =
          (FamilyConsumer) StdSpringUtil.getBean("familyConsumer", new Object[0]);
      // The values are looked up by the item together with its own family. If the bean lookup or
      // the fetch throws, the error is logged and values stays null instead of construction
      // failing.
      this.values = itemConsumer.getParamValues(item, item.getFamily());
    } catch (Exception e) {
      logger.error("Cannot copy item " + item.getName(), e);
    }
  }
}
