package com.obtabex.utils.util;

import com.obtabex.utils.log.StdLogger;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;

/**
 * Use to wrap labels.
 */
public class TextWrapper {

   /** The Constant TAG_HTML_START. */
   private static final String TAG_HTML_START = "<html>";
   
   /** The Constant TAG_HTML_END. */
   private static final String TAG_HTML_END = "</html>";

   /**
    * The Constructor.
    */
   private TextWrapper() {
      
   }
   
   /**
    * Wraps a label.
    *
    * @param txt the txt
    * @param width the width
    * @param eol the eol
    * @return the string
    */
   public static String wrap(final String txt, final int width, final String eol) {
      StringBuilder result = new StringBuilder(txt.length());
      // Each segment between existing line ends is wrapped on its own, so original breaks are
      // kept.
      if (txt.contains(eol)) {// reformating multi lines, including return eol
         int eolIdx = -1;
         String lineOnLeft = null;
         String wrappedLine = null;
         String currentText = txt;
         while ((eolIdx = currentText.indexOf(eol)) != -1) {
            lineOnLeft = currentText.substring(0, eolIdx);
            wrappedLine = TextWrapper.wrap(lineOnLeft, width, eol);
            result.append(wrappedLine);
            // Keeps exactly one eol between segments.
            if (!wrappedLine.endsWith(eol)) {
               result.append(eol);
            }
            currentText = currentText.substring(eolIdx + eol.length(), currentText.length());
         }
         // add reformat last part of text
         result.append(TextWrapper.wrap(currentText, width, eol));
         return result.toString();
      }
      // Delimiters come back as tokens, so spaces, tabs, commas and ')' are kept. Example with
      // width 10: "hello world" yields "hello " + eol + "world", with the space left at the end of
      // the first line.
      StringTokenizer st = new StringTokenizer(txt, "\t ,)", true);
      StringBuilder currentLine = new StringBuilder(32);
      while (st.hasMoreTokens()) {
         String token = st.nextToken();
         // A token longer than width is never split; it sits alone on a line that exceeds width.
         if ((currentLine.length() + token.length()) > width) {
            // Prevents an empty first line when the very first token is already too long.
            if (currentLine.length() > 0) {
               result.append(currentLine).append(eol);
            }
            currentLine = new StringBuilder(32);
         }
         currentLine.append(token);
      }
      result.append(currentLine);
      return result.toString();
   }

   /**
    * Wrap to HTML.
    *
    * @param txt the txt
    * @param width the width
    * @return the string
    */
   public static String wrapToHtml(final String txt, final int width) {
      // Text that already starts with the tag is returned as is, neither wrapped nor escaped.
      if (txt.startsWith(TAG_HTML_START)) {
         return txt;
      }
      StringBuilder result = new StringBuilder(txt.length());
      result.append(TAG_HTML_START);
      // Wrapping runs before escaping, so width counts raw characters, not the longer entities.
      result.append(TextWrapper.replaceToHtml(TextWrapper.wrap(txt, width, "\n")));
      result.append(TAG_HTML_END);
      return result.toString();
   }

   /**
    * Wrap to HTML.
    *
    * @param txt the txt
    * @return the string
    */
   public static String wrapToHtml(final String txt) {
      return TextWrapper.wrapToHtml(txt, 80);
   }

   /**
    * To HTML.
    *
    * @param txt the txt
    * @return the string
    */
   public static String toHtml(final String txt) {
      if (txt.startsWith(TAG_HTML_START)) {
         return txt;
      }
      StringBuilder result = new StringBuilder(txt.length() + 14);
      result.append(TAG_HTML_START);
      result.append(TextWrapper.replaceToHtml(txt));
      result.append(TAG_HTML_END);
      return result.toString();
   }

   /**
    * Replace some chars to display them correctly in HTML (space, new line, <,
    * >).
    *
    * @param txt the txt
    * @return the string
    */
   private static String replaceToHtml(final String txt) {
      // '<' and '>' are escaped before "\n" becomes "<br>", so the inserted tag itself is not
      // escaped. '&' is left untouched.
      return txt.replace("<", "&lt;").replace(">", "&gt;").replace(" ", "&nbsp;").replace("\n", "<br>");
   }

