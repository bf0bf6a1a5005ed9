/*
 * Lombok generates getters and setters for a table, its rows and an HMC flag; these start as null,
 * null and false.
 */
package eu.renrero.fides.computation.config;

import eu.renrero.fides.model.referential.table.FidesTableDTO;
import eu.renrero.fides.model.referential.table.FidesTableRowDTO;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FidesComputationTableConfig {

    private FidesTableDTO table;
    private List<FidesTableRowDTO> rows;
    private boolean inHMC;
}
