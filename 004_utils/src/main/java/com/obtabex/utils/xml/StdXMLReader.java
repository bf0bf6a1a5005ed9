package com.obtabex.utils.xml;

import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Supplier;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.LocatorImpl;

/**
 * Gestionnaire de lecture d'ocuments XML au travers d'une gestion des tags. La notion de 
 * {@link #characters(char[], int, int)} est remplac√© des methode de callback {@link #startEntity(String, Map)} 
 * et {@link #endEntity(String, Map)}. Le contenu XML est restitu√© dans une map lors des callback.
 * <br/>
 * Une gestion de la propri√©t√© parent est disponible. Cette propri√©t√© peut √™tre obtenue via getParentMap(Map.
 */
public abstract class StdXMLReader extends DefaultHandler {

	/**
	 * Key name name
	 */
	public static final String NAME_KEY = "@Name";
	/**
	 * Key name char
	 */
	public static final String CHAR_KEY = "@Char";
	/**
	 * Key name sons
	 */
	public static final String SONS_KEY = "@Sons";
	/**
	 * Key name parent
	 */
	public static final String PARENT_KEY = "@Parent";
	
	/** LOG D'INITIALISATION  */
	private static final StdLogger logger = StdLogger.get(StdXMLReader.class);
	/**
	 * Messages de warning recueillis lors du parsing et re√ßus en sortie
	 */
	@Getter
	private StdApplMessages logMsgs;
	
	/**
	 * Permet de m√©moriser les liens de parentalit√© pour pouvoir rem onter une cha√Æne XML jusqu'a la racine
	 */
	protected boolean memorizedSons = false;
	/**
	 * Pile (LIFO) d'entit√©s couremment trait√©es par le parser (0 √† n). Les entit√©s sont rang√©e dans
	 * l'ordre du niveau hi√©rarchique.
	 */
	protected LinkedList<Map<String, Object>> elementsStack = new LinkedList<>();
	/**
	 * tag en cours.<br/>
	 * le caract√®re sp√©cial @ est utilis√© pour ne pas g√™ner les DTD (les tags courants sont normalement non qualifi√©s).
	 */
	private String currentEntityTagName;
	/**
	 * Gestion de la localisation dans le XML
	 */
	@Getter(value = AccessLevel.PROTECTED) private Locator locator = new LocatorImpl();
	/**
	 * Retour par defaut sur un string vide.
	 */
	@Setter private Supplier<String> stringEmptyValueSupplier = () -> {return "";};
	/**
	 * Retour par defaut sur un boolean false.
	 */
	@Setter private Supplier<Boolean> booleanEmptyValueSupplier = () -> {return false;};
	/**
	 * Retoursi la conversion est impossible.
	 */
	@Setter private Supplier<Double> doubleEmptyValueSupplier = () -> {return Double.NaN;};
	/**
	 * Retoursi la conversion est impossible.
	 */
	@Setter private Supplier<Integer> intEmptyValueSupplier = () -> {return 0;};
	/**
	 * Retoursi la conversion est impossible.
	 */
	@Setter private Supplier<Long> longEmptyValueSupplier = () -> {return 0L;};
	
	private final Charset defaultCharset = StandardCharsets.UTF_8;
	
	
	/**
	 * Constructeur qui initialise la gestion du xml
	 */
	protected StdXMLReader()  {
		
	}
		
	/**
	 * 
	 * @param xmlContent XML √† lire sous forme de contenu.
	 * @param encoding Encodage du contenu.
	 * @param validate vrai si la donn√©e doit √™tre valid√©e par un sch√©ma xsd ou dtd
	 * @param msgs empil√© d'erreur pour remont√©e de l'encodage. Si null un objet par defaut est cr√©√©.
	 * @throws Exception exception de construction de la chaine par le parer
	 */
	public void parseXml(String xmlContent, String encoding,  boolean validate, StdApplMessages msgs) 
			throws Exception{
		
		// The text is encoded and then decoded with the same charset, so the declared encoding in
		// the XML is irrelevant. Charset.forName throws for an unknown name.
		InputStream is = new ByteArrayInputStream(xmlContent.getBytes(Charset.forName(encoding)));
		parseXml(is, validate, msgs, Charset.forName(encoding));
	}

