/*
 * Base class for the FIDES spreadsheet import handlers. At construction it fetches the
 * MissionProfileConsumer bean, which subclasses use for lookups and saves. It builds the string
 * keys under which rows are cached, and it compares PiDTO values by expression text instead of the
 * default comparison.
 */
package eu.renrero.fides.dataimport.handler;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.dataimport.StdExcelImportHandler;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.spring.util.StdSerializeUtil;

import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.dataimport.FidesXlsImportService;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.pi.PiDTO;

public abstract class FidesXlsImportHandler<T extends StdEntityDTO<?>> extends StdExcelImportHandler<T> {

	protected final MissionProfileConsumer mpConsumer;

	protected FidesXlsImportHandler(final FidesXlsImportService parentService, final float progressionRange) {
		super(parentService, progressionRange);
		// Fetched once per handler instance and kept for its lifetime.
		mpConsumer = StdSpringUtil.getBean(MissionProfileConsumer.class);
	}

	/**
	 * The MP, phase and BOM key helpers all use String.valueOf, so a null id gives the key "null"
	 * rather than throwing.
	 */
	protected String getMPKey(final Long mpId) {
		return String.valueOf(mpId);
	}

	protected String getMPPhaseKey(final Long phaseId) {
		return String.valueOf(phaseId);
	}

	protected String getBOMKey(final Long bomId) {
		return String.valueOf(bomId);
	}

	/**
	 * Joins the three parts with "-" through StdSerializeUtil.concat, giving one key per BOM,
	 * parameter and phase combination.
	 */
	protected String getParamValueKey(final String bomKey, final String paramCode, final String mpPhaseKey) {
		return StdSerializeUtil.concat("-", new Object[] {bomKey, paramCode, mpPhaseKey});
	}

	@Override
	protected <U, V> boolean equalValues(final U entity, final String column, final V oldValue, final V newValue) {

		// Conditions for PI comparison

		if (oldValue instanceof PiDTO && newValue instanceof PiDTO) {
			PiDTO oldPiValue = (PiDTO)oldValue, newPiValue = (PiDTO)newValue;
			FidesExpression oldValueExpression = oldPiValue.getValue();
			FidesExpression newValueExpression = newPiValue.getValue();
			// Only when both PIs carry an expression do the expression strings alone decide
			// equality; if either expression is null, the default comparison below is used.
			if (oldValueExpression != null && newValueExpression != null) {
				// PI expressions are compared strictly by their expression string
				return oldValueExpression.getExpression().equals(newValueExpression.getExpression());
			}
		}

		// Default comparison
		return super.equalValues(entity, column, oldValue, newValue);
	}

}
