/*
 * Builds an XML notice of the parameter referential and writes it to the file path given to write.
 * The document nests one macro-family element per MacroFamily constant, one family element per
 * standard family that FamilyConsumer returns for it, and one family-param or app-stress element
 * per parameter association, chosen by the parameter's type. List-valued parameters also get
 * list-param-item children fetched from FidesParamConsumer. All output goes into an in-memory
 * StringWriter, and the file is written only after the root is closed, so an exception part-way
 * through leaves the file untouched.
 */
package eu.renrero.fides.task;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.txt.StdTxtUtils;
import com.obtabex.utils.xml.StdXMLWriter;

import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenFidesNoticeWriter {

	private static final StdLogger		logger	= StdLogger.get(OpenFidesNoticeWriter.class);

	/**
	 * Both consumers are looked up in the Spring context when the instance is created, not on each
	 * write call.
	 */
	private final FamilyConsumer		familyConsumer		= StdSpringUtil.getBean(FamilyConsumer.class);
	private final FidesParamConsumer	fidesParamConsumer	= StdSpringUtil.getBean(FidesParamConsumer.class);

	private StdXMLWriter				stdXMLWriter;
	/**
	 * Buffer that holds the whole document until write copies it to disk in a single call.
	 */
	private final StringWriter			writer				= new StringWriter();

	public OpenFidesNoticeWriter() {

		try {
			stdXMLWriter = new StdXMLWriter(writer, null);
		} catch (IOException e) {
			logger.error("Error while creating XMLWriter", e);
		}
	}

	public void write(String pFichier) throws StdApplException, IOException {

		// The root element carries one attribute, open-fides-version, read from the
		// std.openfides.version property.
		stdXMLWriter.openTag(null, "open-fides-notice", Collections.singletonMap("open-fides-version", StdSpringUtil.getProperty("std.openfides.version")), null);

		// Every enum constant is visited in declaration order, so a macro family gets an element
		// even when it has no standard families.
		List<MacroFamily> macroFamilies = Arrays.asList(MacroFamily.values());

		for (MacroFamily macroFamily : macroFamilies) {

			stdXMLWriter.openTag("open-fides-notice", "macro-family", Collections.singletonMap("code", macroFamily.getCode()), null);

			List<StandardFamilyDTO> families = familyConsumer.getStandardFamiliesBy(macroFamily);

			for (StandardFamilyDTO family : families) {

				// LinkedHashMap hands the attributes to the writer in insertion order: code, then
				// name.
				Map<String, Object> familyMap = new LinkedHashMap<>();
				familyMap.put("code", family.getCode());
				familyMap.put("name", family.getName());

				stdXMLWriter.openTag("macro-family", "family", familyMap, null);

				List<ItemParamAssocDTO> paramAssocs = familyConsumer.getParamAssocs(family);

				for (ItemParamAssocDTO paramAssoc : paramAssocs) {

					FidesParamDTO param = paramAssoc.getParam();
					FidesParamType paramType = param.getType();

					Map<String, Object> paramMap = new LinkedHashMap<>();
					paramMap.put("code", param.getCode());
					// The display name is resolved from the message bundle through the parameter's
					// label key, then converted from HTML.
					paramMap.put("name", StdTxtUtils.fromHtml(StdSpringUtil.getMessage(param.getLabelKey())));
					paramMap.put("value-type", param.getValueType().toString());
					paramMap.put("unit", param.getUnit());
					paramMap.put("optional", paramAssoc.isOptional());
					paramMap.put("in-hmc", paramAssoc.isInHMC());
					paramMap.put("default-val", paramAssoc.getDefaultValue());

					// Records which element was opened for this parameter, so that list items can
					// be nested under it and it can be closed by name below.
					String tag = "";
					// False only for LIST-valued parameters, whose element must stay open to
					// receive list-param-item children.
					boolean autoClose = !param.getValueType().equals(FidesParamValueType.LIST);

					if (paramType.equals(FidesParamType.FAMILY_PARAM)) {

						stdXMLWriter.openTag("family", "family-param", paramMap, null, autoClose);
						tag = "family-param";
					}

					else if (paramType.equals(FidesParamType.APPL_STRESS)) {

						stdXMLWriter.openTag("family", "app-stress", paramMap, null, autoClose);
						tag = "app-stress";
					}

					// elements de type list
					if (param.getValueType().equals(FidesParamValueType.LIST)) {

						List<FidesParamListItemDTO> paramListItems = fidesParamConsumer.getListItems(param);

						for (FidesParamListItemDTO paramListItem : paramListItems) {

							Map<String, Object> paramListMap = new LinkedHashMap<>();
							paramListMap.put("code", paramListItem.getCode());
							paramListMap.put("name", StdTxtUtils.fromHtml(paramListItem.getName()));
							paramListMap.put("value", paramListItem.getNumValue());

							// Each list item is passed true, so it takes no children and needs no
							// closing call.
							stdXMLWriter.openTag(tag, "list-param-item", paramListMap, null, true);
						}
					}

					// Only LIST parameters were left open, so only they are closed here, after all
					// of their items.
					if (!autoClose) {

						stdXMLWriter.closeTag(tag);
					}
				}
				stdXMLWriter.closeTag("family");
			}
			stdXMLWriter.closeTag("macro-family");
		}
		stdXMLWriter.closeTag("open-fides-notice");
		// The writer is closed before the buffer is read, so everything it produced is in the
		// StringWriter.
		stdXMLWriter.close();

		// Files.writeString encodes as UTF-8 and, with no options, creates the file or truncates
		// an existing one.
		Files.writeString(Path.of(pFichier), writer.toString());
	}
}
