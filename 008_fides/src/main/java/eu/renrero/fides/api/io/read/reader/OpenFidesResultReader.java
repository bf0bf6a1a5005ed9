/*
 * Rebuilds stored computation results from SAX start events: a result for the handler's current
 * product, then item values, phase values and stress values, each saved as soon as its start tag
 * is read. Nesting lives in fields: each item links to the last opened result, each phase to the
 * last item, and each stress to the last phase. A tag placed before its parent links to null or to
 * an earlier parent. Items and phases are found by refid lookups, so the referenced objects must
 * already be cached. Only start events are handled here, and exceptions propagate without being
 * wrapped.
 */
package eu.renrero.fides.api.io.read.reader;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.api.io.read.OpenFidesReadHandler;
import eu.renrero.fides.api.service.result.ResultItemValueService;
import eu.renrero.fides.api.service.result.ResultPhaseValueService;
import eu.renrero.fides.api.service.result.ResultService;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultItemValue;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;
import eu.renrero.fides.persistence.model.result.StressResultValue;

import java.util.Map;

import org.xml.sax.SAXException;

public class OpenFidesResultReader extends AbstractOpenFidesContentReader {

    // Services

    private final ResultService resultService = StdSpringUtil.getBean(ResultService.class);

    private final ResultPhaseValueService resultPhaseValueService = StdSpringUtil.getBean(ResultPhaseValueService.class);

    private final ResultItemValueService resultItemValueService = StdSpringUtil.getBean(ResultItemValueService.class);

    // End Services

    private Result currentResult;
    /**
     * Last opened item, never reset, so a later phase still links to it until the next
     * "result-item" replaces it.
     */
    private ResultItemValue currentItem;
    private ResultPhaseValue currentPhase;


    public OpenFidesResultReader(OpenFidesReadHandler parentHandler) {
        super(parentHandler);
    }


    /**
     * Runs the superclass step first; tags without a case are ignored.
     */
    @Override
    protected void startEntityAux(String name, Map<String, Object> attribMap) throws SAXException, FidesComputationException {
        super.startEntityAux(name, attribMap);

        switch (name) {
            case "result" -> {
                currentResult = new Result();
                currentResult.setProduct(parentHandler.getCurrentProduct());
                currentResult.setComputedLambda(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "computed-lambda", true)));
                // The date must match the pattern "yyyy-MM-dd HH:mm:ss" exactly.
                currentResult.setLastComputationDate(StdDate.from(getStringAttribute(attribMap, name, "computation-date", true), "yyyy-MM-dd HH:mm:ss"));

                // Saved immediately, and the field takes the returned instance, so the items that
                // follow link to the stored result.
                currentResult = resultService.save(currentResult);
            }
            case "result-item" -> {
                currentItem = new ResultItemValue();
                currentItem.setResult(currentResult);
                // The item comes from the cache by the required "item-refid", so that item must
                // have been read earlier.
                currentItem.setFidesItem(getCachedFidesItem(getStringAttribute(attribMap, name, "item-refid", true)));
                currentItem.setLambdaWearoutTotal(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "lambda-wearout-total", true)));
                currentItem.setLambdaCstTotal(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "lambda-cst-total", true)));
                currentItem.setLambdaUnit(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "lambda-unit", true)));
                currentItem.setLambdaTotal(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "lambda-total", true)));

                currentItem.setLambdaWearoutUnit(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "lambda-wearout-unit", true)));
                currentItem.setLambdaCstUnit(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "lambda-cst-unit", true)));

                currentItem = resultItemValueService.save(currentItem);
            }
            case "result-phase" -> {
                currentPhase = new ResultPhaseValue();
                currentPhase.setItemValue(currentItem);
                // The mission profile phase is looked up on the parent handler by
                // "mp-phase-refid".
                currentPhase.setPhase(parentHandler.getCachedMPPhase(getStringAttribute(attribMap, name, "mp-phase-refid", true)));
                currentPhase.setLambdaCstUnit(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "lambda-cst-unit", true)));

                currentPhase = resultPhaseValueService.save(currentPhase);
            }
            case "result-stress" -> {
                var stress = new StressResultValue();
                stress.setResultValue(currentPhase);

                stress.setStressValue(StdBigDecimal.valueOf(getDoubleAttribute(attribMap, name, "stress-value", true)));
                // Law name is the one attribute here read with the flag false, unlike every other
                // attribute in this reader.
                stress.setLawName(getStringAttribute(attribMap, name, "law-name", false));
                // Law type and class are mapped from their XML tag values.
                stress.setLawType(LawType.valueOfXmlTag(getStringAttribute(attribMap, name, "law-type", true)));
                stress.setLawClass(LawClass.valueOfXmlTag(getStringAttribute(attribMap, name, "law-class", true)));

                // Stored through the phase value service and not kept in a field, since no tag
                // nests under a stress.
                resultPhaseValueService.save(stress);
            }
        }
    }


}
