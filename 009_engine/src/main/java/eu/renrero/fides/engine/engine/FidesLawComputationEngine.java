/*
 * Builds and evaluates per-phase lambda values for the items of a computation. prepareComputation
 * equips the item's shared family with value providers and wraps each of the family's tables in a
 * first-matching-row provider. The family providers are one per law, built by the handler
 * registered for the law's class, plus sensitivity, wearout and family-level providers. It then
 * registers each table result on the item as a param named "_" plus the table's param code.
 * runComputation walks the item's phases and, for each one, adds up each law's stress, weighted by
 * the pi factors and the phase's share of total calendar time, plus the family lambda, storing one
 * result per phase and one wearout value per item. Because providers are closures applied later,
 * parsing happens during preparation while expressions and table lookups run in the run step,
 * which must therefore follow preparation.
 */
package eu.renrero.fides.engine.engine;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.FidesComputationFamily;
import eu.renrero.fides.computation.FidesComputationItem;
import eu.renrero.fides.computation.FidesComputationResultValue;
import eu.renrero.fides.computation.FidesComputationTable;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.config.FidesComputationItemConfig;
import eu.renrero.fides.computation.config.FidesComputationTableConfig;
import eu.renrero.fides.computation.provider.FidesExpressionPredicateProvider;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.computation.provider.FidesValueProvider;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.ResultFidesDeviationType;
import eu.renrero.fides.engine.expression.FidesExpressionParser;
import eu.renrero.fides.engine.law.ArrheniusLawComputationHandler;
import eu.renrero.fides.engine.law.BasquinLawComputationHandler;
import eu.renrero.fides.engine.law.ChemicalLawComputationHandler;
import eu.renrero.fides.engine.law.CoffinMansonLawComputationHandler;
import eu.renrero.fides.engine.law.ElectricalLawComputationHandler;
import eu.renrero.fides.engine.law.EyringLawComputationHandler;
import eu.renrero.fides.engine.law.LawComputationHandler;
import eu.renrero.fides.engine.law.NorrisLandzbergLawComputationHandler;
import eu.renrero.fides.engine.law.PeckLawComputationHandler;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.referential.table.FidesTableRowDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public class FidesLawComputationEngine
    implements FidesComputationEngine
{

    private static final StdLogger logger = StdLogger.get( FidesLawComputationEngine.class );

    /**
     * Shared instance returned by getInstance, created at class load with its own handler map.
     */
    private static final FidesLawComputationEngine instance = new FidesLawComputationEngine();

    /**
     * Maps each supported law class to its handler; getLawValueProvider throws for a law whose
     * class has no entry here, and entries are added only in the constructor.
     */
    private final Map<LawClass, LawComputationHandler> handlers;

    /**
     * Registers eight handlers, one per law class, so every engine instance owns its own handler
     * objects.
     */
    public FidesLawComputationEngine()
    {
        this.handlers = new HashMap<>();
        this.handlers.put( LawClass.ARRHENIUS, new ArrheniusLawComputationHandler() );
        this.handlers.put( LawClass.NORRIS_LANDZBERG, new NorrisLandzbergLawComputationHandler() );
        this.handlers.put( LawClass.COFFIN_MANSON, new CoffinMansonLawComputationHandler() );
        this.handlers.put( LawClass.BASQUIN, new BasquinLawComputationHandler() );
        this.handlers.put( LawClass.PECK, new PeckLawComputationHandler() );
        this.handlers.put( LawClass.EYRING, new EyringLawComputationHandler() );
        this.handlers.put( LawClass.ELECTRIC, new ElectricalLawComputationHandler() );
        this.handlers.put( LawClass.CHEMISTRY, new ChemicalLawComputationHandler() );
    }

    /**
     * Must run before runComputation for the same item, because it installs the family providers
     * and table params that the run step reads. Family and table setup is guarded by their
     * initialized flags, while the table params are added to the current item on every call.
     */
    @Override
    public void prepareComputation( FidesComputation fidesComputation, FidesComputationItem computationItem )
        throws FidesComputationException
    {
        FidesComputationItemConfig fcic = computationItem.getConfig();

        //Family is computed if not already computed
        // family is computed by group of items, will be ignored if already computed
        FidesComputationFamily computationFamily = getComputationFamily( fidesComputation, computationItem );
        // Providers built here live on the family and are reused for every item of that family, so
        // choices such as HMC versus expression sensitivity follow the item that triggers
        // initialization.
        if ( !computationFamily.isInitialized() )
        {
            FidesComputationFamilyConfig familyConfig = computationFamily.getConfig();

            // Adds one value provider per configured law, keyed by law key, which runComputation
            // later iterates to sum stresses; a law whose class has no handler aborts preparation
            // with an exception.
            for ( LawDTO law : familyConfig.getLaws() )
            {
                computationFamily.addValueProvider( law.getLawKey(),
                                                    this.getLawValueProvider( law,
                                                                              fidesComputation,
                                                                              familyConfig ) );
            }

            // In HMC mode the sensitivity comes from the item's own C_SENS_HMC param for the phase
            // and ignores the item id passed in; the lambda captures this item's config, so later
            // calls through the shared family provider read this item's values.
            if ( fcic.isInHMC() )
            {
                computationFamily
                    .setCSensitivityValueProvider( ( fidesItemId, mpPhase ) -> fcic
                        .getParamValue( FidesParamCode.C_SENS_HMC.getComputationCode(),
                                        mpPhase ) );
            }
            else
            {
                // Otherwise the family's sensitivity expression is parsed once here and evaluated
                // later for each item and phase.
                computationFamily
                    .setCSensitivityValueProvider(
                        FidesExpressionParser.parseExpression( familyConfig.getFamily().getCSensibility(),
                                                               fidesComputation ) );
            }

            FidesExpression lambdaWaroutExpression = familyConfig.getFamily().getLambdaWearout();
            // A family with no wearout expression gets a constant 0.0 provider, so runComputation
            // can apply it without a null check.
            if ( lambdaWaroutExpression != null )
            {
                computationFamily.setLambdaWearoutValueProvider(
                    FidesExpressionParser.parseExpression( lambdaWaroutExpression,
                                                           fidesComputation ) );
            }
            else
            {
                computationFamily.setLambdaWearoutValueProvider( ( fidesItem, mpPhase ) -> 0.0d );
            }

            // Same defaulting as for wearout: with no expression, the family term adds 0 to each
            // phase's lambda.
            FidesExpression lambdaFamilyExpression = familyConfig.getFamily().getLambdaFamily();
            if ( lambdaFamilyExpression != null )
            {
                computationFamily
                    .setLambdaFamilyValueProvider( FidesExpressionParser.parseExpression( lambdaFamilyExpression,
                                                                                          fidesComputation ) );
            }
            else
            {
                computationFamily.setLambdaFamilyValueProvider( ( fidesItem, mpPhase ) -> 0.0d );
            }

            FamilyDTO family = familyConfig.getFamily();
            // The custom-family deviation is recorded against the item that ran this
            // initialization, not against every item of the family.
            if ( family instanceof CustomFamilyDTO )
            {
                FidesComputationItemConfig itemConfig = computationItem.getConfig();
                fidesComputation.addDeviation( itemConfig.getFidesItemId(),
                    ResultFidesDeviationType.CUSTOM_FAMILY,
                    "Computation with custom family (" + family.getName() + ") for BOM item: " + itemConfig
                        .getFidesItemName() + "[" + itemConfig.getFidesItemId() + "]" );
            }

        }

        // table computation for this family
        List<FidesComputationTable> computationTables = getComputationTables( fidesComputation,
                                                                              computationFamily );
        // Tables come from the family's table ids; getComputationTables drops ids for which the
        // computation has no table.
        for ( FidesComputationTable computationTable : computationTables )
        {
            FidesComputationTableConfig tableConfig = computationTable.getConfig();
            // Param name for the table result, e.g. associated param code X gives "_X"; the same
            // name appears in the no-match error message.
            String tableCode = "_" + tableConfig.getTable().getAssociatedParam().getCode();
            if ( !computationTable.isInitialized() )
            {
                // Insertion order keeps the configured row order, which decides the winner when
                // several conditions match; each row pairs its value provider with an optional
                // warning text.
                Map<FidesExpressionPredicateProvider, StdPair<FidesExpressionValueProvider, String>> rowValueProviderMap = new LinkedHashMap<>();
                for ( FidesTableRowDTO row : tableConfig.getRows() )
                {
                    FidesExpressionPredicateProvider predicateProvider = FidesExpressionParser.parseCondition( row.getCondition(),
                                                                                                               fidesComputation );
                    FidesExpressionValueProvider valueProvider = FidesExpressionParser.parseExpression( row.getValue(),
                                                                                                        fidesComputation );
                    String warningMessage = null;
                    // Only rows flagged to raise a warning carry a message; a null message means
                    // the row is silent.
                    if ( row.getIsRaiseWarning() )
                    {
                        warningMessage = "Out of bounds row found (condition: " + row.getCondition()
                            .toString() + ") => Use values : " + row.getValue().toString();
                    }
                    rowValueProviderMap.put( predicateProvider, new StdPair<>( valueProvider, warningMessage ) );
                }

                // Returns the value of the first row whose condition holds for the item and phase;
                // e.g. rows A and B that both match yield A's value. A row with a warning adds a
                // TABLE_OUT_OF_BOUNDS deviation each time it is hit. If no row matches, the
                // exception below is thrown, and it only surfaces when the param is applied during
                // runComputation.
                FidesExpressionValueProvider tableValueProvider = ( fidesItemId, mpPhase ) -> {
                    for ( Entry<FidesExpressionPredicateProvider, StdPair<FidesExpressionValueProvider, String>> rowValueProviderEntry : rowValueProviderMap
                        .entrySet() )
                    {
                        FidesExpressionPredicateProvider predicateProvider = rowValueProviderEntry.getKey();
                        StdPair<FidesExpressionValueProvider, String> valueProviderPair = rowValueProviderEntry
                            .getValue();

                        FidesExpressionValueProvider valueProvider = valueProviderPair.getE1();
                        String warningMessage = valueProviderPair.getE2();

                        if ( predicateProvider.apply( fidesItemId, mpPhase ) )
                        {
                            // warning message on find row with out of bounds
                            if ( warningMessage != null )
                            {
                                fidesComputation.addDeviation( fidesItemId,
                                                               ResultFidesDeviationType.TABLE_OUT_OF_BOUNDS,
                                                               warningMessage + " : (phase '" + mpPhase
                                                                                                  .getName() + "')" );
                            }
                            return valueProvider.apply( fidesItemId, mpPhase );
                        }
                    }
                    throw new FidesComputationException(
                        "No corresponding rows found for table '" + tableCode + "' with fides item id '" + fidesItemId
                            + "' and phase '" + mpPhase.getName() + "'" );
                };
                computationTable.setTableValueProvider( tableValueProvider );
            }

            // table result for current item
            computationItem.getConfig()
                           .addParam( tableCode, mpPhase -> computationTable.getTableValueProvider()
                                                                            .apply( computationItem.getConfig()
                                                                                                   .getFidesItemId(),
                                                                                    mpPhase ),
                                      tableConfig.isInHMC() );

        }
    }

    /**
     * Reads the std.computation.debug property on each call. When it parses as true, every item
     * param is evaluated and logged for each phase, which runs table lookups and expressions early
     * and can throw before any result is stored.
     */
    @Override
    public void runComputation( FidesComputation fidesComputation, FidesComputationItem computationItem )
        throws FidesComputationException
    {
        FidesComputationItemConfig itemConfig = computationItem.getConfig();

        boolean isDebug = false;
        String isDebugString = StdSpringUtil.getProperty( "std.computation.debug" );
        if ( isDebugString != null )
        {
            isDebug = StdSerializeUtil.stringToBoolean( isDebugString );
        }

        String infoMessage = "------ Item : " + itemConfig.getFidesItemId() + " - " + itemConfig.getFidesItemName();
        logger.info( infoMessage );

        if ( isDebug )
        {
            // Debug output also goes to the computation's own log, not only to the class logger.
            fidesComputation.logInfo( infoMessage );
            for ( Entry<String, FidesValueProvider<Double>> paramEntry : itemConfig.getParams().entrySet() )
            {
                String paramKey = paramEntry.getKey();
                FidesValueProvider<Double> paramValueProvider = paramEntry.getValue();

                StringBuilder paramSB = new StringBuilder();
                paramSB.append( "--------- Param '" ).append( paramKey ).append( "' : " );

                boolean isFirst = true;
                for ( Long mpPhaseId : itemConfig.getMpPhaseIds() )
                {
                    MPPhaseDTO mpPhase = fidesComputation.getMPPhase( mpPhaseId );
                    if ( !isFirst )
                    {
                        paramSB.append( " | " );
                    }
                    Double value = paramValueProvider.apply( mpPhase );
                    paramSB.append( "(Phase '" ).append( mpPhase ).append( "'->" ).append( StdSerializeUtil.doubleToString( value ) )
                        .append( ")" );
                    isFirst = false;
                }
                fidesComputation.logInfo( paramSB.toString() );
            }
        }

        Long fidesItemId = itemConfig.getFidesItemId();
        FidesComputationFamily computationFamily = getComputationFamily( fidesComputation, computationItem );

        List<MPPhaseDTO> itemPhases = new ArrayList<>();

        double totalTime = 0;
        // First pass resolves every phase and sums calendar times before any result is added, so a
        // missing phase id aborts the item with no partial results; e.g. phases of 100 and 300
        // give totalTime 400.
        for ( Long mpPhaseId : itemConfig.getMpPhaseIds() )
        {
            MPPhaseDTO mpPhase = fidesComputation.getMPPhase( mpPhaseId );
            if ( mpPhase == null )
            {
                String errorMessage = "No phase setted for id : " + mpPhaseId;
                throw new FidesComputationException( errorMessage );
            }
            itemPhases.add( mpPhase );
            totalTime += mpPhase.getCalendarTime().doubleValue();
        }

        // Second pass: a phase's lambdaCst is the sum of each law's weighted stress plus the
        // phase-ratio share of the family lambda, and each law's term is also stored separately
        // under its law key.
        for ( MPPhaseDTO mpPhase : itemPhases )
        {
            logger.info( "------- Phase : " + mpPhase.getName() );
            FidesComputationResultValue resultValue = new FidesComputationResultValue();

            // sum of the lambda of each law for this phase
            double lambdaCst = 0d;
            // Sensitivity is evaluated once per phase and shared by all laws in that phase.
            double cSensitivity = computationFamily.getCSensitivityValueProvider().apply( fidesItemId, mpPhase );

            for ( Entry<LawKey, FidesExpressionValueProvider> lawValueProviderEntry : computationFamily
                .getLawValueProvider().entrySet() )
            {
                LawKey lawKey = lawValueProviderEntry.getKey();
                logger.info( "-------- Law : " + lawKey );
                FidesExpressionValueProvider valueProvider = lawValueProviderEntry.getValue();

                double stress = valueProvider.apply( fidesItemId, mpPhase );
                double lambdaStress = computeLambdaCst( itemConfig,
                                                        computationFamily,
                                                        mpPhase,
                                                        totalTime,
                                                        stress,
                                                        cSensitivity );
                // Each per-law term already includes the phase ratio; the family term is added
                // once per phase below.
                lambdaCst += lambdaStress;
                resultValue.addStressValue( lawKey, lambdaStress );
            }
            // Same ratio as in computeLambdaCst, and 0 when totalTime is 0 so the family term
            // vanishes; e.g. a phase of 100 out of 400 with family lambda 8 adds 0.25 * 8 = 2.
            double phaseRatio = (totalTime > 0d) ? (mpPhase.getCalendarTime().doubleValue() / totalTime) : 0d;
            lambdaCst += phaseRatio * computationFamily.getLambdaFamilyValueProvider().apply( fidesItemId, mpPhase );
            resultValue.setLambdaCst( lambdaCst );
            computationItem.addResult( mpPhase, resultValue );
        }

        // compute lambda wearout for the item
        double lambdaWearout = computeLambdaWearout( computationFamily, itemConfig, totalTime );
        computationItem.setLambdaWearout( lambdaWearout );
    }

    /**
     * No per-item cleanup is done; the call returns without effect.
     */
    @Override
    public void endComputation( FidesComputation fidesComputation, FidesComputationItem computationItem )
        throws FidesComputationException
    {
    }

    /**
     * Weights one law's stress for one phase. PI_LF, PI_PM, PI_PLACEMENT and PI_ITEM default to 1
     * when the param yields null, and PI_PROCESS_HMC is 1 outside HMC. PI_PROCESS, PI_RUGGEDISING
     * and PI_APPLICATION are used exactly as returned.
     */
    private double computeLambdaCst( FidesComputationItemConfig itemConfig,
                                     FidesComputationFamily computationFamily,
                                     MPPhaseDTO mpPhase,
                                     double totalTime,
                                     double lambdaStress,
                                     double cSensitivity )
        throws FidesComputationException
    {
        Double piProcess = itemConfig.getParamValue( FidesParamCode.PI_PROCESS.getComputationCode(), mpPhase );

        Double piProcessHMC = 1d;
        if ( itemConfig.isInHMC() )
        {
            piProcessHMC = itemConfig.getParamValue( FidesParamCode.PI_PROCESS_HMC.getComputationCode(), mpPhase );
        }

        Double piRuggedising = itemConfig.getParamValue( FidesParamCode.PI_RUGGEDISING.getComputationCode(), mpPhase );

        Double piLF = itemConfig.getParamValue( FidesParamCode.PI_LF.getComputationCode(), mpPhase );
        if ( piLF == null )
        {
            piLF = 1d;
        }

        Double piApplication = itemConfig.getParamValue( FidesParamCode.PI_APPLICATION.getComputationCode(), mpPhase );
        Double piPM = itemConfig.getParamValue( FidesParamCode.PI_PM.getComputationCode(), mpPhase );
        if ( piPM == null )
        {
            piPM = 1d;
        }

        Double piPlacement = itemConfig.getParamValue( FidesParamCode.PI_PLACEMENT.getComputationCode(), mpPhase );
        if ( piPlacement == null )
        {
            piPlacement = 1d;
        }

        Double piItem = itemConfig.getParamValue( FidesParamCode.PI_ITEM.getComputationCode(), mpPhase );
        if ( piItem == null )
        {
            piItem = 1d;
        }

        double phaseTime = mpPhase.getCalendarTime().doubleValue();
        // piInduit = (piPlacement * piApplication * piRuggedising) ^ (0.511 * ln cSensitivity).
        // For example, a product of 2 with cSensitivity e gives 2^0.511, about 1.425, while
        // cSensitivity 1 gives exponent 0 and piInduit 1 whatever the product.
        double piInduitPis = piPlacement * piApplication * piRuggedising;
        double piInduitExponent = 0.511d * Math.log( cSensitivity );
        double piInduit = Math.pow( piInduitPis, piInduitExponent );

        double phaseRatio = (totalTime > 0d) ? (phaseTime / totalTime) : 0d;
        // Example: phase 100 of total 400 gives ratio 0.25; stress 2 and all factors 1 give
        // 0.25 * 2 = 0.5.
        double lambdaPhysique = phaseRatio * (lambdaStress * piInduit * piPM * piProcess * piLF * piItem * piProcessHMC);

        // Logs the formula and then its operands at info level, once per law and phase.
        logger.info(
            "LambdaCst : phaseTime / totalTime * (lambdaStress * piInduit * piPM * piProcess * piLF * piItem * piProcessHMC)" );
        logger.info( "LambdaCst : " + phaseTime + " / " +
            totalTime + " * (" + lambdaStress + " * " + piInduit + " * " + piPM + " * " + piProcess + " * " + piLF + " * " + piItem +
            " * " + piProcessHMC + ") = " + lambdaPhysique );
        return lambdaPhysique;
    }

    /**
     * Applies the family's wearout provider with a null phase, so the result does not vary by
     * phase; a provider that reads the phase receives null.
     */
    private double computeLambdaWearout( FidesComputationFamily computationFamily,
                                         FidesComputationItemConfig itemConfig,
                                         double totalTime )
        throws FidesComputationException
    {
        return computationFamily.getLambdaWearoutValueProvider().apply( itemConfig.getFidesItemId(), null );
    }

    /**
     * Both prepare and run resolve the item's family through this lookup, and a family with no
     * entry in the computation makes it throw.
     */
    private FidesComputationFamily getComputationFamily( FidesComputation fidesComputation,
                                                         FidesComputationItem computationItem )
        throws FidesComputationException
    {
        FamilyDTO family = computationItem.getConfig().getFamily();

        FidesComputationFamily computationFamily = fidesComputation.getComputationFamily( family );
        if ( computationFamily == null )
        {
            String errorMessage = "No family config setted for family : " + family;
            throw new FidesComputationException( errorMessage );
        }
        return computationFamily;
    }

    /**
     * Maps the family's table ids to the computation's tables and skips ids with no table;
     * Stream.toList returns an unmodifiable list.
     */
    private List<FidesComputationTable> getComputationTables( FidesComputation fidesComputation,
                                                              FidesComputationFamily fidesComputationFamily )
    {
        List<Long> fidesTableIds = fidesComputationFamily.getConfig().getFidesTableIds();
        return fidesTableIds.stream()
                            .map( fidesComputation::getComputationTable )
                            .filter( Objects::nonNull )
                            .toList();
    }

    /**
     * Builds a law's provider from two handler providers, the "lambda0" value and the stress
     * factor. Both are created now, and the returned closure multiplies them at apply time; e.g.
     * lambda0 0.5 and factor 4 give 2.
     */
    private FidesExpressionValueProvider getLawValueProvider( LawDTO law,
                                                              FidesComputation fidesComputation,
                                                              FidesComputationFamilyConfig familyConfig )
        throws FidesComputationException
    {
        LawClass lawClass = law.getLawKey().getLawClass();
        LawComputationHandler lawComputationHandler = this.handlers.get( lawClass );
        if ( lawComputationHandler == null )
        {
            throw new FidesComputationException( "No handler found for law class : " + lawClass );
        }

        FidesExpressionValueProvider lambda0Provider = lawComputationHandler.getLawValueProvider( law,
                                                                                                  "lambda0",
                                                                                                  fidesComputation,
                                                                                                  familyConfig );
        FidesExpressionValueProvider piLawProvider = lawComputationHandler.computeStressProvider( law,
                                                                                                  fidesComputation,
                                                                                                  familyConfig );

        return ( fidesItemId, mpPhase ) -> {

            double lambda0 = lambda0Provider.apply( fidesItemId, mpPhase );
            logger.info( "Lambda0 : " + lambda0 );
            return lambda0 * piLawProvider.apply( fidesItemId, mpPhase );
        };
    }

    /**
     * Returns the shared instance built at class load; callers of the public constructor get
     * separate engines with their own handlers.
     */
    public static FidesLawComputationEngine getInstance()
    {
        return instance;
    }
}
