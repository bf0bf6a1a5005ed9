package eu.renrero.fides.model.result;

import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotNull;

/**
 * Computed result for one product. Only productId, upToDate and hasDeviation are required. The
 * date, checksum, lambda and log stay null until set, so readers must allow for null there.
 */
public class ResultDTO extends FidesEntityDTO {

	// ================================================
	// ==                                            ==
	// ==                CONSTANTS                   ==
	// ==                                            ==
	// ================================================

	public static final String ENTITY_KEY = "result";

	/**
	 * Constant values mirror the attribute names one for one and must change with them.
	 */
	public static final class Fields {

		public final static String productId = "productId";
		public final static String lastComputationDate = "lastComputationDate";
		public final static String upToDate = "upToDate";
		public final static String hasDeviation = "hasDeviation";
		public final static String checkSum = "checkSum";
		public final static String computedLambda = "computedLambda";
		public final static String resultLog = "resultLog";

	}

	// ================================================
	// ==                                            ==
	// ==                ATTRIBUTES                  ==
	// ==                                            ==
	// ================================================

	@NotNull
	private Long productId;
	private StdDate lastComputationDate;
	@NotNull
	private Boolean upToDate = false;
	@NotNull
	private Boolean hasDeviation = false;
	private String checkSum;
	private StdBigDecimal computedLambda;
	private String resultLog;

	// ================================================
	// ==                                            ==
	// ==              PUBLIC METHODS                ==
	// ==                                            ==
	// ================================================

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	/**
	 * @return the productId
	 */
	public Long getProductId() {
		return productId;
	}

	/**
	 * @return the lastComputationDate
	 */
	public StdDate getLastComputationDate() {
		return lastComputationDate;
	}

	/**
	 * @return the upToDate
	 */
	public Boolean getUpToDate() {
		return upToDate;
	}

	/**
	 * @return the hasDeviation
	 */
	public Boolean getHasDeviation() {
		return hasDeviation;
	}

	/**
	 * @return the checkSum
	 */
	public String getCheckSum() {
		return checkSum;
	}

	/**
	 * @return the computedLambda
	 */
	public StdBigDecimal getComputedLambda() {
		return computedLambda;
	}

	/**
	 * @return the resultLog
	 */
	public String getResultLog() {
		return resultLog;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(final Long productId) {
		this.productId = productId;
	}

	/**
	 * @param lastComputationDate the lastComputationDate to set
	 */
	public void setLastComputationDate(final StdDate lastComputationDate) {
		this.lastComputationDate = lastComputationDate;
	}

	/**
	 * @param upToDate the upToDate to set
	 */
	public void setUpToDate(final Boolean upToDate) {
		// Null is accepted here but would then fail validation, since the field is @NotNull.
		this.upToDate = upToDate;
	}

	/**
	 * @param hasDeviation the hasDeviation to set
	 */
	public void setHasDeviation(final Boolean hasDeviation) {
		// Same rule as setUpToDate: null gets through this setter but not through validation.
		this.hasDeviation = hasDeviation;
	}

	/**
	 * @param checkSum the checkSum to set
	 */
	public void setCheckSum(final String checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * @param computedLambda the computedLambda to set
	 */
	public void setComputedLambda(final StdBigDecimal computedLambda) {
		this.computedLambda = computedLambda;
	}

	/**
	 * @param resultLog the resultLog to set
	 */
	public void setResultLog(final String resultLog) {
		this.resultLog = resultLog;
	}

}
