/*
 * Formats numeric and interval cell values as text. StdBigDecimal, Double and other Number values
 * become doubles and go through formatValue, which chooses a format by model column. Percent
 * columns multiply the value by 100 and add "%", appending-percent columns add "%" to the value as
 * is, and other columns use the configured formatter or String.valueOf. Intervals are written in
 * bracket notation, and all other values go to the parent's text rendering. A second formatter for
 * percentages is derived from the main one each time the main one is set.
 */
package com.obtabex.desktop.ui.table.renderer.text;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.math.Interval;
import com.obtabex.utils.math.StdDigitsFormater;

import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JTable;

import lombok.Setter;

/**
 * Text renderer for numeric and interval values.
 *
 */
public class StdJDigitsTableSubRenderer<T extends Serializable, V extends Serializable> extends StdJDefaultTextTableSubRenderer<T, V> {

	/**
	 * May be null, in which case numbers use String.valueOf and interval bounds are appended raw.
	 */
	private StdDigitsFormater df;

	/**
	 * Model column indices whose values are fractions to show as percentages; null means no such
	 * column.
	 */
	@Setter
	private int[] percentColum = null;
	/**
	 * Model column indices whose values only get a "%" suffix after formatting, with no scaling.
	 */
	@Setter
	private int[] appendingPercentChar = null;

	/**
	 * A copy of df with its own scientific-notation limits, rebuilt by updatePercentFormat.
	 */
	private StdDigitsFormater dfPercent;

	public StdJDigitsTableSubRenderer(StdDigitsFormater df) {
		setDigitsFormater(df);
	}

	/**
	 * Rebuilding the percent formatter here keeps it derived from the formatter currently in use.
	 */
	public void setDigitsFormater(StdDigitsFormater df) {
		this.df = df;
		updatePercentFormat();
	}

	@Override
	public String getText(JComponent comp, StdJTableSubRendererParams<T, V> params) {
		Object value = params.getValue();
		JTable table = params.getTable();

		if (value != null) {
			if (value instanceof StdBigDecimal bdValue) {
				return formatValue(table, bdValue.toDouble(), params.getColumnIndex());

			} else if (value instanceof Double doubleValue) {
				return formatValue(table, doubleValue, params.getColumnIndex());

			} else if (value instanceof Number numberValue) {
				return formatValue(table, numberValue.doubleValue(), params.getColumnIndex());

			} else if (value instanceof Interval interValue) {
				// For bounds 1 and 2, with the minimum included and the maximum excluded, this
				// gives "[1,2[", with each bound formatted by df when df is set.
				StringBuilder sb = new StringBuilder();
				sb.append(interValue.isMinIncluded() ? "[" : "]"); //$NON-NLS-1$ //$NON-NLS-2$
				if (df != null) {
					sb.append(df.formatValue(interValue.getMin()));
				} else {
					sb.append(interValue.getMin());
				}
				sb.append(","); //$NON-NLS-1$
				if (df != null) {
					sb.append(df.formatValue(interValue.getMax()));
				} else {
					sb.append(interValue.getMax());
				}
				sb.append(interValue.isMaxIncluded() ? "]" : "["); //$NON-NLS-1$ //$NON-NLS-2$
				return sb.toString();
			}
		}
		// This is reached only for null or non-numeric, non-interval values; a null value comes
		// back as an empty string.
		return super.getText(comp, params); // Try with other subrenderer.
	}

	protected String formatValue(JTable table, Double val, int column) {
		if (dfPercent == null) {
			updatePercentFormat();
		}
		StringBuilder sb = new StringBuilder();
		// The view column is converted to its model index, so percent settings stay with their
		// column when the user reorders columns.
		if (isPercentColumn(table.convertColumnIndexToModel(column))) {
			sb.append(getPercentString(val));

		} else if (isAppendingPercentCharColumn(table.convertColumnIndexToModel(column))) {
			sb.append(dfPercent.formatValue(val)).append("%"); //$NON-NLS-1$

		} else {
			sb.append(df == null ? String.valueOf(val) : df.formatValue(val));
		}
		return sb.toString();
	}

	/**
	 * Test if specificPercentChar == true.
	 * 
	 * @param modelColumnIndex index of column in model
	 */
	protected boolean isAppendingPercentCharColumn(int modelColumnIndex) {
		if (appendingPercentChar == null) {
			return false;
		}
		for (int tmpAppendingPercentChar : appendingPercentChar) {
			if (tmpAppendingPercentChar == modelColumnIndex) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns string according to percent column.<br>
	 * 0 -- > '0%' <br>
	 * 1 --> 100% <br>
	 *
	 * @param val Percent value between 0 and 1.
	 */
	private String getPercentString(double val) {
		if (dfPercent == null) {
			updatePercentFormat();
		}
		return getPercentString(val, dfPercent);
	}

	/**
	 * Returns string according to percent column.<br>
	 * 0 -- > '0%' <br>
	 * 1 --> 100% <br>
	 *
	 * @param val Percent value between 0 and 1.
	 */
	public static String getPercentString(double val, StdDigitsFormater dfPercent) {
		// For example, 0.125 becomes 12.5, which is formatted by dfPercent and given a "%" suffix.
		// Exact 0 and 100 return the literal strings "0%" and "100%" without going through the
		// formatter.
		double nbPercent = (val * 100.00d);
		if (nbPercent == 0.00d) {
			return "0%"; //$NON-NLS-1$
		} else if (nbPercent == 100) {
			return "100%"; //$NON-NLS-1$
		}
		return dfPercent.formatValue(nbPercent) + "%"; //$NON-NLS-1$
	}

	public boolean isPercentColumn(int modelColumnIndex) {
		if (percentColum == null) {
			return false;
		}
		for (int tmpPercentColum : percentColum) {
			if (tmpPercentColum == modelColumnIndex) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The copy is taken from df when df is set, or from a default formatter otherwise. Its
	 * scientific limits of 1e-8 and 100.1 are set before reconstructDF is called.
	 */
	protected void updatePercentFormat() {
		if (df != null) {
			dfPercent = new StdDigitsFormater(df);
		} else {
			dfPercent = new StdDigitsFormater();
		}
		dfPercent.setScientificBeginLimit(1e-8);
		dfPercent.setScientificEndLimit(100.1);
		dfPercent.reconstructDF();
	}
}
