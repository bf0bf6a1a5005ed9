package com.obtabex.spring.number;

/**
 * Null-safe helpers for {@link StdBigDecimal}.
 */
public final class StdBigDecimalUtil
{
	private StdBigDecimalUtil()
	{
	}

	/**
	 * Null gives 0, so missing values count as nothing in a sum.
	 */
	public static double toDouble(final StdBigDecimal value)
	{
		if (value != null)
		{
			return value.doubleValue();
		}
		return 0d;
	}
}
