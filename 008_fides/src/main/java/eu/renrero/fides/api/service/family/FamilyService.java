package eu.renrero.fides.api.service.family;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.api.service.law.LawService;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.persistence.dao.family.CustomFamilyDAO;
import eu.renrero.fides.persistence.dao.family.FamilyDAO;
import eu.renrero.fides.persistence.dao.family.FamilyHmcLawModifierDAO;
import eu.renrero.fides.persistence.dao.family.ItemParamAssocDAO;
import eu.renrero.fides.persistence.dao.family.ItemParamValueDAO;
import eu.renrero.fides.persistence.dao.family.StandardFamilyDAO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.bom.ItemParamValue;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.FamilyHmcLawModifier;
import eu.renrero.fides.persistence.model.family.StandardFamily;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class FamilyService defines the algorithms used to manage {@link StandardFamily}, {@link CustomFamily},
 * {@link ItemParamAssoc} and {@link ItemParamValue} through the associated JPA repositories.
 * <p>
 * Generic persist, merge, delete algorithms are available by extending {@link StdEntityService}
 * </p>
 */
@Service
public class FamilyService extends StdEntityService<Long, Family> {

    @Autowired
    private FamilyDAO familyDAO;

    @Autowired
    private StandardFamilyDAO standardFamilyDAO;

    @Autowired
    private CustomFamilyDAO customFamilyDAO;

    @Autowired
    private ItemParamAssocDAO itemParamAssocDAO;

    @Autowired
    private ItemParamValueDAO itemParamValueDAO;

    @Autowired
    private FamilyHmcLawModifierDAO lawModifierDAO;

    @Autowired
    private LawService lawService;

