/*
 * Starts the desktop application in a Spring Boot test context and checks what startup leaves
 * behind. It expects the seeded standard families with their parameter associations and the
 * results of three access checks. It also expects exactly one document holding exactly one
 * product, each matching what the worksheet manager has selected. The static waitForStart polls
 * until both database initialisation and the opened product are ready, and BatchModeTest calls it
 * before its own steps.
 */
package eu.renrero.fides;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;

import eu.renrero.fides.access.FidesAccessManager;
import eu.renrero.fides.api.init.FidesDBInitManager;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * The program starts as its main does (context, command-line runner, Swing frame), seeds the
 * referential and opens a new document with its product.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
public class FidesToolDesktopApplicationTest {

	/**
	 * Polls every 500 ms for at most 240 rounds, about two minutes, until the init manager is
	 * ready and a parent product is open. Only readiness is asserted afterwards, so a product
	 * still missing at timeout fails later in the caller.
	 */
	public static void waitForStart() throws InterruptedException {
		for (int i = 0; i < 240 && !(FidesDBInitManager.getInstance().isReady()
				&& FidesWorkSheetManager.getParentProduct() != null); i++) {
			Thread.sleep(500);
		}
		assertTrue(FidesDBInitManager.getInstance().isReady(), "DB initialisation did not finish");
	}

	@Test
	void startSeedsReferentialAndOpensNewDocument() throws Exception {
		waitForStart();

		FamilyConsumer familyConsumer = StdSpringUtil.getBean(FamilyConsumer.class);
		List<StandardFamilyDTO> families = familyConsumer.getAllStandardFamilies();
		// More than 90 families must exist, and each listed code must resolve and carry parameter
		// associations.
		assertTrue(families.size() > 90, "standard families seeded: " + families.size());
		for (String code : List.of("ec_ic", "ec_pfc", "misc_ke", "misc_hd", "hmc_hmc", "hmc_bc_ds", "hmc_dr")) {
			StandardFamilyDTO family = familyConsumer.getStandardFamilyByFamilyCode(code);
			assertNotNull(family, code);
			assertFalse(familyConsumer.getParamAssocs(family).isEmpty(), code + " has parameters");
		}

		// The anonymous desktop session is checked against the seeded GST profile.
		FidesAccessManager accessManager = FidesAccessManager.getInstance();
		assertTrue(accessManager.checkAccess("FEAT_IXLS"));
		assertTrue(accessManager.checkAccess("BOM_U"));
		assertFalse(accessManager.checkAccess("FEAT_ENTC"));

		List<DocumentDTO> documents = StdSpringUtil.getBean(DocumentConsumer.class).getAllDocuments();
		// A single document shows that startup created exactly one new document.
		assertEquals(1, documents.size());
		assertEquals(documents.get(0).getId(), FidesWorkSheetManager.getSelectedDocument().getId());
		List<ProductDTO> products = StdSpringUtil.getBean(BOMItemConsumer.class).getProducts(documents.get(0), StdQueryDTO.empty());
		assertEquals(1, products.size());
		assertEquals(products.get(0).getId(), FidesWorkSheetManager.getParentProduct().getId());
	}
}
