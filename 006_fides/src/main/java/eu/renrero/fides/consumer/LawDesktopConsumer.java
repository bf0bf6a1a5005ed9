/*
 * Lists, saves and deletes laws through the LawController bean, which is looked up from the Spring
 * context at construction.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.api.controller.LawController;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.law.LawDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class LawDesktopConsumer.
 */
public class LawDesktopConsumer implements LawConsumer {
	
	/** The controller. */
	private final LawController controller;
	
	/**
	 * Instantiates a new law desktop consumer.
	 */
	public LawDesktopConsumer() {
		controller = StdSpringUtil.getBean(LawController.class);
	}
	
	/**
	 * A null family returns a new empty list without calling the controller; otherwise the
	 * controller looks up the laws by the family's id.
	 */
	public List<LawDTO> getAllLawsByFamilyId(FamilyDTO familyDTO) {
		if(familyDTO == null) {
			return new ArrayList<LawDTO>();
		}
		return controller.getLawsByFamily(familyDTO.getId());
	}

	public void deleteLaw(LawDTO law) {
		controller.deleteLaw(law);
	}

	public LawDTO saveLaw(LawDTO law) {
		return controller.saveLaw(law);
	}
	
}
