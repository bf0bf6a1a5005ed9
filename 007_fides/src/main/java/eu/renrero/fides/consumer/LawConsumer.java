/*
 * Declares the laws of a family: listing those tied to a given family, saving one and returning
 * the saved DTO, and deleting one.
 */
package eu.renrero.fides.consumer;

import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.law.LawDTO;

import java.util.List;

public interface LawConsumer {

	public static final String BEAN_NAME = "lawConsumer";

	public List<LawDTO> getAllLawsByFamilyId(FamilyDTO family) throws StdApplException;

	public void deleteLaw(LawDTO law) throws StdApplException;

	public LawDTO saveLaw(LawDTO law) throws StdApplException;
}
