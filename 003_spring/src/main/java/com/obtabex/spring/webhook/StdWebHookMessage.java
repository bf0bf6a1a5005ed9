/*
 * Serializable marker for webhook payloads, with a static factory that builds a Teams card from a
 * title and description.
 */
package com.obtabex.spring.webhook;

import com.obtabex.spring.webhook.msteams.StdWebHookMSTeamsMessageCard;

import java.io.Serializable;

public interface StdWebHookMessage extends Serializable {

    public static StdWebHookMSTeamsMessageCard newMSTeamsMessageCard( String title,
            String description ) {
        return new StdWebHookMSTeamsMessageCard( title, description );
    }
}