	/**
	 * Point d'entr√© de la lecture d'un fichier Xml.
	 * @param file Fichier XML √† lire
	 * @param encoding Encodage du fichier.
	 * @param validate vrai si la donn√©e doit √™tre valid√©e par un sch√©ma xsd ou dtd
	 * @param msgs empil√© d'erreur pour remont√©e de l'encodage. Si null un objet par defaut est cr√©√©.
	 * @throws Exception exception de construction de la chaine par le parer
	 */
	public void parseXml(final File file,  boolean validate, StdApplMessages msgs, Charset encoding) throws Exception{
		try (InputStream is  = new FileInputStream(file)) {
			parseXml(is, validate, msgs, encoding);
		}
	}
		
	/**
	 * Point d'entr√© de la lecture d'un fichier Xml. Utilise l'encodage '{@link StandardCharsets#UTF_8}')
	 * @param file Fichier XML √† lire
	 * @param validate vrai si la donn√©e doit √™tre valid√©e par un sch√©ma xsd ou dtd
	 * @param msgs empil√© d'erreur pour remont√©e de l'encodage. Si null un objet par defaut est cr√©√©.
	 * @throws Exception exception de construction de la chaine par le parer
	 */
	public void parseXml(final File file,  boolean validate, StdApplMessages msgs)
			throws Exception{
		
		try (InputStream is = new FileInputStream(file)) {
			parseXml(is, validate, msgs, defaultCharset);
		}
	}
	
	/**
	 * 
	 * @param is flux d'entr√© du xml √† lire
	 * @param validate vrai si la donn√©e doit √™tre valid√©e par un sch√©ma xsd ou dtd
	 * @param msgs empil√© d'erreur pour remont√©e de l'encodage. Si null un objet par defaut est cr√©√©.
	 * @param encoding Encodage du flux.
	 * @throws Exception exception de construction de la chaine par le parer
	 */
	public void parseXml(final InputStream is, final boolean validate, StdApplMessages msgs, Charset encoding) 
			throws Exception{
		
		// A null msgs is replaced so that resolveEntity always has a logMsgs to write into.
		if (msgs != null) {
			this.logMsgs = msgs;
		}
		else {
			this.logMsgs = new StdApplMessages(); //par defaut
		}
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// If the factory refuses secure processing, the parse is aborted instead of going on
			// without limits.
			factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing",true);
		} catch (final Exception e) {
			throw new SAXException("Can't create secure factory " + e.getMessage());
		}
		factory.setValidating(validate);
		
		// The parser receives characters, so the charset given here decides and the encoding named
		// in the XML declaration is ignored.
		Reader isr = new InputStreamReader(is, encoding);
		InputSource stream = new InputSource(isr);
		SAXParser parser = factory.newSAXParser();
		// An empty value allows no protocol, so external DTDs and schemas are not fetched by URL;
		// DTDs come through resolveEntity instead.
		parser.setProperty( 
				"http://javax.xml.XMLConstants/property/accessExternalDTD", "");
		
		parser.setProperty( 
				"http://javax.xml.XMLConstants/property/accessExternalSchema", "");
		
