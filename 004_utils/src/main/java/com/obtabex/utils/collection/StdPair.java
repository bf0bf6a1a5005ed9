/*
 * Mutable holder of two values of independent types. Either value may be null, and the no-argument
 * constructor leaves both null.
 */
package com.obtabex.utils.collection;

public class StdPair<T1, T2> {
    
    public static <Y1, Y2> StdPair<Y1, Y2> of(final Y1 v1, final Y2 v2) {
        return new StdPair<>(v1, v2);
    }
    
    private T1 e1;
    private T2 e2;
    
    public StdPair(T1 e1, T2 e2) {
        this.e1 = e1;
        this.e2 = e2;
    }
    
    public StdPair() {
        
    }
    
    public T1 getE1() {
        return e1;
    }
    
    public T2 getE2() {
        return e2;
    }
    
    /**
     * Returns the replaced value, so a caller can put in a new value and keep the old one in one
     * call.
     */
    public T1 setE1(T1 e1) {
        T1 old = this.e1;
        this.e1 = e1;
        return old;
    }
    
    public T2 setE2(T2 e2) {
        T2 old = this.e2;
        this.e2 = e2;
        return old;
    }
}
