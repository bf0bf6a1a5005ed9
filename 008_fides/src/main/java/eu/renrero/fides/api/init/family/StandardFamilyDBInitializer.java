/*
 * Seeds or refreshes the standard families and their related records in the database. setupDB
 * first loads the existing families, parameter associations, list items, tables, table links,
 * rows, laws and law modifiers into string-keyed maps. It then runs a fixed sequence of family
 * init handlers, each given this initializer. The package-private register methods look records up
 * in those maps by composite key, create the missing ones, update some fields and save through the
 * services, so a rerun finds existing records instead of creating them again. registerFamily must
 * come first for each family because it sets the current family that the parameter, table and law
 * methods attach to.
 */
package eu.renrero.fides.api.init.family;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import eu.renrero.fides.api.init.FidesDBInitializer;
import eu.renrero.fides.api.init.family.cots.CotsAdcFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsAdlFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsCfFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsChFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsCpuFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsDramFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsEcFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsFcFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsFmbFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsFmsFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsGcFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsIoierFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsIoioFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsPbdFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsSblFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsScFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsSplFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsSramFamilyInitHandler;
import eu.renrero.fides.api.init.family.cots.CotsWcFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcAcFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcAsicFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcCcFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcCoFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcDpsFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcDsFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcFuFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcIcFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcLedFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcMcFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcMemrFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcOpFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcPcbFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcPecFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcPfcFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcReFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcSwFamilyInitHandler;
import eu.renrero.fides.api.init.family.ec.EcTcFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcBcDsFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcBcIcFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcCaFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcDcFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcDrFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcHmcFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcMpcDsFamilyInitHandler;
import eu.renrero.fides.api.init.family.hmc.HmcMpcIcFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscCmFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscFaFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscHdFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscKeBdFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscKeFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscKeKbFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscLnbFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscLsFamilyInitHandler;
import eu.renrero.fides.api.init.family.misc.MiscVcFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfCcFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfGaasFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfGandsFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfGanicFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfMcFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfPaFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfReFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfSidsFamilyInitHandler;
import eu.renrero.fides.api.init.family.mwrf.MwrfSiicFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcAcFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcCCFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcCicFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcCoicFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcCooFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcCrtmFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcDcFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcDeFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcDiFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcDicFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcEmfrFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcHdFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcInFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcLsFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcMicFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcPbsiFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcPcpFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcPcsFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcPhdFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcPhtFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcPoFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcQcoFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcQcrFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcReFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcRi10cFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcRncFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcRs10cFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcSicFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcSpsFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcSwFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcTcFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcTfFamilyInitHandler;
import eu.renrero.fides.api.init.family.pc.PcTsFamilyInitHandler;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.api.service.law.LawService;
import eu.renrero.fides.api.service.referential.FidesFormService;
import eu.renrero.fides.api.service.referential.FidesParamService;
import eu.renrero.fides.api.service.referential.FidesTableService;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.FamilyHmcLawModifier;
import eu.renrero.fides.persistence.model.family.FidesTableFamilyAssoc;
import eu.renrero.fides.persistence.model.family.StandardFamily;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;
import eu.renrero.fides.persistence.model.referential.param.FidesParamListItem;
import eu.renrero.fides.persistence.model.referential.table.FidesTable;
import eu.renrero.fides.persistence.model.referential.table.FidesTableRow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance carries state from one call to the next (the maps, the current family and the
 * parameter counter), so the handlers share it and the order of their calls matters.
 */
public class StandardFamilyDBInitializer implements FidesDBInitializer {

	private static final StdLogger logger = StdLogger.get(StandardFamilyDBInitializer.class);
	
