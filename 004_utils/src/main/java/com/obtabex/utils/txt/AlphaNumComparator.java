package com.obtabex.utils.txt;

import java.util.Comparator;

/**
 * Simple String comparator that allows sorting taking into consideration the embedded numerical
 * values. It also allows case insensitive sort.
 * <p>
 *
 * @param <T>
 *         The compared Object type.
 */
public class AlphaNumComparator<T> implements Comparator<T> {

    private static final AlphaNumComparator<String> CASE_SENSITIVE_COMPARATOR = new AlphaNumComparator<>(false);
    private static final AlphaNumComparator<String> IGNORING_CASE_COMPARATOR = new AlphaNumComparator<>(true);

    /**
     * @param ignoringCase
     *         True if the sort is case insensitive.
     *
     * @return the unique instance of the comparator.
     */
    public static Comparator<String> getInstance(boolean ignoringCase) {
        if (ignoringCase) {
            return IGNORING_CASE_COMPARATOR;
        } else {
            return CASE_SENSITIVE_COMPARATOR;
        }
    }

    private boolean ignoringCase;

    private AlphaNumComparator(boolean ignoringCase) {
        this.ignoringCase = ignoringCase;
    }

    private AlphaNumComparator() {
        this(false);
    }

    @Override
    public int compare(T e1, T e2) {
        String s1 = String.valueOf(e1);
        String s2 = String.valueOf(e2);
        if (ignoringCase) {
            s1 = s1.toLowerCase();
            s2 = s2.toLowerCase();
        }
        return StdTxtUtils.compareAlphaNumeric(s1, s2);
    }
}
