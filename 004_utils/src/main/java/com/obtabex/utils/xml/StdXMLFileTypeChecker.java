/*
 * Checks whether an XML file's root element has an expected name and, if asked, a mandatory
 * attribute whose value passes a predicate, reading no further than that first element. An
 * anonymous StdXMLReader throws a private SAXParseException subclass carrying a result code from
 * its first startEntity call, in every branch, including success. checkRoot catches that exception
 * and treats only the CHECKED_OK code as success. Failure text goes to the optional messages
 * object, which may be null.
 */
package com.obtabex.utils.xml;

import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.util.StdUtilResources;

import java.io.File;
import java.util.Map;
import java.util.function.Predicate;

import lombok.NonNull;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Lecture rapide d'une ressource XML.
 */
public class StdXMLFileTypeChecker {
	
	private static final String CHECKED_OK = "CHECKED_OK";
	private static final String INVALID_ROOT = "INVALID_ROOT";
	private static final String MISSING_ATTRIBUT = "MISSING_ATTRIBUT";
	private static final String WRONG_ATTRIBUT_VALUE = "WRONG_ATTRIBUT_VALUE";
	
	/**
	 * Fichier à tester
	 */
	final File fileToTest;


	/**
	 * Init
	 * @param fileToTest
	 */
	public StdXMLFileTypeChecker(File fileToTest) {
		super();
		this.fileToTest = fileToTest;
	}	
	
	/**
	 * Vérification du type de fichier XML.
	 * @param rootName Racine a tester
	 * @param mandatoryAttribut Attribut obligatoire
	 * @param attributChecker
	 * @param msgs
	 * @return
	 */
	public boolean checkRoot(@NonNull final String rootName, String mandatoryAttribut, 
									Predicate<String> attributChecker, StdApplMessages msgs) {
		
		// Every path through startEntity throws, so parsing stops at the root tag and later
		// content is never read.
		StdXMLReader xmlReader = new StdXMLReader() { //READER QUI STOPPE DES QUE POSSIBLE
			
			@Override
	    	protected void startEntity(String name, Map<String, Object> attribMap) throws SAXException{
				
				boolean checkOK = false;
				// Case-sensitive match against the name from getRealName, which is the local name
				// if present and the raw name otherwise.
				if (!rootName.equals(name)) {
					throw new CheckingSAXParseException(INVALID_ROOT, 
							StdUtilResources.getMessage("CHECK_XML_WRONG_ROOT_ENTITY", rootName, name), getLocator());
				}
				//SI ON TESTE LES ATTRIBUTS
				if (mandatoryAttribut != null) { 
					// The map comes from createAttributsMap, so an attribute that is not written
					// on the root gives null here.
					Object attValue = attribMap.get(mandatoryAttribut);
					if (attValue == null) {
					throw new CheckingSAXParseException(MISSING_ATTRIBUT, 
								StdUtilResources.getMessage("CHECK_XML_MISSING_ATTRIBUT", mandatoryAttribut, rootName), 
								getLocator());
					}
					// A null predicate means the attribute only has to be present; for example,
					// with a predicate that accepts only "2", a value of "3" fails.
					if (attributChecker != null && !attributChecker.test(String.valueOf(attValue))) {
						throw new CheckingSAXParseException(WRONG_ATTRIBUT_VALUE, 
								StdUtilResources.getMessage("CHECK_XML_WRONG_ATTRIBUT_VALUE", attValue, mandatoryAttribut), 
								getLocator());
					}
				}
				//ON A REUSSI.
				throw new CheckingSAXParseException(CHECKED_OK, "", getLocator());

	    	}
	    	
	    	@Override
	    	protected void endEntity(String name, Map<String, Object> attribMap) throws SAXException {
	    	}
	   };
	   boolean checkedOK;
	   try {
		   xmlReader.parseXml(fileToTest, false, msgs);
		   // A normal return means startEntity never ran, so the result is false and a wrong-root
		   // message is added with an empty found name.
		   checkedOK = false;
		   if(msgs != null) {
				msgs.addError(StdUtilResources.getMessage("CHECK_XML_WRONG_ROOT_ENTITY", rootName, ""));
		   }
	   } catch (CheckingSAXParseException checkFailure) {
		   // For example, code WRONG_ATTRIBUT_VALUE gives false and its message is logged, while
		   // CHECKED_OK gives true and logs nothing.
		   checkedOK = checkFailure.isOK(); //succes si levé
		   if(!checkedOK && msgs != null) {
			   msgs.addError(checkFailure.getMessage());
		   }
	   }catch (Exception failure) {
		   // Other failures, such as I/O errors or malformed XML before the root, also give false.
		   checkedOK = false;
		   if(msgs != null) {
			   msgs.addException(failure);
		   }
	   }
	   return checkedOK;
	}
	
	/**
	 * Carries the result code so the catch in checkRoot can tell success from the three failure
	 * codes.
	 */
	private static class CheckingSAXParseException extends SAXParseException {
		
		final String code;

		public CheckingSAXParseException(String code, String msg, Locator locator) {
			super(msg, locator);
			this.code = code;
		}
		public boolean isOK() {
			 return CHECKED_OK.equals(code);
		}
	}
}
