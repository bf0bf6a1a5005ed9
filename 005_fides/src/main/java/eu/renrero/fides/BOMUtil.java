/*
 * Creates and configures items in a reliability bill-of-materials tree that sits under a product.
 * getNewInstance builds a child item and links it to its parent product and parent item. When the
 * parent is itself an item, it pulls values down through setupInheritedValues and the per-field
 * setup methods. getAvailableChildrenTypes and isChildrenAllowed decide what may be added under an
 * item, while getAvailableMacroFamily and filterAvailableFamilies narrow the family choices for an
 * item type. isChildrenAllowed relies on getItemDisplayMode, which ranks provided lambda over
 * computed lambda over container. The methods keep no state of their own and work by mutating the
 * DTOs passed in.
 */
package eu.renrero.fides;

import eu.renrero.fides.constants.BOMFidesItemDisplayMode;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.pi.PiDTO;

import java.util.ArrayList;
import java.util.List;

public class BOMUtil {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private BOMUtil() {
    }

    public static BOMFidesItemDTO getNewInstance(BOMFidesItemType type, BOMItemDTO parentItem) {
        BOMFidesItemDTO bomFidesItem = new BOMFidesItemDTO();
        bomFidesItem.setType(type);
        // The flag starts true only for hybrid and cavity types; a child of an item also picks up
        // the parent's flag below.
        Boolean inHMC = type.equals(BOMFidesItemType.HYBRID_MCM) || type.equals(BOMFidesItemType.CAVITY);
        // A product parent sets only the product id: no parent item id is set, no values are
        // inherited and no display path is built.
        if (parentItem instanceof ProductDTO parentProduct) {
            bomFidesItem.setParentProductId(parentProduct.getId());
        } else if (parentItem instanceof BOMFidesItemDTO parentFidesItem) {
            bomFidesItem.setParentProductId(parentFidesItem.getParentProductId());
            bomFidesItem.setParentItemId(parentFidesItem.getId());
            inHMC = inHMC || parentFidesItem.getIsInHmc();
            bomFidesItem.setIsInHmc(inHMC);
            // This call also marks the parent as having children and rebuilds isInHmc, counting
            // only HYBRID_MCM plus the parent's flag.
            setupInheritedValues(bomFidesItem, parentFidesItem);
        }
        // Runs after setupInheritedValues so that CAVITY still counts. For example, a CAVITY under
        // an item whose flag is false is set to false inside that call and restored to true here.
        bomFidesItem.setIsInHmc(inHMC);
        // Presets the macro family only for types that getAvailableMacroFamily gives a single
        // choice; SUB_ASSEMBLY, COMPONENT and the container types stay unset.
        switch (type) {
            case COTS:
            case FUNCTION:
                bomFidesItem.setMacroFamily(MacroFamily.COTS);
                break;
            case PART_COUNT:
            case PART:
                bomFidesItem.setMacroFamily(MacroFamily.PARTS);
                break;
            case KEYBOARD:
            case KEYBOARD_COMPONENT:
                bomFidesItem.setMacroFamily(MacroFamily.MISC);
                break;
            case HYBRID_MCM:
            case CAVITY:
                bomFidesItem.setMacroFamily(MacroFamily.HB_MC);
                break;
            default:
                break;
        }
        return bomFidesItem;
    }

    public static void setupInheritedValues(BOMFidesItemDTO dto, BOMFidesItemDTO parentItem) {
        // The path is the parent's own path plus "/" and the parent's name. For example, a parent
        // named "Board" with path "/Eq" gives "/Eq/Board", and a parent with no path gives
        // "/Board". Without a parent the path is the empty string.
        String parentDisplayPath = "";
        if (parentItem != null) {
            // Side effect on the parent: it is flagged as having children as soon as any child is
            // set up under it.
            parentItem.setHasChildren(true);
            if (parentItem.getParentDisplayPath() != null) {
                parentDisplayPath += parentItem.getParentDisplayPath();
            }
            parentDisplayPath += "/" + setupCode(parentItem);
        }
        dto.setParentDisplayPath(parentDisplayPath);
        // Recomputed from the dto's own type and the parent's flag. A value set earlier, such as
        // the CAVITY case in getNewInstance, is overwritten here.
        boolean inHMC = dto.getType().equals(BOMFidesItemType.HYBRID_MCM);
        if (parentItem != null) {
            // Inheritance only fills gaps: a value already set on the child is never replaced by
            // the parent's.
            if (dto.getMissionProfile() == null) {
                setupMPInheritedValue(dto, parentItem);
            }
            if (dto.getPiProcess() == null) {
                setupPiProcessInheritedValue(dto, parentItem);
            }
            if (dto.getPiProcessHMC() == null && parentItem.getPiProcessHMC() != null) {
                setupPiProcessHMCInheritedValue(dto, parentItem);
            }
            if (dto.getPiRuggedising() == null && parentItem.getPiRuggedising() != null) {
                setupPiRuggedisingInheritedValue(dto, parentItem);
            }
            if (dto.getPiLF() == null && parentItem.getPiLF() != null) {
                setupPiLFInheritedValue(dto, parentItem);
            }
            inHMC = inHMC || parentItem.getIsInHmc();
        }
        dto.setIsInHmc(inHMC);
    }

