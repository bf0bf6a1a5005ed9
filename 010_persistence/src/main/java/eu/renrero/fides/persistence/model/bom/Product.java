/*
 * Persists a BOM root in table product, indexed by its document foreign key. Name, description and
 * the id come from BOMItem, and BOMFidesItem rows point back here through parentProduct.
 */
package eu.renrero.fides.persistence.model.bom;

import eu.renrero.fides.persistence.model.Document;

import jakarta.persistence.Cacheable;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Root of a BOM tree, owned by a document.
 */
@Entity
@Table(name = "product", indexes = @Index(columnList = Product.Fields.document + "_id"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Product extends BOMItem {

    public static final String ENTITY_KEY = "product";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Required and lazy: every product belongs to exactly one document.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private Document document;

    public Document getDocument() {
        return document;
    }

    public void setDocument(final Document document) {
        this.document = document;
    }

    /**
     * Hides BOMItem.Fields; document gets "_id" appended in the index definition.
     */
    public static final class Fields {

        public static final String document = "document";

    }
}
