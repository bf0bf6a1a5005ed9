/*
 * One card section holding the activity title, subtitle, image and text, with markdown enabled by
 * default and a fact list that starts empty.
 */
package com.obtabex.spring.webhook.msteams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StdWebHookMSTeamsSection implements Serializable {

    private String activityTitle;
    private String activitySubtitle;
    private String activityImage;
    private String activityText;
    private boolean markdown = true;
    private List<StdWebHookMSTeamsFact> facts = new ArrayList<>();

}
