package com.obtabex.utils.xml.old;

import java.util.Map;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * Interface des classes permettant de décoder un XML.<br/>
 * 
 * C'est par exemple les classes de parsing XML utilisant les librairies de type
 * SAX ou StAX pour la lecture de fichiers XML.
 * 
 */
public interface XMLReader extends XMLVersionHandler {

	/**
	 * Retourne la valeur du paramètre d'un élément XML si elle a pu être
	 * récupérée par le parsing.
	 * 
	 * @param attMap
	 *            La map des attributs de l'élément.
	 * @param propName
	 *            Propriété de la classe en cour d'analyse
	 * @return La chaine de caractères lue au parsing
	 * @throws SAXParseException
	 *             Lance une SAXParseException (si elle fonctionne avec SAX)
	 */
	String getAttribut(Map<String, Object> attMap, String propName) throws SAXParseException;

	/**
	 * Retourne la valeur du paramètre d'un élément XML si elle a pu être
	 * récupérée par le parsing.
	 * 
	 * @param attMap
	 *            La map des attributs de l'élément.
	 * @param propName
	 *            Propriété de la classe en cour d'analyse
	 * @return La chaine de caractères sous forme de <code>long</code> lue au
	 *         parsing
	 * @throws SAXParseException
	 *             Lance une SAXParseException (si elle fonctionne avec SAX)
	 */
	Long getLongAttribut(Map<String, Object> attMap, String propName) throws SAXParseException;

	/**
	 * Retourne la valeur du paramètre d'un élément XML si elle a pu être
	 * récupérée par le parsing.
	 * 
	 * @param attMap
	 *            La map des attributs de l'élément.
	 * @param propName
	 *            Propriété de la classe en cour d'analyse
	 * @return La chaine de caractères sous forme de <code>int</code> lue au
	 *         parsing
	 * @throws SAXParseException
	 *             Lance une SAXParseException (si elle fonctionne avec SAX)
	 */
	Integer getIntAttribut(Map<String, Object> attMap, String propName) throws SAXParseException;

	/**
	 * Retourne la valeur du paramètre d'un élément XML si elle a pu être
	 * récupérée par le parsing.
	 * 
	 * @param attMap
	 *            La map des attributs de l'élément.
	 * @param propName
	 *            Propriété de la classe en cour d'analyse
	 * @return La chaine de caractères sous forme de <code>double</code> lue au
	 *         parsing
	 * @throws SAXParseException
	 *             Lance une SAXParseException (si elle fonctionne avec SAX)
	 */
	Double getFloatAttribut(Map<String, Object> attMap, String propName) throws SAXParseException;

	/**
	 * Retourne la valeur du paramètre d'un élément XML si elle a pu être
	 * récupérée par le parsing.
	 * 
	 * @param attMap
	 *            La map des attributs de l'élément.
	 * @param propName
	 *            Propriété de la classe en cour d'analyse
	 * @return La chaine de caractères sous forme de <code>boolean</code> lue au
	 *         parsing
	 * @throws SAXParseException
	 *             Lance une SAXParseException (si elle fonctionne avec SAX)
	 */
	Boolean getBoolAttribut(Map<String, Object> attMap, String propName) throws SAXParseException;

	/**
	 * Retourne la valeur du paramètre d'un élément XML si elle a pu être
	 * récupérée par le parsing.
	 * 
	 * @param attMap
	 *            La map des attributs de l'élément.
	 * @param propName
	 *            Propriété de la classe en cour d'analyse
	 * @param classeEnum
	 *            La classe de l'enum à retourner
	 * @return La chaine de caractères sous forme d'une <code>classeEnum</code>
	 *         lue au parsing
	 * @throws SAXParseException
	 *             Lance une SAXParseException (si elle fonctionne avec SAX)
	 */
	Enum getEnumAttribut(Map<String, Object> attMap, String propName, Class classeEnum)
			throws SAXParseException;

	/**
	 * Le localiseur du parsing
	 * 
	 * @return L'objet localisateur
	 */
	Locator getLocator();

}
