/*
 * Degradation law categories, each carrying a fixed numeric index and a short XML tag used to read
 * and write it.
 */
package eu.renrero.fides.constants;

public enum LawType {

	THERMAL(0, "th"), THERMO_ELEC(1, "th-elec"), ELECTRICAL(2, "elec"), THERMAL_CYCLING(3, "th-cy"), HUMIDITY(4, "rh"), MECHANICAL(5, "mech"), CHEMICAL(6, "chem");
	private final int lawIndex;
	private final String xmlTag;

	private LawType(final int lawIndex, final String xmlTag) {
		this.lawIndex = lawIndex;
		this.xmlTag = xmlTag;
	}

	public int getLawIndex() {
		return this.lawIndex;
	}

	/**
	 * To extract the value that corresponds to the XML TAG.
	 * 
	 * @return the xmlTag
	 */
	public String getXmlTag() {
		return this.xmlTag;
	}

	/**
	 * Exact, case-sensitive linear search over the tags: an unknown or null tag yields null, and
	 * "th-cy" gives THERMAL_CYCLING.
	 */
	public static LawType valueOfXmlTag(String xmlTag) {
		for (LawType l : LawType.values()) {
			if (l.getXmlTag().equals(xmlTag)) {
				return l;
			}
		}
		return null;
	}

}
