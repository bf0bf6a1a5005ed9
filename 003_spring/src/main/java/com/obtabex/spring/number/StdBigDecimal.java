package com.obtabex.spring.number;

import com.obtabex.utils.util.StdMathUtil;

import java.math.BigDecimal;

/**
 * Immutable decimal number backed by a {@link BigDecimal}, so stored figures keep their exact
 * decimal value. It is a {@link Number}, so code that handles numbers generically (formatters,
 * table parsers) accepts it.
 * <p>
 * Equality is numeric: 1.5 and 1.50 are equal and share a hash code.
 */
public final class StdBigDecimal extends Number implements Comparable<StdBigDecimal>
{
	private static final long serialVersionUID = 1L;

	public static final StdBigDecimal ZERO = new StdBigDecimal(BigDecimal.ZERO);

	private final BigDecimal value;

	private StdBigDecimal(final BigDecimal value)
	{
		this.value = value;
	}

	/**
	 * Wraps the given value as it is. Null gives null.
	 */
	public static StdBigDecimal valueOf(final BigDecimal value)
	{
		if (value == null)
		{
			return null;
		}
		return new StdBigDecimal(value);
	}

	/**
	 * Goes through the shortest decimal form of the double, so 0.1 gives exactly 0.1. Null and NaN
	 * give null, and an infinity gives the double of largest magnitude with the same sign, as in
	 * {@link StdMathUtil#toBigDecimal(Double)}.
	 */
	public static StdBigDecimal valueOf(final Double value)
	{
		return valueOf(StdMathUtil.toBigDecimal(value));
	}

	/**
	 * Reads the text written by {@link #toString()} or {@link #toDBStorage()}, for example "1.5"
	 * or "1.0E-9". Surrounding blanks are ignored. Null gives null.
	 *
	 * @throws NumberFormatException when the text is not a decimal number
	 */
	public static StdBigDecimal valueOf(final String value)
	{
		if (value == null)
		{
			return null;
		}
		return new StdBigDecimal(new BigDecimal(value.trim()));
	}

	/**
	 * Text stored in the database. {@link #valueOf(String)} reads it back to an equal value.
	 */
	public String toDBStorage()
	{
		return value.toString();
	}

	/**
	 * Same as {@link #doubleValue()}. Precision beyond that of a double is lost.
	 */
	public double toDouble()
	{
		return value.doubleValue();
	}

	@Override
	public double doubleValue()
	{
		return value.doubleValue();
	}

	@Override
	public float floatValue()
	{
		return value.floatValue();
	}

	/**
	 * Any fractional part is dropped.
	 */
	@Override
	public int intValue()
	{
		return value.intValue();
	}

	/**
	 * Any fractional part is dropped.
	 */
	@Override
	public long longValue()
	{
		return value.longValue();
	}

	/**
	 * Numeric order. Null counts as lower than any value, so list sorting puts empty cells first
	 * in ascending order.
	 */
	@Override
	public int compareTo(final StdBigDecimal other)
	{
		if (other == null)
		{
			return 1;
		}
		return value.compareTo(other.value);
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		return obj instanceof StdBigDecimal other && value.compareTo(other.value) == 0;
	}

	@Override
	public int hashCode()
	{
		// Trailing zeros are stripped so numerically equal values hash the same.
		return value.stripTrailingZeros().hashCode();
	}

	/**
	 * Plain BigDecimal text, for example "1.5" or "1.0E-9". {@link #valueOf(String)} reads it back.
	 */
	@Override
	public String toString()
	{
		return value.toString();
	}
}
