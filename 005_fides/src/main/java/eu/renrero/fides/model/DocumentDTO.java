/*
 * Transfer object for a document's metadata: name, author, creation and modification dates,
 * software and version strings, and two option flags. It identifies itself with the "document"
 * entity key, and Lombok generates its accessors. A new instance saves result details by default
 * and has custom families disabled.
 */
package eu.renrero.fides.model;

import com.obtabex.utils.date.StdDate;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DocumentDTO extends FidesEntityDTO {

	public static final String ENTITY_KEY = "document";

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	@NotBlank
	private String name;

	@NotBlank
	private String author;

	@NotNull
	private StdDate creationDate;

	@NotNull
	private StdDate modificationDate;

	@NotBlank
	private String software;

	@NotBlank
	private String fidesVersion;

	@NotBlank
	private String openFidesVersion;

	/**
	 * Defaults to true, so result details are kept unless a caller turns this off.
	 */
	@NotNull
	private Boolean saveResultDetails = true;

	/**
	 * Defaults to false, so custom families stay off unless enabled explicitly.
	 */
	@NotNull
	private Boolean enableCustomFamilies = false;

	/**
	 * String names of the properties for lookups by name; ENTITY_KEY is not included because it is
	 * a constant rather than a property.
	 */
	public static final class Fields {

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
