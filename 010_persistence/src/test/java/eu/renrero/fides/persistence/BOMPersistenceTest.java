/*
 * The write transaction saves each entity only after the ones it references: document, product,
 * parameter and family, the association joining them, the Pi, then the item and last its parameter
 * value. Each save result is assigned back because later steps need the instance that carries the
 * generated id. The read transaction walks the stored data from the document name down to the
 * parameter value. It also checks values the test never sets, so it expects the entities' own
 * defaults.
 */
package eu.renrero.fides.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.config.FidesToolJPAConfig;
import eu.renrero.fides.persistence.dao.DocumentDAO;
import eu.renrero.fides.persistence.dao.PiDAO;
import eu.renrero.fides.persistence.dao.bom.BOMFidesItemDAO;
import eu.renrero.fides.persistence.dao.bom.ProductDAO;
import eu.renrero.fides.persistence.dao.family.ItemParamAssocDAO;
import eu.renrero.fides.persistence.dao.family.ItemParamValueDAO;
import eu.renrero.fides.persistence.dao.family.StandardFamilyDAO;
import eu.renrero.fides.persistence.dao.fides.FidesParamDAO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.bom.ItemParamValue;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.StandardFamily;
import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Boots the JPA layer on embedded H2 as FidesToolJPAConfig sets it up (schema errors fail the
 * boot), stores a BOM tree through the DAOs in one transaction and reads it back in another.
 */
@SpringBootTest(classes = BOMPersistenceTest.JpaTestApplication.class,
        properties = "spring.jpa.properties.hibernate.hbm2ddl.halt_on_error=true")
class BOMPersistenceTest {

    /**
     * Serves as the boot root for this test, so the context holds only auto-configuration plus the
     * imported JPA configuration.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import(FidesToolJPAConfig.class)
    static class JpaTestApplication {
    }

    /**
     * Gives each block its own transaction. The read-back then works on data committed by the
     * first block, not on objects still held from the writes.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private DocumentDAO documentDAO;
    @Autowired
    private ProductDAO productDAO;
    @Autowired
    private BOMFidesItemDAO bomFidesItemDAO;
    @Autowired
    private ItemParamValueDAO itemParamValueDAO;
    @Autowired
    private ItemParamAssocDAO itemParamAssocDAO;
    @Autowired
    private FidesParamDAO fidesParamDAO;
    @Autowired
    private StandardFamilyDAO standardFamilyDAO;
    @Autowired
    private PiDAO piDAO;

    @Test
    void storesAndReadsBackDocumentProductItemAndParamValue() {
        // Commits when the lambda returns, and rolls back if any save throws.
        transactionTemplate.executeWithoutResult(status -> {
            Document document = new Document();
            document.setName("worksheet");
            document.setFidesVersion("2022");
            document.setOpenFidesVersion("1.1");
            document.setModificationDate(StdDate.now());
            // Later saves refer to the returned instance, not to the unsaved one.
            document = documentDAO.save(document);

            Product product = new Product();
            product.setDocument(document);
            product.setName("Radar");
            product = productDAO.save(product);

            FidesParam param = new FidesParam();
            param.setCode("p_diss");
            param.setType(FidesParamType.FAMILY_PARAM);
            param.setValueType(FidesParamValueType.NUMERIC);
            param = fidesParamDAO.save(param);

            StandardFamily family = new StandardFamily();
            family.setCode("ec_re");
            family.setMacroFamily(MacroFamily.ELEC);
            family.setCSensibility(FidesExpression.of("0.5"));
            family = standardFamilyDAO.save(family);

            ItemParamAssoc assoc = new ItemParamAssoc();
            assoc.setParam(param);
            assoc.setFamily(family);
            assoc.setParamIndex(0);
            assoc.setColSpan(1);
            // Links the parameter to the family at index 0 with a span of 1. The stored value
            // below points to this link, not to the parameter directly.
            assoc = itemParamAssocDAO.save(assoc);

            Pi piProcess = new Pi();
            piProcess.setType(PiType.PI_PROCESS);
            piProcess.setValue(FidesExpression.of("4.2"));
            piProcess = piDAO.save(piProcess);

            BOMFidesItem item = new BOMFidesItem();
            item.setParentProduct(product);
            item.setType(BOMFidesItemType.SUB_ASSEMBLY);
            item.setName("Board");
            // The product id exists only after the product's save. With id 1 the path is "/1/?",
            // and the read asserts the same string.
            item.setFullPath("/" + product.getId() + "/?");
            item.setQuantity(3);
            item.setMacroFamily(MacroFamily.ELEC);
            item.setFamily(family);
            item.setPiProcess(piProcess);
            item.setProvidedLambda(new BigDecimal("12.5"));
            // Saved without a parent item, so it counts as a root item of the product.
            item = bomFidesItemDAO.save(item);

            ItemParamValue paramValue = new ItemParamValue();
            paramValue.setParamAssoc(assoc);
            paramValue.setFidesItem(item);
            paramValue.setValue(new BigDecimal("0.125"));
            // Saved last because it references both the association and the item.
            itemParamValueDAO.save(paramValue);
        });

        // Runs in a new transaction, so the asserts below check what was stored, not the objects
        // built above.
        transactionTemplate.executeWithoutResult(status -> {
            Document document = documentDAO.findByName("worksheet");
            assertNotNull(document);
            assertEquals("1.1", document.getOpenFidesVersion());
            // saveResultDetails is never set above, so true must come from the entity's default.
            assertEquals(Boolean.TRUE, document.getSaveResultDetails());

            List<Product> products = productDAO.findAllByDocument(document);
            assertEquals(1, products.size());
            Product product = products.get(0);
            assertEquals("Radar", product.getName());

            // A null parent item selects only the product's root items.
            List<BOMFidesItem> rootItems = bomFidesItemDAO.findByParentProductAndParentItem(product, null);
            assertEquals(1, rootItems.size());
            BOMFidesItem item = rootItems.get(0);
            assertEquals("Board", item.getName());
            assertEquals(BOMFidesItemType.SUB_ASSEMBLY, item.getType());
            assertEquals("/" + product.getId() + "/?", item.getFullPath());
            assertEquals(3, item.getQuantity());
            // notOK is never set above, so false must come from the entity's default.
            assertEquals(Boolean.FALSE, item.getNotOK());
            // compareTo ignores scale, where BigDecimal.equals does not: 12.5 and 12.50 compare as
            // 0 but are not equal.
            assertEquals(0, new BigDecimal("12.5").compareTo(item.getProvidedLambda()));
            // assertInstanceOf returns the family already cast, so its code can be read in the
            // same line.
            assertEquals("ec_re", assertInstanceOf(StandardFamily.class, item.getFamily()).getCode());
            assertEquals("4.2", item.getPiProcess().getValue().getExpression());
            // The query by product alone must return the same item as the root-item query.
            assertEquals(item, bomFidesItemDAO.findAllByParentProduct(product).get(0));

            List<ItemParamValue> paramValues = itemParamValueDAO.findAllByFidesItem(item);
            assertEquals(1, paramValues.size());
            ItemParamValue paramValue = paramValues.get(0);
            assertEquals(0, new BigDecimal("0.125").compareTo(paramValue.getValue()));
            assertEquals("p_diss", paramValue.getParamAssoc().getParam().getCode());
            // Compares ids, so the association's family and the item's family must be the same
            // stored row.
            assertEquals(item.getFamily().getId(), paramValue.getParamAssoc().getFamily().getId());
        });
    }
}
