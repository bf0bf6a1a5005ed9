/*
 * Converts between primitive arrays and boxed lists, and joins collection elements into one string
 * with a separator. Each method is a standalone static helper with no shared state.
 */
package com.obtabex.utils.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;

public class StdArrays {
    
    public static List<Double> asList(double[] t) {
        // Boxes each element into a new ArrayList, so the caller may add or remove entries
        // afterwards.
        return DoubleStream.of(t).boxed().collect(Collectors.toCollection(ArrayList::new));
    }
    
    public static List<Integer> asList(int[] t) {
        return IntStream.of(t).boxed().collect(Collectors.toCollection(ArrayList::new));
    }
    
    public static int[] fromList(Collection<Integer> list) {
        // Unboxing throws NullPointerException if the collection holds a null element.
        return list.stream().mapToInt(i -> i).toArray();
    }
    
    public static double[] fromListOfDouble(Collection<Double> list) {
        return list.stream().mapToDouble(i -> i).toArray();
    }
    
    public static String toString(Collection<?> list, String seperator) {
        
        // A null collection yields an empty string, and so does an empty one because the loop
        // never runs.
        if (list == null) return "";
        
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object object : list) {
            if (first)
                first = false;
            else
                sb.append(seperator);
            
            // String.valueOf renders a null element as "null", so [1, null] joined with ", " gives
            // "1, null".
            sb.append(String.valueOf(object));
        }
        return sb.toString();
    }
    
    public static String toString(String seperator, Object... vals) {
        return toString(Arrays.asList(vals), seperator);
    }
    
}
