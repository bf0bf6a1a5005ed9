/*
 * Maps one worksheet to a row of table document, with an index on its name column and entries in
 * the Hibernate second-level cache under read-write concurrency. The generated id comes from
 * FidesEntity, and each other column comes from a field below. Products hold the link to their
 * document, so no list of products is kept here. The Fields constants give property names as
 * strings, as the index definition above the class uses them.
 */
package eu.renrero.fides.persistence.model;

import com.obtabex.utils.date.StdDate;

import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Worksheet holding the products, mission profiles and custom families. Name, author, software and
 * creation date are optional in an OpenFIDES file, so their columns accept null.
 */
@Entity
@Table(name = "document", indexes = @Index(columnList = Document.Fields.name))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Document extends FidesEntity {

    /**
     * Fixed key returned by getEntityKey, the same for every document instance.
     */
    public static final String ENTITY_KEY = "document";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    private String name;

    private String author;

    @Column(columnDefinition = "TIMESTAMP")
    private StdDate creationDate;

    /**
     * Unlike creationDate, this date is required, so it must be set before the document is
     * inserted.
     */
    @Column(columnDefinition = "TIMESTAMP", nullable = false)
    private StdDate modificationDate;

    private String software;

    /**
     * Required column, like openFidesVersion below: both version strings must be set before
     * insert.
     */
    @Column(nullable = false)
    private String fidesVersion;

    @Column(nullable = false)
    private String openFidesVersion;

    /**
     * Field initializers run only in the no-argument constructor, so a new document saves result
     * details and has custom families off until told otherwise. A loaded document gets the stored
     * values instead.
     */
    @Column(nullable = false)
    private Boolean saveResultDetails = true;

    @Column(nullable = false)
    private Boolean enableCustomFamilies = false;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public StdDate getCreationDate() {
        return creationDate;
    }

    public StdDate getModificationDate() {
        return modificationDate;
    }

    public String getSoftware() {
        return software;
    }

    public String getFidesVersion() {
        return fidesVersion;
    }

    public String getOpenFidesVersion() {
        return openFidesVersion;
    }

    public Boolean getSaveResultDetails() {
        return saveResultDetails;
    }

    public Boolean getEnableCustomFamilies() {
        return enableCustomFamilies;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public void setCreationDate(final StdDate creationDate) {
        this.creationDate = creationDate;
    }

    public void setModificationDate(final StdDate modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setSoftware(final String software) {
        this.software = software;
    }

    public void setFidesVersion(final String fidesVersion) {
        this.fidesVersion = fidesVersion;
    }

    public void setOpenFidesVersion(final String openFidesVersion) {
        this.openFidesVersion = openFidesVersion;
    }

    /**
     * Takes a Boolean, so null can be passed here, but the column is declared not nullable and a
     * null cannot be stored. The same holds for setEnableCustomFamilies.
     */
    public void setSaveResultDetails(final Boolean saveResultDetails) {
        this.saveResultDetails = saveResultDetails;
    }

    public void setEnableCustomFamilies(final Boolean enableCustomFamilies) {
        this.enableCustomFamilies = enableCustomFamilies;
    }

    /**
     * Hides FidesEntity.Fields, so the id property name is reached as FidesEntity.Fields.id and
     * not through this class.
     */
    public static final class Fields {

        /**
         * Used by the index on the table; the string must stay equal to the field name.
         */
        public static final String name = "name";

        public static final String author = "author";

        public static final String creationDate = "creationDate";

        public static final String modificationDate = "modificationDate";

        public static final String software = "software";

        public static final String fidesVersion = "fidesVersion";

        public static final String openFidesVersion = "openFidesVersion";

        public static final String saveResultDetails = "saveResultDetails";

        public static final String enableCustomFamilies = "enableCustomFamilies";

    }
}
