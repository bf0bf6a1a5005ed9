/*
 * Checks a value against an Interval and returns whether it was accepted. When the value falls
 * outside, it adds a SEVERE message, tagged with the location given at construction, to the
 * caller's message collection.
 */
package com.obtabex.utils.math;

import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.message.StdDefaultApplMessage;

import java.util.logging.Level;

public class IntervalVerifier {

    /**
     * Stamped on every message this verifier produces; the no-argument constructor uses an empty
     * string.
     */
    final String location;

    public IntervalVerifier() {
        this("");
    }

    public IntervalVerifier(String location) {
        this.location = location;
    }

    public boolean verify(Interval interval, double val, StdApplMessages msg) {
        // A missing interval rejects the value without adding any message.
        if (interval == null) {
            return false;
        }
        boolean ok = interval.contains(val);
        if (!ok) {
            StringBuilder err = new StringBuilder();
            err.append(val);
            err.append(" ");
            err.append(Interval.NOT_INCLUDED);
            err.append(interval.getInterval(null));

            StdDefaultApplMessage stdMsg = new StdDefaultApplMessage(Level.SEVERE, err);
            stdMsg.setLocalisation(location);
            msg.addMessage(stdMsg);
        }
        return ok;
    }

}
