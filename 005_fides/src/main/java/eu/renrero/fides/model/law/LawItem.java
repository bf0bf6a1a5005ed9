/*
 * A LawDTO that stands for a custom law and can point to the specific law it was built from
 * (associatedLaw). Its key setters change the current LawKey in place. Both the LawDTO constructor
 * and copy() hand over the existing LawKey object, so key changes made through one holder show in
 * every other holder of that key.
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.family.FamilyDTO;

public class LawItem extends LawDTO {

    private LawDTO associatedLaw;

    /**
     * Starts with a key of class ARRHENIUS and isCustom true; lambda0 and familyId stay null.
     */
    public LawItem() {
        super(LawClass.ARRHENIUS);
        setIsCustom(true);
    }

    /**
     * Throws NullPointerException if familyDTO is null; lambda0 defaults to "1".
     */
    public LawItem(FamilyDTO familyDTO) {
        super(LawClass.ARRHENIUS);
        setFamilyId(familyDTO.getId());
        setIsCustom(true);
        setLambda0(FidesExpression.of("1"));
    }

    /**
     * Uses the no-argument base constructor, so lawKey becomes the source's own LawKey object, or
     * null if the source has none.
     */
    public LawItem(LawDTO lawDTO) {
        setLawKey(lawDTO.getLawKey());
        setIsCustom(true);
        setFamilyId(lawDTO.getFamilyId());
        setLambda0(lawDTO.getLambda0());
        associatedLaw = lawDTO;
    }

    public String getEntityKey() {
        return "law";
    }

    @Override
    public String getLawName() {
        return getLawKey().getLawNameKey();
    }

    @Override
    public LawType getLawType() {
        return getLawKey().getLawType();
    }

    @Override
    public LawClass getLawClass() {
        return getLawKey().getLawClass();
    }

    @Override
    public void setLawType(LawType lawType) {
        // Same effect as the base setter: the key is changed in place, and storing it back puts
        // the same object in place.
        LawKey currentLawKey = getLawKey();
        currentLawKey.setLawType(lawType);
        setLawKey(currentLawKey);
    }

    @Override
    public void setLawClass(LawClass lawClass) {
        LawKey currentLawKey = getLawKey();
        currentLawKey.setLawClass(lawClass);
        setLawKey(currentLawKey);
    }

    @Override
    public void setLawName(String lawName) {
        LawKey currentLawKey = getLawKey();
        currentLawKey.setLawNameKey(lawName);
        setLawKey(currentLawKey);
    }

    @Override
    public LawItem copy() {
        // The copy takes this item's LawKey object itself, so the name, class and type setters
        // below write back values the shared key already holds. associatedLaw is not carried over
        // and stays null in the copy.
        LawItem copy = new LawItem();

        copy.setLambda0(getLambda0());
        copy.setLawKey(getLawKey());
        copy.setLawName(getLawName());
        copy.setFamilyId(getFamilyId());
        copy.setIsCustom(getIsCustom());
        copy.setLawClass(getLawClass());
        copy.setLawType(getLawType());
        copy.setAdditionalFields(getAdditionalFields());

        return copy;
    }

    public LawDTO getAssociatedLaw() {
        return associatedLaw;
    }
}