    public static void setupMPInheritedValue(BOMFidesItemDTO dto, BOMFidesItemDTO parentItem) {
        if (parentItem != null && parentItem.getMissionProfile() != null) {
            // The mission profile is assigned by reference, so child and parent hold the same
            // object. The Pi values below are instead wrapped in a new PiDTO each.
            dto.setMissionProfile(parentItem.getMissionProfile());
            // Records that the value came from the parent rather than being set on the item
            // itself.
            dto.setInheritedMissionProfile(true);
        }
    }

    public static void setupPiProcessInheritedValue(BOMFidesItemDTO dto, BOMFidesItemDTO parentItem) {
        if (parentItem != null && parentItem.getPiProcess() != null) {
            dto.setPiProcess(new PiDTO(parentItem.getPiProcess()));
            dto.setInheritedPiProcess(true);
        }
    }

    public static void setupPiProcessHMCInheritedValue(BOMFidesItemDTO dto, BOMFidesItemDTO parentItem) {
        if (parentItem != null && parentItem.getPiProcessHMC() != null) {
            dto.setPiProcessHMC(new PiDTO(parentItem.getPiProcessHMC()));
            dto.setInheritedPiProcessHMC(true);
        }
    }

    public static void setupPiRuggedisingInheritedValue(BOMFidesItemDTO dto, BOMFidesItemDTO parentItem) {
        if (parentItem != null && parentItem.getPiRuggedising() != null) {
            dto.setPiRuggedising(new PiDTO(parentItem.getPiRuggedising()));
            dto.setInheritedPiRuggedising(true);
        }
    }

    public static void setupPiLFInheritedValue(BOMFidesItemDTO dto, BOMFidesItemDTO parentItem) {
        if (parentItem != null && parentItem.getPiLF() != null) {
            dto.setPiLF(new PiDTO(parentItem.getPiLF()));
            dto.setInheritedPiLF(true);
        }
    }

    /**
     * The parent's name is used as the path segment exactly as it is, with no formatting.
     */
    private static String setupCode(BOMFidesItemDTO model) {
        return model.getName();
    }

    /**
     * Strips newlines, turns spaces and slashes into underscores and lowercases the result. For
     * example, "Power Supply/A" becomes "power_supply_a". Null yields "".
     */
    private static String formatToCode(String s) {
        if (s != null) {
            s = s.replace("\n", "");
            s = s.replace(" ", "_");
            s = s.replace("/", "_");
            return s.toLowerCase();
        } else {
            return "";
        }
    }

