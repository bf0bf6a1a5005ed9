/*
 * Supplies two font names and loads the matching TrueType files from application resources as
 * embedded iText fonts with Identity-H encoding. StdPdfUtil compares the HTML font names against
 * these names and uses the loaded fonts when a load succeeds. Each load reads the file again on
 * every call, and a failed load returns null instead of throwing.
 */
package com.obtabex.spring.util;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;
import com.obtabex.spring.StdSpringUtil;

import java.io.IOException;

import org.springframework.core.io.Resource;

public class StdFontUtil {
	private StdFontUtil() {}

	private static String FONT_SYMBOL = "EmojiOne";
	
	public static String getFontNameIcon() {
		return FONT_SYMBOL;
	}
	
	private static String FONT_HEXAGON = "FreeMono";
	
	public static String getFontNameHexagon() {
		return FONT_HEXAGON;
	}
	
	public static BaseFont getFontPDFSymb() {
		Resource fontFile = StdSpringUtil.getResource("font/font3.ttf");
		try {
			// If getFile cannot resolve the resource as a file, it throws IOException and this
			// returns null, so callers must check for null.
			return BaseFont.createFont(fontFile.getFile().getAbsolutePath(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		} catch (DocumentException | IOException e) {
			return null;
		}
	}
	
	public static BaseFont getFontPDFHexa() {
		Resource fontFile = StdSpringUtil.getResource("font/font4.ttf");
		try {
			return BaseFont.createFont(fontFile.getFile().getAbsolutePath(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		} catch (DocumentException | IOException e) {
			return null;
		}
	}
}
