/*
 * Builds the payload of a Teams MessageCard: type, context, theme color and summary, plus a list
 * of sections. The title and description constructor and the fluent with* methods all write into
 * the first section, which getMainSection creates on first use. Calls through them never add a
 * second section.
 */
package com.obtabex.spring.webhook.msteams;

import com.obtabex.spring.webhook.StdWebHookMessage;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StdWebHookMSTeamsMessageCard implements StdWebHookMessage {

    private String type = "MessageCard";
    private String context = "http://schema.org/extensions";
    private String themeColor = "0076D7";
    private String summary;

    private List<StdWebHookMSTeamsSection> sections = new ArrayList<>();

    public StdWebHookMSTeamsMessageCard() {}

    public StdWebHookMSTeamsMessageCard( String title, String description ) {
        this();
        setSummary( title );
        getMainSection().setActivityTitle( title );
        getMainSection().setActivityText( description );
    }

    /**
     * Strips one leading '#', so "#FF0000" is stored as "FF0000"; a null argument throws
     * NullPointerException.
     */
    public StdWebHookMSTeamsMessageCard withColor( String hexColor ) {
        if ( hexColor.startsWith( "#" ) ) {
            hexColor = hexColor.substring( 1 );
        }
        setThemeColor( hexColor );
        return this;
    }

    public StdWebHookMSTeamsMessageCard withSubtitle( String subtitle ) {
        getMainSection().setActivitySubtitle( subtitle );
        return this;
    }

    public StdWebHookMSTeamsMessageCard withImage( String imageUrl ) {
        getMainSection().setActivityImage( imageUrl );
        return this;
    }

    /**
     * Each call appends a fact, so repeated labels give duplicate entries.
     */
    public StdWebHookMSTeamsMessageCard withListParam( String label, String value ) {
        getMainSection().getFacts().add( new StdWebHookMSTeamsFact( label, value ) );
        return this;
    }

    // Returns the first section, creating it when the card has none yet
    private StdWebHookMSTeamsSection getMainSection() {
        if ( sections.isEmpty() ) {
            StdWebHookMSTeamsSection mainSection = new StdWebHookMSTeamsSection();
            sections.add( mainSection );
            return mainSection;
        } else {
            return sections.get( 0 );
        }
    }

}
