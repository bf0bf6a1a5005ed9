/*
 * Turns text into an iText Phrase by parsing it as HTML with HTMLWorker; plain text is first
 * wrapped into HTML by TextWrapper. A custom font factory maps the two font names from StdFontUtil
 * to their embedded PDF fonts and sends every other font request, or any failed load, to the
 * caller's default font. All parsed elements are collected into one Phrase, and a read failure
 * falls back to the unparsed text.
 */
package com.obtabex.spring.util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactoryImp;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.BaseFont;
import com.obtabex.utils.util.TextWrapper;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

public class StdPdfUtil {
	private StdPdfUtil() {}
	
	public static Phrase convertHTMLToPdf(String text, Font defFont) {
		FontFactoryImp impl = new FontFactoryImp() {

			@Override
			public Font getFont(String fontname, String encoding, boolean embedded, float size, int style, BaseColor color, boolean cached) {
				if (fontname != null) {
					if (fontname.equals(StdFontUtil.getFontNameIcon())) {
						BaseFont ret = StdFontUtil.getFontPDFSymb();
						if (ret != null) {
							return new Font(ret, defFont.getSize(), defFont.getStyle(), defFont.getColor());
						}
					}
					if (fontname.equals(StdFontUtil.getFontNameHexagon())) {
						BaseFont ret = StdFontUtil.getFontPDFHexa();
						if (ret != null) {
							return new Font(ret, defFont.getSize(), defFont.getStyle(), defFont.getColor());
						}
					}
				}
				return defFont;
			}
			
		};
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("font_factory",impl);
		String htmlString = text;
		// Only an exact lowercase "<html>" prefix counts as HTML, so leading spaces or "<HTML>"
		// cause wrapping. Null text throws NullPointerException here.
		if (!text.startsWith("<html>")) {
			htmlString = TextWrapper.toHtml(text);
		}
		try {
			// The "font_factory" entry passes the custom factory to HTMLWorker through its
			// providers map; no style sheet is given.
			List<Element> objects = HTMLWorker.parseToList(new StringReader(htmlString), null, map);
			Phrase p = new Phrase();
			for (Element element : objects) {
				p.add(element);
			}
			return p;
		} catch (IOException e) {
			// The fallback uses the original text, not the wrapped HTML, with the Phrase's default
			// font.
			return new Phrase(text);
		}
	}

}
