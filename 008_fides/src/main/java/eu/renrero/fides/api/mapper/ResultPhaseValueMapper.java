/*
 * Converts a stored ResultPhaseValue entity into its DTO through the generic entity mapper, with
 * one field handled by hand: stressValues. For that field it reads the saved stress results of the
 * source through ResultPhaseValueService and puts each stress value into the DTO's map, keyed by
 * law name, type and class. Every other field goes to the superclass.
 */
package eu.renrero.fides.api.mapper;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdEntityMapper;

import eu.renrero.fides.api.service.result.ResultPhaseValueService;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.result.ResultPhaseValueDTO;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;
import eu.renrero.fides.persistence.model.result.StressResultValue;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The Class ResultPhaseValueMapper.
 */
public class ResultPhaseValueMapper extends StdEntityMapper<ResultPhaseValue, ResultPhaseValueDTO> {

	/**
	 * Instantiates a new result phase value mapper.
	 */
	public ResultPhaseValueMapper() {
		super(ResultPhaseValue.class, ResultPhaseValueDTO.class);
	}

	/**
	 * Fills the stress values of the target from the stored stress results of a persisted source.
	 */
	@Override
	protected boolean mapFieldToTarget(ResultPhaseValueDTO target, ResultPhaseValue source, String fieldName, Method targetGetter, Method targetSetter,
			Class<ResultPhaseValue> sourceClass, Class<ResultPhaseValueDTO> targetClass) {

		if (fieldName.equals("stressValues")) {
			ResultPhaseValueService resultPhaseValueService = StdSpringUtil.getBean(ResultPhaseValueService.class);

			// A source with no id has no stored stress results, so the map is left as the DTO
			// built it.
			if (source.getId() != null) {
				List<StressResultValue> stressResultValues = resultPhaseValueService.getAllStressesBy(source);
				for (StressResultValue stressResultValue : stressResultValues) {
					LawKey lawKey = new LawKey(stressResultValue.getLawName(), stressResultValue.getLawType(), stressResultValue.getLawClass());
					// This assumes the DTO already holds a non-null stressValues map.
					target.getStressValues().put(lawKey, stressResultValue.getStressValue());
				}
			}

			// Returning true marks the field as done, even when nothing was loaded, so the
			// superclass does not map it again.
			return true;
		}

		return super.mapFieldToTarget(target, source, fieldName, targetGetter, targetSetter, sourceClass, targetClass);
	}

}
