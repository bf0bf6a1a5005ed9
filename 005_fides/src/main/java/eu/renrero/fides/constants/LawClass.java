package eu.renrero.fides.constants;

public enum LawClass {
	// Enumeration des Degradation Laws

	ARRHENIUS("img/law/arrhenius.png", LawType.THERMAL, "arrhenius", 0),
	NORRIS_LANDZBERG("img/law/norris.png", LawType.THERMAL_CYCLING, "norris-landzberg", 1),
	COFFIN_MANSON("img/law/coffin.png", LawType.THERMAL_CYCLING, "coffin-manson", 2),
	PECK("img/law/peck.png", LawType.HUMIDITY, "peck", 3),
	BASQUIN("img/law/basquin.png", LawType.MECHANICAL, "basquin", 4),
	ELECTRIC("img/law/electrical.png", LawType.ELECTRICAL, "electric", 5),
	EYRING("img/law/eyring.png", LawType.THERMO_ELEC, "eyring", 6),
	CHEMISTRY("img/law/chemical.png", LawType.CHEMICAL, "chemistry", 7);

	private String imagePath;
	private LawType defaultAssociatedType;
	private String xmlTag;
	private int index;

	private LawClass(final String imagePath, final LawType defaultAssociatedType, final String xmlTag, final int index) {
		this.imagePath = imagePath;
		this.defaultAssociatedType = defaultAssociatedType;
		this.xmlTag = xmlTag;
		this.index = index;
	}

	/**
	 * Return the path of the image associated with the class
	 * 
	 * @return the imagePath
	 */
	public String getImagePath() {
		return this.imagePath;
	}

	/**
	 * Return the type of law associated with the class by default
	 * 
	 * @return the defaultAssociatedType
	 */
	public LawType getDefaultAssociatedType() {
		return this.defaultAssociatedType;
	}

	/**
	 * @return the xmlTag
	 */
	public String getXmlTag() {
		return this.xmlTag;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * Exact, case-sensitive match on the tag. Returns null for an unknown tag, and also for null,
	 * since equals(null) is false.
	 */
	public static LawClass valueOfXmlTag(String xmlTag) {
		for (LawClass l : LawClass.values()) {
			if (l.getXmlTag().equals(xmlTag)) {
				return l;
			}
		}
		return null;
	}

}
