package com.obtabex.spring.webhook.msteams;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One "name: value" line of a message card section.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class StdWebHookMSTeamsFact implements Serializable {

    private String name;
    private String value;

}