	/**
	 * Each service is fetched from StdSpringUtil as the object is constructed. The same five
	 * services serve both the initial load in initMap and the saves in the register methods.
	 */
	private final FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);
	private final FidesParamService fidesParamService = StdSpringUtil.getBean(FidesParamService.class);
	private final FidesTableService fidesTableService = StdSpringUtil.getBean(FidesTableService.class);
	private final FidesFormService fidesFormService = StdSpringUtil.getBean(FidesFormService.class);
	private final LawService lawService = StdSpringUtil.getBean(LawService.class);
	
	// The Boolean flag is false for entries loaded from the database and set to true once registered
	private final Map<String, StdPair<StandardFamily,Boolean>> familyMap;
	/**
	 * Like familyMap, each map is keyed by the string its matching get...Key helper builds. For
	 * example, the association of family code F with param code P is stored under F-P.
	 */
	private final Map<String, StdPair<ItemParamAssoc,Boolean>> itemParamAssocMap;
	private final Map<String, StdPair<FidesParamListItem,Boolean>> fidesParamListItemMap;
	private final Map<String, StdPair<FidesTable,Boolean>> fidesTableMap;
	private final Map<String, StdPair<FidesTableFamilyAssoc,Boolean>> fidesTableAssocMap;
	private final Map<String, StdPair<FidesTableRow,Boolean>> fidesTableRowMap;
	private final Map<String, StdPair<Law,Boolean>> lawMap;
	private final Map<String, StdPair<FamilyHmcLawModifier,Boolean>> lawModifierMap;
	
	/**
	 * Plain lookups by code, filled from the database. The register methods read them but never
	 * add to them, so a param or form code missing from the database cannot be created here.
	 */
	private final Map<String,FidesParam> fidesParamMap;
	private final Map<String,FidesForm> fidesFormMap;
	/**
	 * Next row index to use for each table key (the associated param code). It is emptied on each
	 * run, so rows are numbered from 0 again in call order.
	 */
	private final Map<String,Integer> fidesTableRowIndexes;
	
	/**
	 * Set by registerFamily and used by registerParam, registerTable, registerLaw and
	 * getRegisteredLaw to attach or find records; it is null until the first registerFamily call.
	 */
	private StandardFamily currentFamily;
	/**
	 * Position given to the next new parameter association of currentFamily. registerFamily resets
	 * it to 0 and each successful registerParam advances it.
	 */
	private int paramIndex = 0;
	
	/**
	 * All maps start empty and are only filled by initMap at the start of setupDB. Register
	 * methods called before setupDB would therefore find no params, forms or existing records.
	 */
	public StandardFamilyDBInitializer() {
		familyMap = new HashMap<>();
		itemParamAssocMap = new HashMap<>();
		fidesParamListItemMap = new HashMap<>();
		fidesTableMap = new HashMap<>();
		fidesTableAssocMap = new HashMap<>();
		fidesTableRowMap = new HashMap<>();
		lawMap = new HashMap<>();
		lawModifierMap = new HashMap<>();
		
		fidesParamMap = new HashMap<>();
		fidesFormMap = new HashMap<>();
		fidesTableRowIndexes = new HashMap<>();
	}
	
	@Override
	public void setupDB() {
		// Must run before any handler so that lookups see the current database contents; it also
		// empties the row counters.
		initMap();
		List<StandardFamilyInitHandler> familyInitHandlers = new ArrayList<>();
		
		// EC
		familyInitHandlers.add(new EcIcFamilyInitHandler(this));
		familyInitHandlers.add(new EcAsicFamilyInitHandler(this));
		familyInitHandlers.add(new EcDsFamilyInitHandler(this));
		familyInitHandlers.add(new EcDpsFamilyInitHandler(this));
		familyInitHandlers.add(new EcLedFamilyInitHandler(this));
		familyInitHandlers.add(new EcOpFamilyInitHandler(this));
		familyInitHandlers.add(new EcReFamilyInitHandler(this));
		familyInitHandlers.add(new EcFuFamilyInitHandler(this));
		familyInitHandlers.add(new EcCcFamilyInitHandler(this));
		familyInitHandlers.add(new EcAcFamilyInitHandler(this));
		familyInitHandlers.add(new EcTcFamilyInitHandler(this));
		familyInitHandlers.add(new EcPfcFamilyInitHandler(this));
		familyInitHandlers.add(new EcMcFamilyInitHandler(this));
		familyInitHandlers.add(new EcPecFamilyInitHandler(this));
		familyInitHandlers.add(new EcMemrFamilyInitHandler(this));
		familyInitHandlers.add(new EcSwFamilyInitHandler(this));
		familyInitHandlers.add(new EcPcbFamilyInitHandler(this));
		familyInitHandlers.add(new EcCoFamilyInitHandler(this));
		
		// COTS
		familyInitHandlers.add(new CotsCfFamilyInitHandler(this));
		familyInitHandlers.add(new CotsCpuFamilyInitHandler(this));
		familyInitHandlers.add(new CotsFmbFamilyInitHandler(this));
		familyInitHandlers.add(new CotsFmsFamilyInitHandler(this));
		familyInitHandlers.add(new CotsDramFamilyInitHandler(this));
		familyInitHandlers.add(new CotsSramFamilyInitHandler(this));
		familyInitHandlers.add(new CotsScFamilyInitHandler(this));
		familyInitHandlers.add(new CotsChFamilyInitHandler(this));
		familyInitHandlers.add(new CotsEcFamilyInitHandler(this));
		familyInitHandlers.add(new CotsGcFamilyInitHandler(this));
		familyInitHandlers.add(new CotsFcFamilyInitHandler(this));
		familyInitHandlers.add(new CotsWcFamilyInitHandler(this));
		familyInitHandlers.add(new CotsAdcFamilyInitHandler(this));
		familyInitHandlers.add(new CotsPbdFamilyInitHandler(this));
		familyInitHandlers.add(new CotsAdlFamilyInitHandler(this));
		familyInitHandlers.add(new CotsSplFamilyInitHandler(this));
		familyInitHandlers.add(new CotsSblFamilyInitHandler(this));
		familyInitHandlers.add(new CotsIoioFamilyInitHandler(this));
		familyInitHandlers.add(new CotsIoierFamilyInitHandler(this));
		
		// MWRF
		familyInitHandlers.add(new MwrfGanicFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfGandsFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfGaasFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfSiicFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfSidsFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfReFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfCcFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfMcFamilyInitHandler(this));
		familyInitHandlers.add(new MwrfPaFamilyInitHandler(this));
		
		// MISC
		familyInitHandlers.add(new MiscLsFamilyInitHandler(this));
		familyInitHandlers.add(new MiscHdFamilyInitHandler(this));
		familyInitHandlers.add(new MiscCmFamilyInitHandler(this));
		familyInitHandlers.add(new MiscVcFamilyInitHandler(this));
		familyInitHandlers.add(new MiscLnbFamilyInitHandler(this));
		familyInitHandlers.add(new MiscFaFamilyInitHandler(this));
		familyInitHandlers.add(new MiscKeFamilyInitHandler(this));
		familyInitHandlers.add(new MiscKeBdFamilyInitHandler(this));
		familyInitHandlers.add(new MiscKeKbFamilyInitHandler(this));

		
		// PC
		familyInitHandlers.add(new PcDicFamilyInitHandler(this));
		familyInitHandlers.add(new PcMicFamilyInitHandler(this));
		familyInitHandlers.add(new PcSicFamilyInitHandler(this));
		familyInitHandlers.add(new PcCicFamilyInitHandler(this));
		familyInitHandlers.add(new PcDiFamilyInitHandler(this));
		familyInitHandlers.add(new PcTsFamilyInitHandler(this));
		familyInitHandlers.add(new PcPhdFamilyInitHandler(this));
		familyInitHandlers.add(new PcPhtFamilyInitHandler(this));
		familyInitHandlers.add(new PcPoFamilyInitHandler(this));
		familyInitHandlers.add(new PcReFamilyInitHandler(this));
		familyInitHandlers.add(new PcEmfrFamilyInitHandler(this));
		familyInitHandlers.add(new PcRncFamilyInitHandler(this));
		familyInitHandlers.add(new PcCCFamilyInitHandler(this));
		familyInitHandlers.add(new PcAcFamilyInitHandler(this));
		familyInitHandlers.add(new PcTcFamilyInitHandler(this));
		familyInitHandlers.add(new PcInFamilyInitHandler(this));
		familyInitHandlers.add(new PcTfFamilyInitHandler(this));
		familyInitHandlers.add(new PcQcrFamilyInitHandler(this));
		familyInitHandlers.add(new PcQcoFamilyInitHandler(this));
		familyInitHandlers.add(new PcRi10cFamilyInitHandler(this));
		familyInitHandlers.add(new PcRs10cFamilyInitHandler(this));
		familyInitHandlers.add(new PcPbsiFamilyInitHandler(this));
		familyInitHandlers.add(new PcDeFamilyInitHandler(this));
		familyInitHandlers.add(new PcSwFamilyInitHandler(this));
		familyInitHandlers.add(new PcCoicFamilyInitHandler(this));
		familyInitHandlers.add(new PcCooFamilyInitHandler(this));
		familyInitHandlers.add(new PcPcpFamilyInitHandler(this));
		familyInitHandlers.add(new PcPcsFamilyInitHandler(this));
		familyInitHandlers.add(new PcHdFamilyInitHandler(this));
		familyInitHandlers.add(new PcLsFamilyInitHandler(this));
		familyInitHandlers.add(new PcCrtmFamilyInitHandler(this));
		familyInitHandlers.add(new PcSpsFamilyInitHandler(this));
		familyInitHandlers.add(new PcDcFamilyInitHandler(this));
		
		// HMC
		familyInitHandlers.add(new HmcHmcFamilyInitHandler(this));
		familyInitHandlers.add(new HmcCaFamilyInitHandler(this));
		familyInitHandlers.add(new HmcBcIcFamilyInitHandler(this));
		familyInitHandlers.add(new HmcBcDsFamilyInitHandler(this));
		familyInitHandlers.add(new HmcMpcIcFamilyInitHandler(this));
		familyInitHandlers.add(new HmcMpcDsFamilyInitHandler(this));
		familyInitHandlers.add(new HmcDrFamilyInitHandler(this));
		familyInitHandlers.add(new HmcDcFamilyInitHandler(this));
		
		// Handlers run strictly in list order on the same initializer, so each one sees the maps
		// and currentFamily as the previous one left them.
		for(StandardFamilyInitHandler familyInitHandler : familyInitHandlers) {
			familyInitHandler.setupDB();
		}
	}
	
	private void initMap() {
		fidesParamMap.clear();
		List<FidesParam> fidesParams = fidesParamService.getAll();
		for(FidesParam fidesParam : fidesParams) {
			// putIfAbsent keeps the first entry when two params share a code.
			fidesParamMap.putIfAbsent(fidesParam.getCode(), fidesParam);
		}
		
		fidesFormMap.clear();
		List<FidesForm> fidesForms = fidesFormService.getAll();
		for(FidesForm fidesForm : fidesForms) {
			fidesFormMap.putIfAbsent(fidesForm.getCode(), fidesForm);
		}
		
		familyMap.clear();
		List<StandardFamily> familyList = familyService.getAllStandardFamilies();
		for(StandardFamily standardFamily : familyList) {
			// This uses put rather than putIfAbsent, so if two families share a code the later one
			// in the list wins, while most other maps keep the first.
			familyMap.put(getFamilyKey(standardFamily.getCode()), new StdPair<StandardFamily, Boolean>(standardFamily, false));
		}
		
		itemParamAssocMap.clear();
		List<ItemParamAssoc> itemParamAssocList = familyService.getAllParams();
		for(ItemParamAssoc itemParamAssoc : itemParamAssocList) {
			Family family = itemParamAssoc.getFamily();
			// Only associations whose family is a StandardFamily are indexed, so registerParam
			// never matches associations of other families.
			if(family instanceof StandardFamily standardFamily) {
				itemParamAssocMap.put(getItemParamAssocKey(standardFamily, itemParamAssoc.getParam()), 
						new StdPair<ItemParamAssoc,Boolean>(itemParamAssoc, false));
			}
		}
		
		fidesParamListItemMap.clear();
		List<FidesParamListItem> fidesParamListItems = fidesParamService.getAllListItems();
		for(FidesParamListItem listItem : fidesParamListItems) {
			// List items are keyed by param code and item code, not by family, so one item is
			// shared by every family using that param.
			fidesParamListItemMap.putIfAbsent(getFidesParamListItemKey(listItem.getParam(), listItem.getCode()), 
					new StdPair<FidesParamListItem, Boolean>(listItem, false));
		}
		
		fidesTableMap.clear();
		List<FidesTable> fidesTables = fidesTableService.getAll();
		for(FidesTable fidesTable : fidesTables) {
			// There is one table per associated param code, shared across families; families are
			// linked to it through fidesTableAssocMap.
			fidesTableMap.putIfAbsent(getFidesTableKey(fidesTable.getAssociatedParam()), new StdPair<FidesTable,Boolean>(fidesTable, false));
		}
		
		fidesTableAssocMap.clear();
		List<FidesTableFamilyAssoc> fidesTableFamilyAssocs = fidesTableService.getAllFamilyAssocs();
		for(FidesTableFamilyAssoc fidesTableFamilyAssoc : fidesTableFamilyAssocs) {
			// The key puts the table's param code first, then the family code; for example param P
			// and family F give P-F.
			fidesTableAssocMap.putIfAbsent(getFidesTableAssocKey(fidesTableFamilyAssoc.getFamily(), 
					fidesTableFamilyAssoc.getTable().getAssociatedParam()), new StdPair<FidesTableFamilyAssoc,Boolean>(fidesTableFamilyAssoc, false));
		}
		
		// Emptying the counters makes registerTableRow start again at index 0, so a rerun reuses
		// and overwrites the rows at the same positions.
		fidesTableRowIndexes.clear();
		fidesTableRowMap.clear();
		List<FidesTableRow> fidesTableRows = fidesTableService.getAllRows();
		for(FidesTableRow fidesTableRow : fidesTableRows) {
			fidesTableRowMap.putIfAbsent(getFidesTableRowKey(fidesTableRow.getTable(),fidesTableRow.getRowIndex()), 
					new StdPair<FidesTableRow,Boolean>(fidesTableRow, false));
		}
		
		lawMap.clear();
		List<Law> laws = lawService.getAllStandardLaws();
		for(Law law : laws) {
			Family family = law.getFamily();
			// Laws whose family is not a StandardFamily are skipped, the same filter used for
			// parameter associations.
			if(family instanceof StandardFamily standardFamily) {
				lawMap.putIfAbsent(getLawKey(standardFamily, law.getLawClass(), law.getLawType(), law.getLawNameKey()), 
						new StdPair<Law,Boolean>(law, false));
			}
		}
		
		lawModifierMap.clear();
		List<FamilyHmcLawModifier> lawModifiers = familyService.getAllLawModifiers();
		for(FamilyHmcLawModifier lawModifier : lawModifiers) {
			// The key uses the law's database id, so a loaded modifier is only matched when
			// registerLawModifier is given a law carrying that same id.
			lawModifierMap.putIfAbsent(getLawModifierKey(lawModifier.getLaw(), lawModifier.getLawParamName(), lawModifier.getCondition().getExpression()), 
					new StdPair<FamilyHmcLawModifier,Boolean>(lawModifier, false));
		}
	}

	private String getFamilyKey(String code) {
		// A family key is the raw code; the other key helpers send family codes through here.
		return code;
	}
	
	private String getItemParamAssocKey(StandardFamily family, FidesParam fidesParam) {
		// For example, family F1 with param P1 gives F1-P1.
		return getFamilyKey(family.getCode()) + "-" + fidesParam.getCode();
	}
	
	private String getFidesParamListItemKey(FidesParam fidesParam, String listItemCode) {
		// The whole joined string goes through getFamilyKey, which leaves it unchanged. So param P
		// with item A gives P-A, whatever family registers it.
		return getFamilyKey(fidesParam.getCode() + "-" + listItemCode);
	}
	
	private String getFidesTableKey(FidesParam fidesParam) {
		// Tables are keyed by param code alone, so two families using the same param share one
		// table.
		return fidesParam.getCode();
	}
	
	private String getFidesTableAssocKey(StandardFamily family, FidesParam fidesParam) {
		// For example, param P linked to family F gives P-F, which keeps one link per family and
		// table.
		return getFidesTableKey(fidesParam) + "-" + getFamilyKey(family.getCode());
	}
	
	private String getFidesTableRowKey(FidesTable fidesTable, int rowIndex) {
		// For example, the third row of the table for param P is keyed P-2.
		return getFidesTableKey(fidesTable.getAssociatedParam()) + "-" + rowIndex;
	}
	
	private String getLawKey(StandardFamily family, LawClass lawClass, LawType lawType, String lawNameKey) {
		// The law class and law type are concatenated in their string form, so the key is the
		// family code, class, type and name key joined by dashes.
		return getFamilyKey(family.getCode()) + "-" + lawClass + "-" + lawType + "-" + lawNameKey;
	}
	
	private String getLawModifierKey(Law law, String paramName, String condition) {
		// The law's id is used rather than its family or name, so the key only matches once the
		// law has been saved.
		return law.getId() + "-" + paramName + "-" + condition;
	}
	
	/**
	 * Creates or updates the family with the given code, saves it, and makes it the current family
	 * for the following register calls.
	 */
	void registerFamily(MacroFamily macroFamily, String code, FidesExpression cSensitivity, FidesExpression fixedPiPlacement, String piPlacementFormCode, String piPMFormCode,
			String piItemFormCode, PiType piItemType, FidesExpression lambdaWearout, FidesExpression lambdaFamily) {
		
		String familyKey = getFamilyKey(code);
		// Only a new family gets macroFamily; an existing family keeps the macro family it already
		// has.
		StdPair<StandardFamily,Boolean> pair = familyMap.computeIfAbsent(familyKey, key -> {
			StandardFamily newFamily = new StandardFamily();
			newFamily.setCode(code);
			newFamily.setMacroFamily(macroFamily);
			return new StdPair<StandardFamily,Boolean>(newFamily,false);
		});
		
		StandardFamily standardFamily = pair.getE1();
		// The sensitivity is always overwritten, even when the argument is null.
		standardFamily.setCSensibility(cSensitivity);
		// A fixed placement expression takes precedence. The form code is consulted only when it
		// is null, and if both are null the placement fields stay as they were.
		if(fixedPiPlacement != null) {
			standardFamily.setPiPlacement(fixedPiPlacement);
		} else if(piPlacementFormCode != null) {
			standardFamily.setPiPlacementForm(fidesFormMap.get(piPlacementFormCode));
		}
		// An unknown PM form code is logged and leaves the previous form in place.
		if(piPMFormCode != null) {
			FidesForm piPMForm = fidesFormMap.get(piPMFormCode);
			if(piPMForm != null) {
				standardFamily.setPiPMForm(piPMForm);
			} else {
				logger.error("No FIDES form found for Pi PM code : " + piPMFormCode);
			}
		}
		if(piItemFormCode != null) {
			FidesForm piItemForm = fidesFormMap.get(piItemFormCode);
			if(piItemForm != null) {
				standardFamily.setPiItemForm(piItemForm);
			} else {
				logger.error("No FIDES form found for Pi Item code : " + piItemFormCode);
			}
			// The item type is checked only when an item form code is given; without one,
			// piItemType is ignored.
			if(piItemType != null) {
				standardFamily.setPiItemType(piItemType);
			} else {
				logger.error("No Pi Item type specified");
			}
		}
		// Null lambdas leave the existing values rather than clearing them.
		if(lambdaWearout != null) {
			standardFamily.setLambdaWearout(lambdaWearout);
		}
		if(lambdaFamily != null) {
			standardFamily.setLambdaFamily(lambdaFamily);
		}
		// The saved instance replaces the map entry, so later keys and associations refer to the
		// persisted family.
		standardFamily = (StandardFamily) familyService.save(standardFamily);
		pair.setE1(standardFamily);
		pair.setE2(true);
		
		currentFamily = standardFamily;
		// Resetting the counter numbers this family's params from 0 in registration order.
		paramIndex = 0;
	}
	
	/**
	 * Ensures an association between currentFamily and the param exists, so registerFamily must
	 * have been called first.
	 */
	void registerParam(FidesParamCode paramCode, int colSpan, boolean optional, boolean inHmc, BigDecimal defaultValue) {
		FidesParam fidesParam = fidesParamMap.get(paramCode.getCode());
		if(fidesParam != null) {
			// The lambda runs only for a new association, which is saved at once with all the
			// given settings. An existing association keeps its stored colSpan, optional, inHmc,
			// index and default value.
			StdPair<ItemParamAssoc,Boolean> pair = itemParamAssocMap.computeIfAbsent(getItemParamAssocKey(currentFamily, fidesParam), key -> {
				ItemParamAssoc newParamAssoc = new ItemParamAssoc();
				newParamAssoc.setFamily(currentFamily);
				newParamAssoc.setParam(fidesParam);
				newParamAssoc.setOptional(optional);
				newParamAssoc.setInHMC(inHmc);
				newParamAssoc.setColSpan(colSpan);
				newParamAssoc.setParamIndex(paramIndex);
				newParamAssoc.setDefaultValue(defaultValue);
				newParamAssoc = familyService.saveParam(newParamAssoc);
				return new StdPair<ItemParamAssoc,Boolean>(newParamAssoc, false);
			});
			pair.setE2(true);
			// The counter advances for both existing and new associations. For example, a new
			// association created by the fourth successful call after registerFamily gets index 3.
			// An unknown param code is logged and does not advance it.
			paramIndex++;
		} else {
			logger.error("No FIDES param found for code : " + paramCode.getCode());
		}
	}
	
	/**
	 * Creates or updates one list item per given code under the param; an empty code list does
	 * nothing.
	 */
	void registerParamListItems(FidesParamCode paramCode, FidesParamListItemCode ... listItemCodes) {
		FidesParam fidesParam = fidesParamMap.get(paramCode.getCode());
		if(fidesParam != null) {
			for(FidesParamListItemCode listItemCode : listItemCodes) {
				// The enum constant's name serves as the stored item code and as part of the key.
				StdPair<FidesParamListItem,Boolean> pair = fidesParamListItemMap.computeIfAbsent(getFidesParamListItemKey(fidesParam,listItemCode.name()),key -> {
					FidesParamListItem newListItem = new FidesParamListItem();
					newListItem.setParam(fidesParam);
					newListItem.setCode(listItemCode.name());
					return new StdPair<FidesParamListItem,Boolean>(newListItem,false);
				});
				FidesParamListItem listItem = pair.getE1();
				// The numeric value is refreshed and saved for new and existing items alike.
				listItem.setNumValue(listItemCode.getNumValue());
				listItem = fidesParamService.saveListItem(listItem);
				pair.setE1(listItem);
				pair.setE2(true);
			}
		}  else {
			logger.error("No FIDES param foud for code : " + paramCode.getCode());
		}
	}
	
	/**
	 * Appends the next row to the table of paramCode. Through registerTable it first links that
	 * table to currentFamily as non-HMC if the link is not there yet.
	 */
	void registerTableRow(FidesParamCode paramCode, String condition, String value, boolean warning) {
		FidesTable table = registerTable(paramCode, false);
		if(table != null) {
			String tableKey = getFidesTableKey(table.getAssociatedParam());
			// The counter is kept per table, not per family, and registerFamily does not reset it.
			// If family A adds rows 0 and 1 to P's table, family B's first row for P gets index 2.
			Integer rowIndex = fidesTableRowIndexes.getOrDefault(tableKey, 0);
			// An existing row at that index is reused and overwritten; a new row is only persisted
			// by the save below.
			StdPair<FidesTableRow,Boolean> pair = fidesTableRowMap.computeIfAbsent(getFidesTableRowKey(table, rowIndex), key -> {
				FidesTableRow newRow = new FidesTableRow();
				newRow.setTable(table);
				newRow.setRowIndex(rowIndex);
				return new StdPair<FidesTableRow,Boolean>(newRow,false);
			});
			FidesTableRow row = pair.getE1();
			// The condition and value strings are wrapped with FidesExpression.of before being
			// stored.
			row.setCondition(FidesExpression.of(condition));
			row.setValue(FidesExpression.of(value));
			row.setIsRaiseWarning(warning);
			row = fidesTableService.saveRow(row);
			pair.setE1(row);
			pair.setE2(true);
			// The counter only advances when the table was found, so a missing param leaves
			// numbering unchanged.
			fidesTableRowIndexes.put(tableKey, rowIndex + 1);
		}
	}
	
	/**
	 * Returns the table for the param, creating and saving it if needed, and ensures it is linked
	 * to currentFamily. It returns null after logging when the param code is unknown.
	 */
	FidesTable registerTable(FidesParamCode paramCode, boolean isHMC) {
		FidesParam fidesParam = fidesParamMap.get(paramCode.getCode());
		if(fidesParam != null) {
			// A new table is saved inside the lambda, so it is persisted before the family link
			// below refers to it.
			StdPair<FidesTable,Boolean> pair = fidesTableMap.computeIfAbsent(getFidesTableKey(fidesParam), key -> {
				FidesTable newTable = new FidesTable();
				newTable.setAssociatedParam(fidesParam);
				newTable = fidesTableService.save(newTable);
				return new StdPair<FidesTable,Boolean>(newTable,false);
			});
			FidesTable table = pair.getE1();
			pair.setE2(true);
			// isHMC only applies when the link is new; an existing link keeps its stored HMC flag.
			StdPair<FidesTableFamilyAssoc,Boolean> assocPair = fidesTableAssocMap.computeIfAbsent(getFidesTableAssocKey(currentFamily, fidesParam), key -> {
				FidesTableFamilyAssoc newAssoc = new FidesTableFamilyAssoc();
				newAssoc.setTable(table);
				newAssoc.setFamily(currentFamily);
				newAssoc.setHMC(isHMC);
				newAssoc = fidesTableService.saveFamilyAssoc(newAssoc);
				return new StdPair<FidesTableFamilyAssoc,Boolean>(newAssoc,false);
			});
			assocPair.setE2(true);
			return table;
		} else {
			logger.error("No FIDES param found for code : " + paramCode.getCode());
		}
		return null;
	}
	
	/**
	 * Creates or updates the current family's law identified by inputLaw's law class, the given
	 * type and the given name key. inputLaw serves as the template for its values.
	 */
	void registerLaw(Law inputLaw, LawType lawType, String lawNameKey) {
		StdPair<Law,Boolean> pair = lawMap.computeIfAbsent(getLawKey(currentFamily, inputLaw.getLawClass(), lawType, lawNameKey), key -> {
			Law newLaw = null;
			try {
				// Creating the law reflectively from inputLaw's runtime class makes the stored law
				// the same Law subclass as the template.
				newLaw = StdReflectionUtil.newInstance(inputLaw.getClass());
				newLaw.setFamily(currentFamily);
				newLaw.setLawClass(inputLaw.getLawClass());
				newLaw.setLawType(lawType);
				newLaw.setLawNameKey(lawNameKey);
				// Laws created here are marked as not custom.
				newLaw.setIsCustom(false);
			} catch(StdApplException e) {
				logger.error("Unable to instanciate new law : " + inputLaw.getClass(), e);
			}
			return new StdPair<Law, Boolean>(newLaw, false);
		});
		Law law = pair.getE1();
		// For both new and existing laws, lambda0 is copied and setup is given the template before
		// saving, so a rerun refreshes the stored values.
		law.setLambda0(inputLaw.getLambda0());
		law.setup(inputLaw);
		law = lawService.save(law);
		// Keeping the saved instance lets getRegisteredLaw return a law with an id, which
		// getLawModifierKey needs.
		pair.setE1(law);
		pair.setE2(true);
	}
	
	/**
	 * Creates or updates the HMC modifier of one law parameter under one condition. The law's id
	 * is part of the key, so the instance returned by getRegisteredLaw after registerLaw matches
	 * modifiers loaded from the database.
	 */
	void registerLawModifier(Law law, String paramName, FidesExpression condition, FidesExpression newValue) {
		// The condition text is part of the key, so a different condition creates a separate
		// modifier. For an existing one only newValue effectively changes.
		StdPair<FamilyHmcLawModifier,Boolean> pair = lawModifierMap.computeIfAbsent(getLawModifierKey(law, paramName, condition.getExpression()), key -> {
			FamilyHmcLawModifier newLawModifier = new FamilyHmcLawModifier();
			newLawModifier.setLaw(law);
			newLawModifier.setLawParamName(paramName);
			newLawModifier.setCondition(condition);
			newLawModifier.setLawParamValue(newValue);
			return new StdPair<FamilyHmcLawModifier,Boolean>(newLawModifier,false);
		});
		FamilyHmcLawModifier lawModifier = pair.getE1();
		lawModifier.setCondition(condition);
		lawModifier.setLawParamValue(newValue);
		// A new modifier is not saved inside the lambda, so this save is what persists it.
		lawModifier = familyService.saveLawModifier(lawModifier);
		pair.setE1(lawModifier);
		pair.setE2(true);
	}
	
	/**
	 * Looks up the current family's law by class, type and name. The result includes laws loaded
	 * from the database but not yet registered in this run, and is null when none matches.
	 */
	public Law getRegisteredLaw(LawClass lawClass, LawType lawType, String lawNameKey) {
		StdPair<Law,Boolean> pair = lawMap.get(getLawKey(currentFamily, lawClass, lawType, lawNameKey));
		if(pair != null) {
			return pair.getE1();
		}
		return null;
	}
	
	/**
	 * Null before the first registerFamily call.
	 */
	StandardFamily getCurrentFamily() {
		return currentFamily;
	}
	
}
