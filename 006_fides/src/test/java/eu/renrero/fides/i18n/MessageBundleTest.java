/*
 * Starts the application and gathers every label the code can look up. Sources are the static
 * String constants of three key classes, read by reflection, plus labels built from the seeded
 * params and their list items, the standard families, the macro families, and each form with its
 * questions and responses. It then asserts that no gathered label begins with "!!!".
 */
package eu.renrero.fides.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.i18n.StdI18nKeys;
import com.obtabex.utils.util.StdUtilI18nKeys;

import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesFormConsumer;
import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.model.referential.form.FidesFormDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.ui.constants.FidesI18NKeys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Every label the code looks up resolves through the program's message source: the declared keys
 * and the keys built from the seeded referential (params, list items, families, forms).
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class MessageBundleTest {

	@Test
	void everyLookedUpKeyHasALabel() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		List<String> labels = new ArrayList<>();
		for (Class<?> keys : List.of(StdI18nKeys.class, StdUtilI18nKeys.class, FidesI18NKeys.class)) {
			for (Field field : keys.getDeclaredFields()) {
				// Only static String fields are keys; other static fields, such as constants of
				// another type, are skipped.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
					// Lets private or package-private constants be read; get(null) works because
					// the field is static.
					field.setAccessible(true);
					labels.add(StdSpringUtil.getMessage((String) field.get(null)));
				}
			}
		}
		FidesParamConsumer paramConsumer = StdSpringUtil.getBean(FidesParamConsumer.class);
		for (FidesParamDTO param : paramConsumer.getAllParams()) {
			labels.add(StdSpringUtil.getMessage(param.getLabelKey()));
			// List item names, like family names, question titles and response labels, are added
			// as returned, without another getMessage lookup.
			paramConsumer.getListItems(param).forEach(item -> labels.add(item.getName()));
		}
		StdSpringUtil.getBean(FamilyConsumer.class).getAllStandardFamilies().forEach(family -> labels.add(family.getName()));
		for (MacroFamily macroFamily : MacroFamily.values()) {
			labels.add(macroFamily.getLabel());
		}
		FidesFormConsumer formConsumer = StdSpringUtil.getBean(FidesFormConsumer.class);
		for (FidesFormDTO form : formConsumer.getFidesFormDTOByPrefix("")) {
			// The form's code, upper-cased, is used as its message key.
			labels.add(StdSpringUtil.getMessage(form.getCode().toUpperCase()));
			formConsumer.getFidesQuestionsDTOBy(form.getCode()).forEach(question -> labels.add(question.getTitle()));
			formConsumer.getFidesResponsesDTOByForm(form.getCode()).forEach(response -> labels.add(response.getLabel()));
		}

		// Comparing with an empty list makes the failure message name each offending label, once
		// because of distinct().
		assertEquals(List.of(), labels.stream().filter(label -> label.startsWith("!!!")).distinct().toList());
	}
}