    @Override
    protected Class<Family> getModelClass() {
        return Family.class;
    }

    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }

    @Override
    public Family save(Family model) {
        // Standard and custom families go through their own repositories so each subtype is stored
        // with its own mapping. saveAndFlush sends the SQL right away, so the returned entity
        // already has its id.
        if (model instanceof StandardFamily standardFamily) {
            return standardFamilyDAO.saveAndFlush(standardFamily);
        } else if (model instanceof CustomFamily customFamily) {
            return customFamilyDAO.saveAndFlush(customFamily);
        } else {
            return super.save(model);
        }
    }

    /**
     * Get all {@link ItemParamValue} by {@link BOMFidesItem}.
     *
     * @param item the {@link BOMFidesItem} to search {@link ItemParamValue} for.
     * @return the list of all found {@link ItemParamValue}.
     */
    public List<ItemParamValue> getAllByFidesItem(BOMFidesItem item) {
        return itemParamValueDAO.findAllByFidesItem(item);
    }

    /**
     * Get all {@link Family} by {@link MacroFamily}.
     *
     * @param macroFamily the {@link MacroFamily} to search {@link Family} for.
     * @return the list of all found {@link Family}.
     */
    public List<Family> getAllBy(MacroFamily macroFamily) {
        // Matches every Family subtype that has this macro family, standard and custom alike.
        return familyDAO.findAll((cb) -> {
            CriteriaQuery<Family> query = cb.createQuery(Family.class);
            Root<Family> root = query.from(Family.class);
            query.where(cb.equal(root.get("macroFamily"), macroFamily));
            query.select(root);
            return query;
        });
    }

    /**
     * Get all {@link StandardFamily} by {@link MacroFamily}.
     *
     * @param macroFamily the {@link MacroFamily} to search {@link StandardFamily} for.
     * @return the list of all found {@link StandardFamily}.
     */
    public List<StandardFamily> getAllStandardFamilyBy(MacroFamily macroFamily) {
        return standardFamilyDAO.findAll((cb) -> {
            CriteriaQuery<StandardFamily> query = cb.createQuery(StandardFamily.class);
            Root<StandardFamily> root = query.from(StandardFamily.class);
            query.where(cb.equal(root.get("macroFamily"), macroFamily));
            query.select(root);
            return query;
        });
    }

    /**
     * Returns a list containing all {@link StandardFamily}.
     *
     * @return the list of {@link StandardFamily} or an empty list if there are no {@link StandardFamily}.
     */
    public List<StandardFamily> getAllStandardFamilies() {
        return standardFamilyDAO.findAll();
    }

    /**
     * Returns the {@link StandardFamily} having the specified code.
     *
     * @param familyCode the code to look for.
     * @return the {@link StandardFamily} with the given code.
     */
    public StandardFamily getStandardFamilyByCode(String familyCode) {
        return standardFamilyDAO.findByCode(familyCode);
    }

    /**
     * Get all {@link CustomFamily} by {@link Document}.
     *
     * @param document the {@link Document} to search {@link CustomFamily} for.
     * @return the list of all found {@link CustomFamily}.
     */
    public List<CustomFamily> getAllCustomFamiliesByDocument(Document document) {
        return customFamilyDAO.findAllByDocument(document);
    }

    /**
     * Returns a list containing all {@link CustomFamily} in the given IDs.
     *
     * @param familyIds the IDs of the {@link CustomFamily}
     * @return the list of {@link CustomFamily} or an empty list if none matched.
     */
    public List<CustomFamily> getAllCustomFamiliesByIds(List<Long> familyIds) {
        // A null or empty id list returns a new empty list without running a query.
        if (familyIds != null && !familyIds.isEmpty()) {
            return customFamilyDAO.findAllById(familyIds);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Save a new {@link CustomFamily} to the database and retrieve {@link ItemParamAssoc} and {@link Law}s from the standard family.<br>
     * @param customFamily the {@link CustomFamily} to save.
     * @return the saved instance.
     */
    public CustomFamily saveNewCustomFamily(CustomFamily customFamily) {
        CustomFamily family;

        // Only a new custom family gets copies of the standard family's settings, parameter
        // associations, laws and law modifiers. An existing one is saved as it is.
        if (customFamily.getId() == null) {
            // The standard family code must resolve to an existing standard family. Its fields are
            // read below without a null check.
            StandardFamily standardFamily = getStandardFamilyByCode(customFamily.getStandardFamilyCode());

            customFamily.setCSensibility(standardFamily.getCSensibility());
            customFamily.setPiPlacementForm(standardFamily.getPiPlacementForm());
            customFamily.setPiPMForm(standardFamily.getPiPMForm());
            customFamily.setPiItemForm(standardFamily.getPiItemForm());
            customFamily.setPiItemType(standardFamily.getPiItemType());

            // Saved before any copying so the family has an id. The copied associations and law
            // DTOs (familyId) point to it.
            family = customFamilyDAO.save(customFamily);
            List<ItemParamAssoc> itemParamAssocs = getAllParamsBy(standardFamily);
            List<ItemParamAssoc> itemParamAssocsToSave = new ArrayList<>();
            
            for (ItemParamAssoc itemParamAssoc : itemParamAssocs) {
                // Fresh instances are built so the standard family's own association rows are
                // never moved to the custom family.
                ItemParamAssoc itemParamAssocToSave = new ItemParamAssoc(itemParamAssoc);
                itemParamAssocToSave.setFamily(family);
                itemParamAssocsToSave.add(itemParamAssocToSave);
            }
            // For a family saved just above there are no old associations, so this only inserts
            // the copies.
            saveItemParamAssocs(family, itemParamAssocsToSave);
            
            // Get all laws from the standard family and link it to the new custom one
            List<Law> laws = lawService.getAllByFamilyId(standardFamily.getId());
            
            for (Law law : laws) {
                // The law goes through a DTO and comes back as a new entity. Clearing the id makes
                // the save insert a row instead of overwriting the standard law.
                LawDTO lawDTOCopy = StdMapperManager.getMapper(Law.class, LawDTO.class).map(law);
                lawDTOCopy.setId(null);
                lawDTOCopy.setFamilyId(family.getId());
                lawService.save(StdMapperManager.getMapper(LawDTO.class, Law.class).map(lawDTOCopy));
            }
            
            // Must come after the law copy. initLawModifiers reads the custom family's laws by id
            // and only gives modifiers to laws it finds there.
            initLawModifiers(standardFamily, family);
            
        } else {
            family = customFamilyDAO.save(customFamily);
        }
        return family;
    }

    /**
     * Save the {@link CustomFamily}.
     *
     * @param family the instance to save.
     * @return the saved instance.
     */
    public CustomFamily saveCustomFamily(CustomFamily family) {
        // Read before saving, because the save gives a new family its id.
        boolean isNew = family.getId() == null;
        CustomFamily savedFamily = customFamilyDAO.save(family);
        // Init law modifiers
        if (isNew) {
            StandardFamily standardFamily = getStandardFamilyByCode(family.getStandardFamilyCode());
            // Copies modifiers only onto laws already linked to the saved family. Laws are not
            // copied here, unlike in saveNewCustomFamily.
            initLawModifiers(standardFamily, savedFamily);
        }
        return savedFamily;
    }


    /**
     * Delete the {@link CustomFamily}.
     *
     * @param family the instance to delete.
     */
    public void deleteCustomFamily(CustomFamily family) {
        // Delete Params
        List<ItemParamAssoc> items = getAllParamsBy(family);
        // Parameter associations and laws are removed before the family, so no remaining row still
        // points to it when it is deleted.
        deleteAllItemsParamAssoc(items);
        List<Law> laws = lawService.getAllByFamilyId(family.getId());
        lawService.deleteAll(laws);
        delete(family);
    }

    /**
     * Copy the specified {@link CustomFamily} list to the given {@link Document}.<br>
     * Duplicate all associated {@link ItemParamAssoc} and {@link Law}.
     *
     * @param document the {@link Document} to copy {@link CustomFamily} to.
     * @param families the list of {@link CustomFamily} to be copied.
     */
    public void copyCustomFamilies(Document document, List<CustomFamily> families) {
        // The prefix is read once and put in front of every copied family's name.
        String copyPrefix = StdSpringUtil.getProperty("std.cp.alias");
        for (CustomFamily family : families) {
            CustomFamily copyFamily = new CustomFamily(family);
            copyFamily.setName(copyPrefix + copyFamily.getName());
            copyFamily.setDocument(document);
            // Flushed so the copy has an id before associations and laws are attached to it, and
            // before initLawModifiers looks up laws by that id.
            copyFamily = customFamilyDAO.saveAndFlush(copyFamily);
            
            // Copy all ItemParamAssoc
            List<ItemParamAssoc> paramAssocs = getAllParamsBy(family);
            for (ItemParamAssoc paramAssoc : paramAssocs) {
                ItemParamAssoc copyParamAssoc = new ItemParamAssoc(paramAssoc);
                // The copied association is moved onto the new family so the source family keeps
                // its own rows.
                copyParamAssoc.setFamily(copyFamily);
                itemParamAssocDAO.save(copyParamAssoc);
            }
            
            // Copy all Laws
            List<Law> laws = lawService.getAllByFamilyId(family.getId());
            for (Law law : laws) {
                Law copyLaw = law.copy();
                copyLaw.setFamily(copyFamily);
                lawService.save(copyLaw);
            }
            
            // Init Law Modifiers (copy it from the standard family)
            StandardFamily standardFamily = getStandardFamilyByCode(copyFamily.getStandardFamilyCode());
            initLawModifiers(standardFamily, copyFamily);
        }
    }


    /**
     * Save the {@link ItemParamAssoc} to the database.
     *
     * @param itemParamAssoc the {@link ItemParamAssoc} to save.
     * @return the saved instance.
     */
    public ItemParamAssoc saveParam(ItemParamAssoc itemParamAssoc) {
        return itemParamAssocDAO.saveAndFlush(itemParamAssoc);
    }

    /**
     * Save all {@link ItemParamAssoc} of the {@link Family} to the database, deleting the old ones no longer present.
     *
     * @param family    the {@link Family} owning the items.
     * @param gridItems the {@link ItemParamAssoc} to save.
     * @return the saved list.
     */
    public List<ItemParamAssoc> saveItemParamAssocs(Family family, List<ItemParamAssoc> gridItems) {
        // Get all old items and delete if necessary
        List<ItemParamAssoc> oldItems = getAllParamsBy(family);
        List<ItemParamAssoc> itemsToDelete = new ArrayList<>();

        // An old association is kept when equals matches any incoming item; every other one is
        // deleted. This compares each old item with each incoming one, so cost grows with both
        // list sizes. An empty gridItems deletes all of the family's associations.
        for (ItemParamAssoc oldItem : oldItems) {
            boolean hasToDelete = true;
            for (ItemParamAssoc gridItem : gridItems) {
                if (oldItem.equals(gridItem)) {
                    hasToDelete = false;
                    break;
                }
            }

            if (hasToDelete) {
                itemsToDelete.add(oldItem);
            }
        }

        // save
        itemParamAssocDAO.deleteAll(itemsToDelete);

        // Every item is linked to the family here, so callers do not have to set it.
        for (ItemParamAssoc item : gridItems) {
            item.setFamily(family);
        }

        return itemParamAssocDAO.saveAllAndFlush(gridItems);
    }


    /**
     * Get all {@link ItemParamAssoc}.
     *
     * @return the list of all found {@link ItemParamAssoc}.
     */
    public List<ItemParamAssoc> getAllParams() {
        return itemParamAssocDAO.findAll();
    }

    /**
     * Get all {@link ItemParamAssoc} by {@link Family}.
     *
     * @param family the {@link Family} to search {@link ItemParamAssoc} for.
     * @return the list of all found {@link ItemParamAssoc}.
     */
    public List<ItemParamAssoc> getAllParamsBy(Family family) {
        return itemParamAssocDAO.findAll((cb) -> {
            CriteriaQuery<ItemParamAssoc> query = cb.createQuery(ItemParamAssoc.class);
            Root<ItemParamAssoc> root = query.from(ItemParamAssoc.class);
            query.where(cb.equal(root.get("family"), family));
            // Sorted by paramIndex, so associations come back, and are copied, in grid order.
            query.orderBy(cb.asc(root.get("paramIndex")));
            query.select(root);
            return query;
        });
    }

    /**
     * Delete the {@link List} of {@link ItemParamAssoc}.
     *
     * @param items the list to delete.
     */
    public void deleteAllItemsParamAssoc(List<ItemParamAssoc> items) {
        itemParamAssocDAO.deleteAll(items);
    }

    /**
     * Get the {@link ItemParamValue} by {@link BOMFidesItem}, {@link ItemParamAssoc}, {@link FidesParam} and {@link MPPhase}.
     *
     * @param fidesItem the 'FidesItem' to search ItemParamValue for .
     * @param family    the Family to look for.
     * @param param     the FidesParam to look for.
     * @param phase     the phase to look for.
     * @return {@link ItemParamValue} if found, null otherwise.
     */
    public ItemParamValue getParamValuesBy(BOMFidesItem fidesItem, Family family, FidesParam param, MPPhase phase) {

        List<ItemParamValue> items = itemParamValueDAO.findAll((cb) -> {

                CriteriaQuery<ItemParamValue> query = cb.createQuery(ItemParamValue.class);
                Root<ItemParamValue> itemParamValue = query.from(ItemParamValue.class);
                From<?, ?> itemParamAssoc = StdHibernateUtil.setupJoin(query, itemParamValue, "paramAssoc", ItemParamAssoc.class, false);

                Predicate predicatePhase;
                // An equality test never matches a NULL column. A null phase is therefore turned
                // into IS NULL, which selects the values that have no phase.
                if (phase == null) {
                    predicatePhase = cb.isNull(itemParamValue.get("phase"));
                } else {
                    predicatePhase = cb.equal(itemParamValue.get("phase"), phase);
                }

                query.where(cb.and(
                        cb.equal(itemParamValue.get("fidesItem"), fidesItem),
                        cb.equal(itemParamAssoc.get("family"), family),
                        cb.equal(itemParamAssoc.get("param"), param),
                        predicatePhase
                ));

                query.select(itemParamValue);
                return query;
            }
        );

        // If several rows match, only the first is returned. No order is set, so which one that is
        // depends on the database.
        if (!items.isEmpty()) {
            return items.get(0);
        }
        return null;
    }

    /**
     * Get the {@link ItemParamValue} by {@link BOMFidesItem}, {@link ItemParamAssoc}.
     *
     * @param fidesItem the 'FidesItem' to search ItemParamValue for .
     * @param family    the Family to look for.
     * @return {@link ItemParamValue}'s list.
     */
    public List<ItemParamValue> getAllParamValuesBy(BOMFidesItem fidesItem, Family family) {

        return itemParamValueDAO.findAll((cb) -> {

            CriteriaQuery<ItemParamValue> query = cb.createQuery(ItemParamValue.class);

            Root<ItemParamValue> itemParamValue = query.from(ItemParamValue.class);
            From<?, ?> itemParamAssoc = StdHibernateUtil.setupJoin(query, itemParamValue, "paramAssoc", ItemParamAssoc.class, false);

            query.where(cb.and(
                    cb.equal(itemParamValue.get("fidesItem"), fidesItem),
                    cb.equal(itemParamAssoc.get("family"), family)
            ));

            query.select(itemParamValue);
            return query;
        });
    }

    /**
     * Get all {@link ItemParamValue} applying to the given 'BOMFidesItem's.
     *
     * @param fidesItemIds the reference 'BOMFidesItem's
     * @return {@link ItemParamValue}'s list.
     */
    public List<ItemParamValue> getAllParamValuesBy(List<BOMFidesItem> fidesItemIds) {
        return itemParamValueDAO.findAll((cb) -> {
            CriteriaQuery<ItemParamValue> query = cb.createQuery(ItemParamValue.class);
            Root<ItemParamValue> root = query.from(ItemParamValue.class);

            CriteriaBuilder.In<BOMFidesItem> in = cb.in(root.get("fidesItem"));

            for (BOMFidesItem fidesParamId : fidesItemIds) {
                in.value(fidesParamId);
            }

            query.where(in);
            query.select(root);
            return query;
        });
    }

    /**
     * Save the {@link ItemParamValue} to the database.
     *
     * @param fidesItem   The reference 'BOMFidesItem'.
     * @param paramValues The instances to save.
     */
    public void saveParamValues(BOMFidesItem fidesItem, List<ItemParamValue> paramValues) {
        Family family = fidesItem.getFamily();
        // An item with no family gets nothing saved or deleted.
        if (family != null) {

            for (ItemParamValue paramValue : paramValues) {
                // Every incoming value is bound to this item before it is compared with and saved
                // over the stored ones.
                paramValue.setFidesItem(fidesItem);
            }

            // Get all old paramValues and delete if necessary
            List<ItemParamValue> oldParamValues = getAllParamValuesBy(fidesItem, family);
            List<ItemParamValue> paramValuesToDelete = new ArrayList<>();

            // Stored values with no equal incoming value are collected for deletion after the
            // saves.
            for (ItemParamValue oldParamValue : oldParamValues) {
                boolean hasToDelete = true;
                for (ItemParamValue paramValue : paramValues) {
                    if (oldParamValue.equals(paramValue)) {
                        hasToDelete = false;
                        break;
                    }
                }

                if (hasToDelete) {
                    paramValuesToDelete.add(oldParamValue);
                }
            }

            // save
            for (ItemParamValue paramValue : paramValues) {
                // An incoming value equal to a stored one takes over the stored id. The save then
                // updates that row instead of inserting a duplicate.
                for (ItemParamValue oldParamValue : oldParamValues) {
                    if (oldParamValue.equals(paramValue)) {
                        paramValue.setId(oldParamValue.getId());
                        break;
                    }
                }
                itemParamValueDAO.saveAndFlush(paramValue);
            }

            // Deleted last, after every incoming value is saved and flushed.
            itemParamValueDAO.deleteAll(paramValuesToDelete);
        }
    }

    /**
     * Save the {@link ItemParamValue} to the database.
     *
     * @param paramValue The instance to save.
     * @return The saved instance
     */
    public ItemParamValue saveParamValue(ItemParamValue paramValue) {
        return itemParamValueDAO.save(paramValue);
    }

    /**
     * Delete the {@link ItemParamValue} list from the database.
     *
     * @param paramValueList The List of 'paramValue' to delete
     */
    public void deleteParamValues(List<ItemParamValue> paramValueList) {
        itemParamValueDAO.deleteAll(paramValueList);
    }

    /**
     * Get all {@link FamilyHmcLawModifier}.
     *
     * @return the list of all found {@link FamilyHmcLawModifier}.
     */
    public List<FamilyHmcLawModifier> getAllLawModifiers() {
        return lawModifierDAO.findAll();
    }


    public List<FamilyHmcLawModifier> getAllLawModifiersByLaw(Law law) {
        return lawModifierDAO.findAllByLaw(law);
    }


    public List<FamilyHmcLawModifier> getAllLawModifiersByFamily(Family family) {
        return lawModifierDAO.findAll((cb) -> {
            CriteriaQuery<FamilyHmcLawModifier> query = cb.createQuery(FamilyHmcLawModifier.class);
            Root<FamilyHmcLawModifier> root = query.from(FamilyHmcLawModifier.class);
            // The join lets the filter use the owning law's family. Modifiers are found through
            // their law, not by a family field of their own.
            From<?, ?> law = StdHibernateUtil.setupJoin(query, root, "law", Law.class, true);
            query.where(cb.equal(law.get("family"), family));
            query.select(root);
            return query;
        });
    }

    /**
     * Save the {@link FamilyHmcLawModifier} to the database.
     *
     * @param lawModifier the {@link FamilyHmcLawModifier} to save.
     * @return the saved instance.
     */
    public FamilyHmcLawModifier saveLawModifier(FamilyHmcLawModifier lawModifier) {
        return lawModifierDAO.saveAndFlush(lawModifier);
    }
    
    /**
     * Init Law Modifiers when saving a {@link CustomFamily}
     * @param standardFamily the standard {@link StandardFamily} to retrieve law modifiers.
     * @param customFamily the new {@link CustomFamily} to retrieve law modifiers.
     */
    private void initLawModifiers(StandardFamily standardFamily, CustomFamily customFamily) {
        
        // Standard modifiers are keyed by law name key, type and class. A custom law gets the
        // modifiers of the standard law with the same key.
        Map<LawKey, List<FamilyHmcLawModifier>> lawsModifiers = new HashMap<>();
        
        // Get all laws from the standard family and init law modifiers
        List<Law> standardLaws = lawService.getAllByFamilyId(standardFamily.getId());
        
        for (Law standardLaw : standardLaws) {
            LawKey lawKey = new LawKey(standardLaw.getLawNameKey(), standardLaw.getLawType(), standardLaw.getLawClass());
            List<FamilyHmcLawModifier> lawModifiers = getAllLawModifiersByLaw(standardLaw);
            
            // If two standard laws share a key, the one read later replaces the earlier one's
            // modifiers.
            lawsModifiers.put(lawKey, lawModifiers);
        }
        
        // Get all laws from the custom family and update law modifiers
        List<Law> customLaws = lawService.getAllByFamilyId(customFamily.getId());
        
        for (Law customLaw : customLaws) {
            
            LawKey lawKey = new LawKey(customLaw.getLawNameKey(), customLaw.getLawType(), customLaw.getLawClass());
            List<FamilyHmcLawModifier> sourceLawModifiers = lawsModifiers.get(lawKey);
            
            // A custom law with no matching standard law gets no modifiers.
            if (sourceLawModifiers != null) {
                for (FamilyHmcLawModifier sourceLawModifier : sourceLawModifiers) {
                    // A new modifier is built for each copy, so the standard law's modifiers stay
                    // attached to it. Each copy is flushed on its own save.
                    FamilyHmcLawModifier copy = new FamilyHmcLawModifier();
                    copy.setCondition(sourceLawModifier.getCondition());
                    copy.setLaw(customLaw);
                    copy.setLawParamName(sourceLawModifier.getLawParamName());
                    copy.setLawParamValue(sourceLawModifier.getLawParamValue());
                    
                    saveLawModifier(copy);
                }
            }
        }
    }

}
