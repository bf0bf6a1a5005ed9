package com.obtabex.utils.xml;

import com.obtabex.utils.xml.old.XMLEscape;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.Map;

import lombok.Getter;

import org.xml.sax.SAXException;

/**
 * 
 * Stocke le contenu d'un tag html via le gestionnaire de contenu.
 */
public class StdHtmlTableHandler extends StdXMLReader{
	
	/**
	 * On stocke la valeur des cellules
	 * ArrayList =  liste de lignes
	 * ArrayList = liste de colonnes
	 */
	@Getter
	private ArrayList<ArrayList<String>> values;
	

	/**
	 * Cells inside thead are skipped, but a tr inside thead still adds a row to values, as an
	 * empty list.
	 */
	private boolean insideTHead = false;
	private ArrayList<String> currentRow;

	/**
	 * Collects the text of the current cell. It is reset at each th/td start, so text between
	 * cells never reaches a value.
	 */
	private CharArrayWriter contents = new CharArrayWriter ();

	
	/**
	 * Constructeur de l'objet de la classe
	 */
	public StdHtmlTableHandler() {
		super();
		values = new ArrayList<ArrayList<String>>();
	}
	
    /******** METHODES DE CALLBACK appelées par le XML **********************/

    @Override
    protected void startEntity(String name, Map<String, Object> attribMap) throws SAXException {
    	
        if (name.equalsIgnoreCase("thead")) {
        	insideTHead=true;
        	return;
        }
        if (name.equalsIgnoreCase("tr")) {
            // A td must sit inside a tr, since currentRow is only created here.
            currentRow = new ArrayList<String> ();
        }
        if (name.equalsIgnoreCase("th") || name.equalsIgnoreCase("td")) { 
        	contents.reset();
        }
    }
    
    @Override
    protected void endEntity(String name, Map<String, Object> attribMap) throws SAXException {
    	
        if (name.equalsIgnoreCase("thead")) {
        	insideTHead=false;
        }
        if (name.equalsIgnoreCase("tr")) {
            values.add(currentRow);
        }
        if (name.equalsIgnoreCase("th") || name.equalsIgnoreCase("td")) { 
        	// Newlines are removed before unescaping, so a cell wrapped over several lines becomes
        	// one line with nothing at the break.
        	String formatContent = contents.toString().replaceAll("\n", "");
            String value = XMLEscape.fromXML(formatContent, true) ; 
            // th cells are always dropped, and td cells only count outside thead.
            if (!insideTHead && name.equalsIgnoreCase("td")) {//On ajoute que les valeurs de body
                     currentRow.add(value);
            }
        }
    }

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		 // Overrides the base cleanup. Raw chunks are appended as delivered, because SAX may split
		 // the text of one cell over several calls.
		 contents.write(ch,  start,  length);
	}
}