		// Stops at the first error, since error() below rethrows it.
		parser.parse(stream, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputSource resolveEntity(final String publicId, final String systemId)
			throws SAXException {
		
		// Any failure is recorded and null is returned, which leaves resolution to the parser
		// under the access limits set above.
		InputSource inputSource;
		try {
			inputSource = setupDTDInputSource(systemId);
		} catch (final Exception e) {
			logMsgs.addException(e);
			logger.error(e.getMessage(), e);
			return null;
		}
		return inputSource;
	}

	/**
	 * Posibilit√© d'utiliser un autre DTD
	 * @return InputSource correspond au DTD √† utiliser (null si la ressource est introuvable)
	 * @throws Exception erreur de r√©cup uration fuchier DTD
	 */
	protected InputSource setupDTDInputSource(final String pathDtd) throws Exception {
		// Only the last path segment of the system id is used, and the resource is looked up
		// relative to the runtime class, so a subclass finds DTDs in its own package. Example:
		// "dtd/table.dtd" gives "table.dtd".
		InputStream is = this.getClass().getResourceAsStream(getDtdFileName(pathDtd));
		if (is == null) {
			return null;
		} else {
			return new InputSource(is);
		}
	}

	/**
	 * 
	 * @param pathDtd
	 * @return
	 */
	protected final String getDtdFileName(final String pathDtd) {
		// With no slash, lastIndexOf gives -1 and the whole string is returned.
		return pathDtd.substring(pathDtd.lastIndexOf("/") + 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startElement(String nameSpaceURI, String localName,
			String rawName, Attributes attributs) throws SAXException 
	{
		// The factory is not namespace aware by default, so localName is usually empty and the
		// qualified name is used.
		Map<String, Object> attribMap = createAttributsMap(attributs);
		String realName = getRealName(localName, rawName);
		currentEntityTagName = realName;
		// Pushed before startEntity so the callback finds its own map on top of the stack and can
		// reach its parent.
		pushElement(realName, attribMap);
		startEntity(realName, attribMap);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void endElement(String nameSpaceURI, String localName,
			String rawName) throws SAXException {
		String realName = getRealName(localName, rawName);
		// Popped before endEntity. Text after a closing tag goes to the parent's buffer.
		Map<String, Object> attribMap = popElement(realName);
		// The element's text, gathered chunk by chunk by characters, is cleaned and passed on
		// once. Whitespace-only text such as indentation is dropped by the trim.
		String content = attribMap != null ? attribMap.get(CHAR_KEY).toString() : "";
		content = content.trim();
		content = content.replace("\t", "");
		if (content.startsWith("\n")) {
			content =  content.substring(1);
		}
		if (content.endsWith("\n")) {
			content = content.substring(0, content.length() -2);
		}
		if (!content.isEmpty()) {
			handleContent(realName, content);
		}
		endEntity(realName, attribMap);
		currentEntityTagName = null;
	}

	/**
	 * Adds the text read to the open element's buffer. endElement cleans it (spaces, tabs) and
	 * passes it to {@link #handleContent(String, String)} if it is not empty.
	 */
	@Override	
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		// One text node can arrive in several chunks, so each chunk is added to the open
		// element's text buffer, and endElement cleans and passes on the whole text.
		((StringBuilder) elementsStack.getFirst().get(CHAR_KEY)).append(ch, start, length);
	}

	/**
	 * Se base sur la qualification ou pas.
	 * @param localName Nom local de base = tag si initialis√©
	 * @param rawName nom complet si qualifi√©.
	 * @return Si renseign√© le localname si non le nom complet.
	 */
	protected String getRealName(String localName, String rawName) {
		if (localName != null && !localName.isEmpty()) {
			return localName;
		} else {
			return rawName;
		}
	}

	/**
	 * G√©re les attributs.
	 * @return
	 */
	protected Map<String, Object> createAttributsMap(Attributes attributs) {
		HashMap<String, Object> map = new HashMap<>();
		for (int i = 0; i < attributs.getLength(); i++) {
			String att = attributs.getLocalName(i);
			if (att == null || att.isEmpty()) {
				att = attributs.getQName(i);
			}
			// XML names cannot contain '@', so the reserved keys added by pushElement never
			// collide with attribute names.
			map.put(att, attributs.getValue(i));
		}
		return map;
	}
	
	/**
	 * On doit retourner une erreur si le tag est mal form√© ou absent
	 * @param name
	 * @param attribMap
	 * @throws SAXException
	 */
	protected abstract void startEntity(String name, Map<String, Object> attribMap) throws SAXException; 
	
	/**
	 * sur 
	 * @param name
	 * @param attribMap
	 * @throws SAXException
	 */
	protected abstract void endEntity(String name, Map<String, Object> attribMap) throws SAXException;
	
	/**
	 * G√®re le contenu. Ne fait rien par défaut.
	 * @param tagName
	 * @param content
	 * @throws SAXException
	 */
	protected void handleContent(String tagName, String content) throws SAXException{
		return;
	}
	
	/**
	 * Empilage bi-directionnel : positionne le parent et les enfants si memorizedSons est actif.
	 * 
	 * @param name
	 * @param attribs
	 */
	protected void pushElement(String name, Map<String, Object> attribs) {
		
		// The attribute map doubles as the node record, holding the name, a text buffer, the
		// parent and, when enabled, the children.
		attribs.put(NAME_KEY, name);
		attribs.put(CHAR_KEY, new StringBuilder(32)); // par defaut pas g√™nant
		// The head of the stack is the innermost open element, so getFirst returns the parent.
		if (!elementsStack.isEmpty()) { // Il y a un p√®re
			Map<String, Object> father = elementsStack.getFirst();
			attribs.put(PARENT_KEY, father);
			if (memorizedSons) {
				@SuppressWarnings("unchecked")
				LinkedList<Map<String, Object>> sonLst = (LinkedList<Map<String, Object>>) father.computeIfAbsent(SONS_KEY,
						key -> new LinkedList<Map<String, Object>>());
				// Children are added at the front, so the list holds them in reverse document
				// order.
				sonLst.addFirst(attribs);
			}
		}
		elementsStack.addFirst(attribs);
	}

	/**
	 * 
	 * @param name
	 * @return
	 */
	protected Map<String, Object> popElement(String name) {
		
		// The element is removed only when its name matches the top of the stack; otherwise the
		// stack is unchanged and null is passed to endEntity.
		Map<String, Object> attribs = elementsStack.getFirst();
		if (name.equals(attribs.get(NAME_KEY))) {
			elementsStack.removeFirst();
			return attribs;
		}
		return null;
	}

	// Lecture typée des attributs
	/***
	 * 
	 * @param attribMap
	 * @param tagName
	 * @param attributeName
	 * @param mandatory
	 * @return
	 * @throws SAXException
	 */
	public String getStringAttribute(Map<String, Object> attribMap, String tagName, String attributeName,
			boolean mandatory)
					throws SAXException {
		// An absent attribute becomes "" here, so the empty-value supplier decides the result.
		String attribute = getAttribute(attribMap, tagName, attributeName, mandatory, val -> val != null ? val : "");
		if (attribute != null && !attribute.isEmpty()) {
			return attribute;
		}
		return stringEmptyValueSupplier.get();
	}

	/**
	 * 
	 * @param attribMap
	 * @param tagName
	 * @param attributeName
	 * @param mandatory
	 * @return
	 * @throws SAXException
	 */
	public Long getLongAttribute(final Map<String, Object> attribMap, final String tagName, final String attributeName,
			final boolean mandatory)
					throws SAXException {
		// An absent attribute gives the supplier value (0 by default). A present but empty one
		// fails Long.valueOf and raises a parse error.
		Long attribute = getAttribute(attribMap, tagName, attributeName, mandatory, val -> {
			try {
				return val != null ? Long.valueOf(val) : longEmptyValueSupplier.get();
			}catch(NumberFormatException e) {
				throw new SAXParseException(getAttributeErrorMessage("long", attributeName), getLocator(), e);
			}
		}) ;
		return attribute;
	}

	/**
	 * 
	 * @param attribMap
	 * @param tagName
	 * @param attributeName
	 * @param mandatory
	 * @return
	 * @throws SAXException
	 */
	public Integer getIntAttribute(Map<String, Object> attribMap, String tagName, String attributeName, boolean mandatory) 
			throws SAXException{
		Integer attribute = getAttribute(attribMap, tagName, attributeName, mandatory, val -> {
			try {
				// Parsed as a double and truncated toward zero: "2.7" gives 2, "-2.7" gives -2 and
				// "1e3" gives 1000. Values outside the int range clamp to its bounds.
				return val != null ? Integer.valueOf(Double.valueOf(val).intValue()) : intEmptyValueSupplier.get();
			}catch(NumberFormatException e) {
				throw new SAXParseException(getAttributeErrorMessage("int", attributeName), getLocator(), e);
			}
		}) ;
		return attribute;
	}
	
	/**
	 * 
	 * @param attribMap
	 * @param tagName
	 * @param attributeName
	 * @param mandatory
	 * @return
	 * @throws SAXException
	 */
	public Double getDoubleAttribute(Map<String, Object> attribMap, String tagName, String attributeName,
			boolean mandatory)
					throws SAXException {
		Double attribute = getAttribute(attribMap, tagName, attributeName, mandatory, val -> {
			try {
				// "NaN" and "Infinity" are accepted; a present but empty value raises a parse
				// error.
				return val != null ? Double.valueOf(val) : doubleEmptyValueSupplier.get();
			}catch(NumberFormatException e) {
				throw new SAXParseException(getAttributeErrorMessage("double", attributeName), getLocator(), e);
			}
		}) ;
		return attribute;
	}
	
	public Boolean getBooleanAttribute(Map<String, Object> attribMap, String tagName, String attributeName,
			boolean mandatory)
					throws SAXException {
		
		// true and false match without regard to case. An absent or blank value gives the supplier
		// value; anything else is an error.
		Boolean attribute = getAttribute(attribMap, tagName, attributeName, mandatory, val -> {
			if ("true".equalsIgnoreCase(val)) {
				return true;
			}
			if ("false".equalsIgnoreCase(val)) {
				return false;
			}
			if (val != null && !val.isEmpty()) {
				throw new SAXParseException(getAttributeErrorMessage("bool", attributeName), getLocator());
			}
			else {
				return booleanEmptyValueSupplier.get();
			}
		});
		
		return attribute;
	}
	
	@SuppressWarnings("unchecked")
	public Enum getEnumAttribute(Map<String, Object> attribMap, String tagName, String attributeName,
			boolean mandatory, Class classeEnum)
					throws SAXException {
		
		Enum attribute = getAttribute(attribMap, tagName, attributeName, mandatory, val -> {
			try {
				// The value must match a constant name exactly, case included.
				return	val != null ? Enum.valueOf(classeEnum, val) : null;
			}catch(IllegalArgumentException e) {
				throw new SAXParseException("Invalid " + classeEnum.getName(), getLocator());
			}
		}) ;
		return attribute;
	}
	
	// Navigation Parent
	@SuppressWarnings("unchecked")
	protected Map<String, Object> getParentMap(Map<String, Object> attribMap) {
		return (Map<String, Object>) attribMap.get(PARENT_KEY);
	}

	private String getAttributeErrorMessage(String type, String key){
		return "No " + type + " '" + key + "' attribut";
	}
	/**
	 * Traitement encapsulé de la réponse.
	 * @param attribMap
	 * @param tagName
	 * @param attributeName
	 * @param mandatory
	 * @param converter
	 * @return
	 * @throws SAXException
	 */
	protected <Y>  Y getAttribute(Map<String, Object> attribMap, String tagName, String attributeName,
			                                                            boolean mandatory, XmlValueConverter<Y> converter) throws SAXException {
		
		// The value is trimmed before the checks, so a blank attribute counts as empty.
		Object atvValue =  attribMap.get(attributeName);
		String attribute = atvValue != null ? atvValue.toString().trim() : null;

		// error() throws, so an empty mandatory attribute never reaches the converter.
		if ((attribute == null || attribute.isEmpty()) && mandatory) {
			error(new SAXParseException("Empty attribute " + attributeName + " found for tag : " + tagName, getLocator()));
		}
		return converter.convert(attribute);
	}
	
	/**
	 * 
	 * @param attribMap
	 * @param tagName
	 * @param attributeName
	 * @param value
	 */
	public void putAttribute(Map<String, Object> attribMap, String tagName, String attributeName, Object value) {
			
		// A null value keeps the key with a null entry instead of removing it.
		if (value != null) {
			attribMap.put(attributeName, value.toString());
		}
		else {
			attribMap.put(attributeName, null);
		}
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		logger.warn(e.getMessage(), e);
	}
	
	@Override
	public void error(SAXParseException e) throws SAXException {
		// Recoverable errors, validation failures included, abort the parse; warnings are only
		// logged.
		throw e;
	}
	
	
	/**
	 * Interface de retour sur des types primitifs
	 * @param <T>
	 */
	@FunctionalInterface
	private interface XmlValueConverter<T> {
	    T convert(String attribute) throws SAXException;
	}
}
