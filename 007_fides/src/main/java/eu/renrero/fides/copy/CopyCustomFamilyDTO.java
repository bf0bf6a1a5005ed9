/*
 * Bundles a custom family with the laws and parameter associations tied to it, fetching both at
 * construction from two Spring-managed consumers, so they serialize as one copy unit.
 */
package eu.renrero.fides.copy;

import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.LawConsumer;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.law.LawDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CopyCustomFamilyDTO implements Serializable {

  private CustomFamilyDTO customFamilyDTO;
  private List<LawDTO> laws;
  private List<ItemParamAssocDTO> params;

  /**
   * Unlike the other copy holders, any failure in the bean lookups or fetches propagates to the
   * caller, so no half-filled instance is returned.
   */
  public CopyCustomFamilyDTO(CustomFamilyDTO customFamilyDTO) throws Exception {
    this.customFamilyDTO = customFamilyDTO;
    FamilyConsumer paramConsumer =
        (FamilyConsumer) StdSpringUtil.getBean("familyConsumer", new Object[0]);
    LawConsumer lawConsumer = (LawConsumer) StdSpringUtil.getBean("lawConsumer", new Object[0]);
    // Laws are fetched before params, so if the law fetch throws, the params are never requested.
    this.laws = lawConsumer.getAllLawsByFamilyId(customFamilyDTO);
    this.params = paramConsumer.getParamAssocs(customFamilyDTO);
  }
}
