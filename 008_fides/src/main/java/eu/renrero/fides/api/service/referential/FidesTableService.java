/*
 * Gives access to FIDES tables, keyed by a Long id, and to table rows and table-family
 * associations, each read or written through its own DAO. Rows are saved with an immediate flush.
 * Family associations use a plain save, so their write may wait until the persistence context
 * flushes, usually at commit.
 */
package eu.renrero.fides.api.service.referential;

import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.fides.FidesTableDAO;
import eu.renrero.fides.persistence.dao.fides.FidesTableFamilyAssocDAO;
import eu.renrero.fides.persistence.dao.fides.FidesTableRowDAO;
import eu.renrero.fides.persistence.model.family.FidesTableFamilyAssoc;
import eu.renrero.fides.persistence.model.family.StandardFamily;
import eu.renrero.fides.persistence.model.referential.table.FidesTable;
import eu.renrero.fides.persistence.model.referential.table.FidesTableRow;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FidesTableService extends StdEntityService<Long, FidesTable> {

    @Autowired
    private FidesTableDAO tableDAO;

    @Autowired
    private FidesTableRowDAO rowDAO;

    @Autowired
    private FidesTableFamilyAssocDAO assocDAO;

    @Override
    protected Class<FidesTable> getModelClass() {
        return FidesTable.class;
    }

    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }

    public List<FidesTableRow> getAllRowsBy(FidesTable table) {
        // Returns only the rows whose table attribute equals the given table.
        return rowDAO.findAllByTable(table);
    }

    public List<FidesTableRow> getAllRows() {
        return rowDAO.findAll();
    }

    public FidesTableRow saveRow(FidesTableRow row) {
        return rowDAO.saveAndFlush(row);
    }

    public List<FidesTableFamilyAssoc> getAllFamilyAssocs() {
        return assocDAO.findAll();
    }

    public List<FidesTableFamilyAssoc> getAllFamilyAssocsBy(StandardFamily standardFamily) {
        // Returns only the associations whose family attribute equals the given standard family.
        return assocDAO.findAllByFamily(standardFamily);
    }

    public FidesTableFamilyAssoc saveFamilyAssoc(FidesTableFamilyAssoc assoc) {
        return assocDAO.save(assoc);
    }
}
