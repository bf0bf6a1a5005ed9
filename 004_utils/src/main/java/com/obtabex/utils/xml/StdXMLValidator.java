/*
 * A command-line entry point that parses one fixed XML file with DTD validation turned on and
 * prints whether it passed. An anonymous StdXMLReader with empty callbacks does only the parsing.
 * Its setupDTDInputSource override looks for the DTD by file name in the XML file's own directory
 * and falls back to the base class-path lookup. Because StdXMLReader.error rethrows, the first
 * validation error ends the parse and is printed by the catch.
 */
package com.obtabex.utils.xml;

import com.obtabex.utils.message.StdApplMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Outils pour tester la validité d'un flux XML.
 */
public class StdXMLValidator {
	
	  private static final String XML_DIRECTORY_PATH = "C:/Users/sampleuser/Documents/SynologyDrive/PROJETS/FIDES/Open-FIDES/Conception";
	  private static final String XML_FILE_NAME = "open-fides-template.xml";

	  public static void main(String[] args) {
		  
		    final File xmlDirectory = new File(XML_DIRECTORY_PATH);
		    final File xmlFile = new File(xmlDirectory, XML_FILE_NAME);
		    if (xmlDirectory.exists() && xmlFile.exists()) {
			   
		    	System.out.println("Parsing file... " + xmlFile.getName());
		    	
		    	//StdXMLReader raw a utilisé pour du XML
				StdXMLReader reader = new StdXMLReader() {

					@Override
					protected void startEntity(String name, Map<String, Object> attribMap) throws SAXException {
						
					}

					@Override
					protected void endEntity(String name, Map<String, Object> attribMap) throws SAXException {
						
					}
					
					@Override
					protected InputSource setupDTDInputSource(String pathDtd) throws Exception {
						
						File defaultDtdFile = new File(pathDtd);
						// Only the last name is kept, so a system id such as "defs/model.dtd"
						// resolves to "model.dtd" in the XML directory.
						File dtdFile = new File(xmlDirectory, defaultDtdFile.getName());	
						if (dtdFile.exists()) {
							InputStream dtdIs = new FileInputStream(dtdFile);
							return new InputSource(dtdIs);
						}
						else {
							// The base lookup loads the same file name as a class resource and
							// returns null if it is not found.
							return super.setupDTDInputSource(pathDtd);
						}
					}
				};
				
			
				StdApplMessages logMsgs = new StdApplMessages();
				try {
					// Validation activée
					reader.parseXml(xmlFile, true, logMsgs);
					
					System.out.println("XML file OK !!!");
					
				} catch (Exception e) {
					System.err.println("Error while parsing file " + xmlFile.getName());
					System.err.println(e.getMessage());
				}
				
				// Exceptions logged by resolveEntity during DTD lookup end up here, so this can
				// print even after "XML file OK".
				if (logMsgs.containsErrors()) {
					System.err.println(logMsgs.toString());
				}
				
		    }
		    else {
		    	System.err.println("No file found in path : " + XML_DIRECTORY_PATH + "/" + XML_FILE_NAME);
		    }
	  }
}
