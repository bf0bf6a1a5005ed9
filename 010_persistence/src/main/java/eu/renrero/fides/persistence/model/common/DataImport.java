/*
 * JPA entity recording one data import run: its author, start and end timestamps, import name,
 * schema name, status, import type, and the paths of its import file and log file. The id is
 * generated by the database, and rows sit in a read-write second-level cache. Start date, names,
 * status and type are required columns, while author, end date and both file paths may stay null.
 * Indexes on the author, status and type columns support lookups by those values.
 */
package eu.renrero.fides.persistence.model.common;

import com.obtabex.spring.jpa.StdEntity;
import com.obtabex.spring.model.constants.DataImportStatus;
import com.obtabex.utils.date.StdDate;

import jakarta.persistence.AccessType;
import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * The index column names follow the mapped names: author_id is the default join column for the
 * author relation, and importStatus and importType are the plain field columns.
 */
@Entity
@Table(name = "fides_data_import",
        indexes = { @Index(columnList = "author_id"),
                @Index(columnList = "importStatus"),
                @Index(columnList = "importType")
        })
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class DataImport extends StdEntity<Long> {

    public static final String ENTITY_KEY = "dataImport";

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    // IDENTITY generation means the id stays null until the insert runs and the database assigns
    // it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @jakarta.persistence.Access(AccessType.PROPERTY)
    private Long id;

    // Loaded eagerly but through a separate SELECT rather than a join. Without optional = false
    // the author may be null.
    @ManyToOne(fetch=FetchType.EAGER)
    @Fetch(value=FetchMode.SELECT)
    private User author;

    // The column type is forced to TIMESTAMP for the StdDate value, and it must be set before the
    // row is written.
    @Column(columnDefinition="TIMESTAMP",nullable = false)
    private StdDate startDate;

    // Nullable, unlike startDate, so a row can be saved before the end time is known.
    @Column(columnDefinition="TIMESTAMP")
    private StdDate endDate;

    @Column(nullable = false)
    private String importName;

    @Column(nullable = false)
    private String schemaName;

    // Stored as the enum constant's name, so reordering the constants is harmless, but renaming
    // one leaves existing rows with a value that no longer maps.
    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private DataImportStatus importStatus;

    // A free string rather than an enum, so the database accepts any value here; it is still
    // required.
    @Column(nullable = false)
    private String importType;

    // Both file paths are optional columns.
    private String importFilePath;

    private String logFilePath;

    @Override
    public Long getId() {
        return id;
    }

    public User getAuthor() {
        return author;
    }

    public StdDate getStartDate() {
        return startDate;
    }

    public StdDate getEndDate() {
        return endDate;
    }

    public String getImportName() {
        return importName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public DataImportStatus getImportStatus() {
        return importStatus;
    }

    public String getImportType() {
        return importType;
    }

    public String getImportFilePath() {
        return importFilePath;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    // Normally left to the database through IDENTITY generation; setting an id by hand makes the
    // entity look already persisted.
    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public void setAuthor(final User author) {
        this.author = author;
    }

    public void setStartDate(final StdDate startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(final StdDate endDate) {
        this.endDate = endDate;
    }

    public void setImportName(final String importName) {
        this.importName = importName;
    }

    public void setSchemaName(final String schemaName) {
        this.schemaName = schemaName;
    }

    public void setImportStatus(final DataImportStatus importStatus) {
        this.importStatus = importStatus;
    }

    public void setImportType(final String importType) {
        this.importType = importType;
    }

    public void setImportFilePath(final String importFilePath) {
        this.importFilePath = importFilePath;
    }

    public void setLogFilePath(final String logFilePath) {
        this.logFilePath = logFilePath;
    }

    // Property-name constants, each equal to its field name.
    public static final class Fields {

        public static final String id = "id";

        public static final String author = "author";

        public static final String startDate = "startDate";

        public static final String endDate = "endDate";

        public static final String importName = "importName";

        public static final String schemaName = "schemaName";

        public static final String importStatus = "importStatus";

        public static final String importType = "importType";

        public static final String importFilePath = "importFilePath";

        public static final String logFilePath = "logFilePath";

    }

}
