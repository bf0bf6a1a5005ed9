package com.obtabex.desktop.ui.tree.renderer.text;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;
import com.obtabex.utils.math.Interval;
import com.obtabex.utils.math.StdDigitsFormater;

import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JTree;

/**
 * Text sub renderer for tree cells holding numbers or intervals.
 * <p/>
 * Numbers and interval bounds are formatted with the digits formater if any,
 * other values are rendered by the default text sub renderer.
 * </p>
 *
 * @param <T> the type of the data inside the cell
 */
public class StdJDigitsTreeSubRenderer<T extends Serializable> extends StdJDefaultTextTreeSubRenderer<T> {

    public StdJDigitsTreeSubRenderer(StdDigitsFormater df) {
        setDigitsFormater(df);
    }

    private StdDigitsFormater df;

    public void setDigitsFormater(StdDigitsFormater df) {
        this.df = df;
    }

    /**
     * Get the text for the tree cell.
     */
    @Override
    public String getText(JLabel label, StdJTreeSubRendererParams<T> params) {
        T value = params.getValue();
        JTree table = params.getTree();

        if (value != null) {
            // Numbers and intervals bypass the column label provider. Every Number goes through
            // double, so a long such as 9007199254740993 is shown as 9007199254740992.
            if (value instanceof Number) {
                Number numberValue = (Number) value;
                double val = numberValue.doubleValue();
                return formatValue(table, val);
            }
            if (value instanceof Interval) {
                Interval interValue = (Interval) value;
                StringBuilder sb = new StringBuilder();
                // An included bound gets a bracket facing inward and an excluded one a bracket
                // facing outward, e.g. "[0,1[" for 0 included and 1 excluded.
                sb.append(interValue.isMinIncluded() ? "[" : "]");
                if (df != null) {
                    sb.append(df.formatValue(interValue.getMin()));
                } else {
                    sb.append(interValue.getMin());
                }
                sb.append(",");
                if (df != null) {
                    sb.append(df.formatValue(interValue.getMax()));
                } else {
                    sb.append(interValue.getMax());
                }
                sb.append(interValue.isMaxIncluded() ? "]" : "[");
                return sb.toString();
            }
        }
        // Null and any other type fall back to the default text rules.
        return super.getText(label, params);
    }

    protected String formatValue(JTree table, double val) {
        StringBuilder sb = new StringBuilder();

        // Without a formatter, the value is printed as a double, so 3 is shown as "3.0".
        sb.append(df == null ? String.valueOf(val) : df.formatValue(val));

        return sb.toString();
    }

}