    /**
     * Encodes the allowed parent-to-child structure. A product accepts seven top-level types.
     * Types falling into the default branch, a null parent or any other BOMItemDTO kind yield an
     * empty list, which isChildrenAllowed treats as a leaf.
     */
    public static List<BOMFidesItemType> getAvailableChildrenTypes(BOMItemDTO parentItem) {
        List<BOMFidesItemType> availableChildrenTypes = new ArrayList<>();
        if (parentItem instanceof ProductDTO) {
            availableChildrenTypes.add(BOMFidesItemType.SYSTEM);
            availableChildrenTypes.add(BOMFidesItemType.SUB_SYSTEM);
            availableChildrenTypes.add(BOMFidesItemType.EQUIPMENT);
            availableChildrenTypes.add(BOMFidesItemType.SUB_ASSEMBLY);
            availableChildrenTypes.add(BOMFidesItemType.COTS);
            availableChildrenTypes.add(BOMFidesItemType.PART_COUNT);
            availableChildrenTypes.add(BOMFidesItemType.HYBRID_MCM);
        } else if (parentItem instanceof BOMFidesItemDTO parentFidesItem) {
            BOMFidesItemType itemType = parentFidesItem.getType();
            switch (itemType) {
                case HYBRID_MCM:
                    availableChildrenTypes.add(BOMFidesItemType.CAVITY);
                    break;
                case CAVITY:
                    availableChildrenTypes.add(BOMFidesItemType.COMPONENT);
                    availableChildrenTypes.add(BOMFidesItemType.KEYBOARD);
                    availableChildrenTypes.add(BOMFidesItemType.SUB_ASSEMBLY);
                    availableChildrenTypes.add(BOMFidesItemType.COTS);
                    availableChildrenTypes.add(BOMFidesItemType.PART_COUNT);
                    break;
                case SYSTEM:
                    availableChildrenTypes.add(BOMFidesItemType.SUB_SYSTEM);
                    break;
                case SUB_SYSTEM:
                    availableChildrenTypes.add(BOMFidesItemType.EQUIPMENT);
                    break;
                case EQUIPMENT:
                    availableChildrenTypes.add(BOMFidesItemType.SUB_ASSEMBLY);
                    availableChildrenTypes.add(BOMFidesItemType.COTS);
                    availableChildrenTypes.add(BOMFidesItemType.PART_COUNT);
                    availableChildrenTypes.add(BOMFidesItemType.HYBRID_MCM);
                    break;
                case SUB_ASSEMBLY:
                    availableChildrenTypes.add(BOMFidesItemType.COMPONENT);
                    availableChildrenTypes.add(BOMFidesItemType.KEYBOARD);
                    availableChildrenTypes.add(BOMFidesItemType.SUB_ASSEMBLY);
                    availableChildrenTypes.add(BOMFidesItemType.COTS);
                    availableChildrenTypes.add(BOMFidesItemType.PART_COUNT);
                    availableChildrenTypes.add(BOMFidesItemType.HYBRID_MCM);
                    break;
                case COTS:
                    availableChildrenTypes.add(BOMFidesItemType.FUNCTION);
                    break;
                case PART_COUNT:
                    availableChildrenTypes.add(BOMFidesItemType.PART);
                    break;
                case KEYBOARD:
                    availableChildrenTypes.add(BOMFidesItemType.KEYBOARD_COMPONENT);
                    break;
                default:
                    break;
            }
        }
        return availableChildrenTypes;
    }

    /**
     * SUB_ASSEMBLY and COMPONENT offer three families, plus HB_MC only inside a hybrid. The
     * single-entry cases match the preset in getNewInstance. Any other type gets an empty list.
     */
    public static List<MacroFamily> getAvailableMacroFamily(BOMFidesItemType type, boolean inHMC) {
        List<MacroFamily> macroFamilies = new ArrayList<>();

        switch (type) {
            case SUB_ASSEMBLY:
            case COMPONENT:
                macroFamilies.add(MacroFamily.ELEC);
                macroFamilies.add(MacroFamily.MW_RF);
                macroFamilies.add(MacroFamily.MISC);
                if (inHMC) {
                    macroFamilies.add(MacroFamily.HB_MC);
                }
                break;
            case PART_COUNT:
            case PART:
                macroFamilies.add(MacroFamily.PARTS);
                break;
            case COTS:
            case FUNCTION:
                macroFamilies.add(MacroFamily.COTS);
                break;
            case KEYBOARD:
            case KEYBOARD_COMPONENT:
                macroFamilies.add(MacroFamily.MISC);
                break;
            case HYBRID_MCM:
            case CAVITY:
                macroFamilies.add(MacroFamily.HB_MC);
                break;
            default:
                break;
        }

        return macroFamilies;
    }

