package com.obtabex.utils.xml.old;

/**
 * Interface de base pour le traitement des versions de fichiers XML.
 * 
 */
public interface XMLVersionHandler {

	/**
	 * Retourne le numéro de version du format du fichier XML (DTD).
	 * 
	 * @return Le numéro de version du format XML
	 */
	int getDtdVersion();

	/**
	 * Retourne le numéro de version du format de base du fichier XML (DTD).
	 * 
	 * @return Le numéro de version du format du fichier XML de base
	 */
	int getBaseDtdVersion();

	/**
	 * Retourne la version de l'application qui a créé le fichier XML.
	 * 
	 * @return Le numéro de version de la création
	 */
	String getApplVersion();

}
