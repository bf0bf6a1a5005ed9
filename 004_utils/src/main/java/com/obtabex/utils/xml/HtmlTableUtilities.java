package com.obtabex.utils.xml;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 
 * Utilities for table XML
 *
 */

public class HtmlTableUtilities {
	
	/**
	 * Only the first table is kept: find() runs once and the lazy match ends at the first closing
	 * tag. With no table at all, the result is an empty string.
	 */
	public static String cleanHtml( String html) {
		
		String returnCts = "";
		
		//extract datas from table
		Pattern pattern = Pattern.compile("<table[^>]*>(.*?)</table>", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(html);
		String tableContent;
		if (matcher.find()) {
		    returnCts = matcher.group(1);
		    
		    //remove tag <col>
		    Pattern patternCol = Pattern.compile("<col[^>]*>(.*?)</col>", Pattern.DOTALL);
		    Matcher matcherCol = patternCol.matcher(returnCts);
		    
		    // Paired col blocks are removed first, content included. The next pattern then removes
		    // the remaining bare or self-closing col tags, which have no end tag in HTML and would
		    // stop an XML parser.
		    tableContent = matcherCol.replaceAll("");
		    Pattern patternCol2 = Pattern.compile("</?col[^>]*\\s?/?>", Pattern.DOTALL);
		    Matcher matcherCol2 = patternCol2.matcher(tableContent);
		    returnCts = matcherCol2.replaceAll("");
		    
			//final format <TABLE></TABLE>
		    returnCts = cleanLine("<table>" + returnCts  + "</table>");
		}
		
		return returnCts;
	}
	
	public static String createXMLValideTable(String cleanedHtml) {
		StringBuffer xml = new StringBuffer(cleanedHtml.length());
		// The internal DTD declares nbsp, which XML does not predefine. Without it, any &nbsp;
		// copied from HTML stops the parser.
		xml.append("<?xml version='1.0' ?>\n");
		xml.append("<!DOCTYPE table [\n");
		xml.append("<!ELEMENT  table  (thead*, tr*)>\n");
		xml.append("<!ELEMENT  thead  (tr*)>\n");
		xml.append("<!ELEMENT  tr  (td*)>\n");
		xml.append("<!ELEMENT  td  (#PCDATA)>\n");
		xml.append("<!ENTITY nbsp \"&#160;\">"); //nbsp
		xml.append("]>\n");
		xml.append(cleanedHtml) ; 
		return xml.toString();
	}
	
	private static String cleanLine(String txt) {
	
		// Attributes are dropped but the space is kept, so <td class="x"> becomes <td >. Only
		// all-lowercase or all-uppercase tag names match; mixed case passes through unchanged.
		txt = txt.replaceAll("<table [^>]*", "<table ");
		txt = txt.replaceAll("<TABLE [^>]*", "<TABLE ");
		txt = txt.replaceAll("<tr [^>]*", "<tr ");
		txt = txt.replaceAll("<TR [^>]*", "<TR ");
		txt = txt.replaceAll("<td [^>]*", "<td ");
		txt = txt.replaceAll("<TD [^>]*", "<TD ");
		// Font tags are removed while the text they wrap is kept.
		txt = txt.replaceAll("<font[^>]*>", "");
		txt = txt.replaceAll("</font>", "");
		txt = txt.replaceAll("<FONT[^>]*>", "");
		txt = txt.replaceAll("</FONT>", "");
		// Only the exact lowercase <br> is closed for XML; <BR> or a br with attributes is left as
		// it is.
		txt = txt.replaceAll("<br>", "<br/>");
		
		return txt;
	}
	
	/**
	 * Same case rule as cleanLine: a mixed-case tag such as <Table is not detected.
	 */
	public static boolean containsHTMLTable(String text) {
		return text.contains("<TABLE") || text.contains("<table");
	}

	/**
	 * Copies the system clipboard content into the writer if it holds an HTML table.
	 * @param dataFlavor flavor requested from the clipboard
	 * @param xmlWriter receives the clipboard text
	 * @return false if the clipboard is empty, true if a table was copied
	 * @throws HeadlessException
	 * @throws UnsupportedFlavorException if the content holds no HTML table
	 * @throws IOException
	 */
	private static boolean getSystemClipbordHtmlTable(DataFlavor dataFlavor,  StringBuilder xmlWriter) 
				throws 	HeadlessException, 
						UnsupportedFlavorException, 
						IOException {
		
		Object transfertDataObj = Toolkit.getDefaultToolkit().getSystemClipboard().getData(dataFlavor);
		// Null or empty data returns false and leaves xmlWriter untouched.
		if (transfertDataObj == null) {
			return false; //Le transfert est vide
		}
		String dataString = transfertDataObj.toString();
		if (dataString.isEmpty()) {
			return false; //Le transfert est vide
		}
		
		if (containsHTMLTable(dataString)) {
			 xmlWriter.append(dataString);
			 return true;
		}
		else {
			throw new UnsupportedFlavorException(dataFlavor);
		}
	}
}