   /**
    * To HTML table.
    *
    * @param txt the txt
    * @return the string
    */
   public static String toHtmlTable(final String txt) {

      StringBuilder result = new StringBuilder(txt.length() + 14);
      result.append("<html>").append("\n<body>" + "\n<table>\n");

      String line = null;
      String cellString = null;
      StringTokenizer stLine = null;

      BufferedReader br = new BufferedReader(new StringReader(txt));
      try {
         while ((line = br.readLine()) != null) {
            result.append("<tr>");
            // StringTokenizer skips empty tokens, so consecutive tabs produce no empty cell and an
            // empty line gives "<tr></tr>".
            stLine = new StringTokenizer(line, "\t");
            while (stLine.hasMoreTokens()) {
               cellString = stLine.nextToken();
               result.append("<td>");
               result.append(cellString);
               result.append("</td>");
            }
            result.append("</tr>\n");
         }
      } catch (Exception e) {
         // Even on failure, the closing table and html tags are still appended.
         StdLogger.traceAnonymous(e.getMessage(), e);
      }

      result.append("</table>\n</body>\n").append(TAG_HTML_END).append("\n");
      return result.toString();
   }

   /**
    * Remove html tags and replace \<br\> by eol param to display content
    * in JTextArea lineSeparator.
    *
    * @param html the html
    * @param lineSeparator the line separator
    * @return the string
    */
   public static String unHtml(final String html, final String lineSeparator) {
      // Null in, null out.
      if (html == null) {
         return null;
      }

      String text = html;

      // remove line breaks (with html code)
      text = text.replace("<br>", lineSeparator).replace("<br/>", lineSeparator)
            .replace("<br />", lineSeparator);
      // bullet list
      text = text.replace("<li>", lineSeparator + "   - ");

      // remove other html code (start by <  end by >)
      text = text.replaceAll("<[^<>]*>", "");

      // replace html char codes
      text = text.replace("&lt;", "<");
      text = text.replace("&gt;", ">");

      text = text.replace("&nbsp;", " "); // space or word wrap

      return text;
   }

   /**
    * Remove html tags and replace \<br\> by space.
    *
    * @param html the html
    * @return the string
    */
   public static String unHtml(final String html) {
      return TextWrapper.unHtml(html, " ");
   }

   /**
    * Remove \<html\> \</html\>.
    *
    * @param html the html
    * @return the string
    */
   public static String removeHtmlHeaderFooter(final String html) {
      if (html == null) {
         return null;
      }
      // Removes every occurrence of the tags, not only a leading and a trailing one.
      String result = html.replace(TAG_HTML_START, "");
      result = result.replace(TAG_HTML_END, "");
      return result;
   }

   /**
    * Truncate text is the string exceed the {@code nbFirst} and/or the last
    * {@code nbLast} characters of the string.
    *
    * @param txt the text to transform
    * @param nbFirst the number of first character which been keep or 0 to remove
    *           from begining
    * @param nbLast the number of last character which been keep or 0 to remove
    *           from ending
    * @param completion the part to insert joining first part and last
    * @return the string
    */
   public static String wrap(final String txt, final int nbFirst, final int nbLast,
         final String completion) {
      // Example with "abcdefghij": nbFirst 3, nbLast 2 and completion "..." give "abc...ij".
      // nbFirst 3 with nbLast 0 gives "abc...". Both at most 0 gives "" (txt is not read then). If
      // nbFirst + nbLast is at least the length, txt is returned unchanged.
      String result;
      // check nominal cases
      if (nbFirst <= 0 && nbLast <= 0) {
         result = "";
      } else {
         // check limit cases
         final int size = txt.length();
         if (nbFirst >= size || nbLast >= size || (nbFirst + nbLast) >= size) {
            result = txt;
         } else {// standard case
            if (nbFirst > 0 && nbLast > 0) {
               StringBuilder sb = new StringBuilder();
               sb.append(txt.substring(0, nbFirst));
               sb.append(completion);
               sb.append(txt.substring(size - nbLast, size));
               result = sb.toString();
            } else {
               if (nbFirst > 0) {
                  StringBuilder sb = new StringBuilder();
                  sb.append(txt.substring(0, nbFirst));
                  sb.append(completion);
                  result = sb.toString();
               } else {
                  StringBuilder sb = new StringBuilder();
                  sb.append(completion);
                  sb.append(txt.substring(size - nbLast, size));
                  result = sb.toString();
               }
            }
         }
      }
      return result;
   }

   /**
    * Count lines.
    *
    * @param txt the txt
    * @param sep the sep
    * @return the int
    */
   public static int countLines(final String txt, final char sep) {
      // Null or empty gives 0; otherwise the result is the separator count plus one. Example:
      // "a\nb\n" gives 3, because a trailing separator counts an empty last line.
      if (txt == null || txt.isEmpty()) {
         return 0;
      }
      int line = 1;
      final int txtSize = txt.length();
      for (int i = 0; i < txtSize; ++i) {
         if (txt.charAt(i) == sep) {
            ++line;
         }
      }
      return line;
   }
}