    /**
     * Families that are not StandardFamilyDTO always pass. For a macro family other than MISC or
     * HB_MC, every family passes, with no check against the macro family itself. The stream result
     * is copied into an ArrayList because Stream.toList returns an unmodifiable list.
     */
    public static List<FamilyDTO> filterAvailableFamilies(MacroFamily macroFamily, BOMFidesItemType bomItemType, List<FamilyDTO> families) {
        return new ArrayList<>(families.stream().filter(family -> {
            if (family instanceof StandardFamilyDTO standardFamily) {
                // Keyboard codes are reserved for keyboard types. KEYBOARD keeps only "misc_ke",
                // KEYBOARD_COMPONENT keeps "misc_ke_kb" and "misc_ke_bd", and every other type
                // keeps all codes except those three.
                if (MacroFamily.MISC.equals(macroFamily)) {
                    if (BOMFidesItemType.KEYBOARD.equals(bomItemType)) {
                        return standardFamily.getCode().equals("misc_ke");
                    } else if (BOMFidesItemType.KEYBOARD_COMPONENT.equals(bomItemType)) {
                        return standardFamily.getCode().equals("misc_ke_kb") || standardFamily.getCode().equals("misc_ke_bd");
                    } else {
                        return !standardFamily.getCode().equals("misc_ke") && !standardFamily.getCode().equals("misc_ke_kb") && !standardFamily.getCode().equals("misc_ke_bd");

                    }
                } else if (MacroFamily.HB_MC.equals(macroFamily)) {
                    if (BOMFidesItemType.HYBRID_MCM.equals(bomItemType)) {
                        return standardFamily.getCode().equals("hmc_hmc");
                    } else if (BOMFidesItemType.CAVITY.equals(bomItemType)) {
                        return standardFamily.getCode().equals("hmc_ca");
                    } else {
                        return !standardFamily.getCode().equals("hmc_hmc") && !standardFamily.getCode().equals("hmc_ca");

                    }
                }
            }
            return true;
        }).toList());
    }

    /**
     * A product always accepts children; null or any other BOMItemDTO kind never does.
     */
    public static boolean isChildrenAllowed(BOMItemDTO parentItem) {
        if (parentItem == null) {
            return false;
        }

        if (parentItem instanceof ProductDTO) {
            return true;
        }
        if (parentItem instanceof BOMFidesItemDTO parentFidesItem) {
            boolean isChildrenAllowed = parentFidesItem.getType().isChildrenAllowed();
            // An item counts as a leaf when the type table in getAvailableChildrenTypes lists no
            // child types for it.
            boolean isLeafItem = BOMUtil.getAvailableChildrenTypes(parentItem).isEmpty();
            // Consider a non-leaf item whose type flag is false, with no provided lambda and a
            // family set on a type that defines a computed lambda. Its display mode is
            // COMPUTED_LAMBDA, so children are refused.
            boolean hasProvidedLambda = hasProvidedLambda(parentFidesItem);
            boolean hasComputedLambda = hasComputedLambda(parentFidesItem);
            // A provided lambda always blocks children; otherwise the type allows them, or the item is a non-leaf without computed lambda
            return !hasProvidedLambda && (isChildrenAllowed || (!isLeafItem && !hasComputedLambda));
        }
        return false;
    }

    public static boolean hasProvidedLambda(BOMFidesItemDTO fidesItem) {
        if (fidesItem != null) {
            return fidesItem.getProvidedLambda() != null;
        }
        return false;
    }

    /**
     * True only when getItemDisplayMode resolves to COMPUTED_LAMBDA; a null item or a null mode
     * gives false.
     */
    public static boolean hasComputedLambda(BOMFidesItemDTO fidesItem) {
        if (fidesItem != null) {
            BOMFidesItemDisplayMode displayMode = BOMUtil.getItemDisplayMode(fidesItem);
            if (displayMode != null) {
                return displayMode.equals(BOMFidesItemDisplayMode.COMPUTED_LAMBDA);
            }
        }
        return false;
    }

    /**
     * The checks run in priority order. A set provided lambda wins if the type defines one. Next
     * comes a computed-lambda type with a family set, then any container type, and last a
     * computed-lambda type without a family. Types defining none of these return null.
     */
    public static BOMFidesItemDisplayMode getItemDisplayMode(BOMFidesItemDTO item) {
        BOMFidesItemType itemType = item.getType();
        if (itemType.isDefineProvidedLambda() && hasProvidedLambda(item)) {
            return BOMFidesItemDisplayMode.PROVIDED_LAMBDA;
        } else if (itemType.isDefineComputedLambda() && item.getFamily() != null) {
            return BOMFidesItemDisplayMode.COMPUTED_LAMBDA;
        } else if (itemType.isDefineContainer()) {
            return BOMFidesItemDisplayMode.CONTAINER;
        } else if (itemType.isDefineComputedLambda()) {
            return BOMFidesItemDisplayMode.COMPUTED_LAMBDA;
        }
        return null;
    }
}
