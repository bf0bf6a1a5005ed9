package com.obtabex.utils.xml.old;

import com.obtabex.utils.log.StdLogger;

import java.util.regex.Pattern;

/**
 * Classe utilitaire pour gérer les caractères réservés par la norme XML.
 * 
 */
public class XMLEscape {
    private static final StdLogger logger = StdLogger.get(XMLEscape.class);
    
    private static final char MSWORD_QUOTE = '\u2019';

    /**
     * Convertit une chaine en code XML, cette chaine peut ensuite être utilisé
     * dans un attribut (<code>&lt;mnemonic attribute="value"/&gt;</code>) ou
     * dans le contenu d'un élément (<code>&lt;mnemonic&gt;value&lt;/mnemonic&gt;</code>)
     * avec les retours à la ligne '\n' transformés en entité numérique.
     * 
     * @param st
     *            La chaine à convertir en chaine XML.
     * @return La chaine XML sous formes "&amp;entité;"
     */
    public static String toXML(String st) {
        return toXML(st, false);
    }

    /**
     * Convertit une chaine en code XML, cette chaine peut ensuite être utilisé
     * dans un attribut (<code>&lt;mnemonic attribute="value"/&gt;</code>) ou
     * dans le contenu d'un élément (<code>&lt;mnemonic&gt;value&lt;/mnemonic&gt;</code>)
     * 
     * @param input
     *            La chaine à convertir en chaine XML.
     * @param cr
     *            Mettre à <code>true</code> pour encoder '\n', '\t' et '\\'
     *            sous forme de séquences d'échappement ("\\n", "\\t", "\\\\")
     *            au lieu d'entités numériques.
     * @return La chaine XML sous formes "&amp;entité;"
     */
    public static String toXML(String input, boolean cr) {
        StringBuilder out = new StringBuilder("");
        for (int i = 0; i < input.length(); i++) {
            char curCar = input.charAt(i);
            switch (curCar) {
            case '&':
                out.append("&amp;");
                break;
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case MSWORD_QUOTE:
            case '\'':
                out.append("&apos;");
                break;
            case '"':
                out.append("&quot;");
                break;
            case ':':
                out.append("&#x003A;");
                break;
            case '\n':
                out.append(cr ? "\\n" : "&#10;");
                break;
            case '\t':
                out.append(cr ? "\\t" : "&#9;");
                break;
            case '\r':
                // un '\r' suivi de '\n' (ou en fin de chaine) est ignoré
                if (i < input.length() - 1 && input.charAt(i + 1) != '\n') {
                    out.append("&#13;");
                }
                break;
            case '\u03BC':// mu
                out.append("&#x03BC;");
                break;
            case '\u03BB':// lambda
                out.append("&#x03BB;");
                break;
            case '\u221E':// inf
                out.append("&#x221E;");
                break;
            case '\\':
                out.append(cr ? "\\\\" : "\\");
                break;
            default:
                out.append(curCar);
            }
        }
        return out.toString();
    }

    /**
     * Convertit une chaine en code XML, cette chaine peut ensuite être utilisé
     * dans un attribut (<code>&lt;mnemonic attribute="value"/&gt;</code>) ou
     * dans le contenu d'un élément (<code>&lt;mnemonic&gt;value&lt;/mnemonic&gt;</code>)
     * mais n'encode pas les autres caractère en plus des caractères bas de gamme
     * interdits par la norme XML comme <code>toXML(String st)</code>  
     * 
     * @param input
     *            La chaine à convertir en chaine XML.
     * @return La chaine XML sous formes "&amp;entité;"
     * @see #toXML(String)
     */
    public static String toXMLStrict(String input) {
        StringBuilder out = new StringBuilder("");
        for (int i = 0; i < input.length(); i++) {
            char curCar = input.charAt(i);
            switch (curCar) {
            case '&':
                out.append("&amp;");
                break;
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case '\'':
                out.append("&apos;");
                break;
            case '"':
                out.append("&quot;");
                break;
            default:
                out.append(curCar);
            }
        }
        return out.toString();
    }

    private static Pattern nmTokenPattern = Pattern.compile("[A-Za-z0-9_\\.\\-]*");

    /**
     * Remplace les caractères interdits pour un attribut XML ne contenant que
     * des valeurs type <i>nmToken</i>.
     * 
     * @param st
     *            La chaine à convertir en chaine XML.
     * @param rep
     *            La chaine à mettre à la place de tout caractère qui n'est pas
     *            autorisé par la norme des attributs XML.
     * @return La chaine avec les caractères non autorisés remplacés par
     *         <code>rep</code>
     */
    public static String toXmlNmTOKEN(String st, String rep) {
        if (nmTokenPattern.matcher(st).matches()) {
            return st;
        }
        StringBuilder xmlString = new StringBuilder("");
        for (int i = 0; i < st.length(); i++) {
            char curCar = st.charAt(i);
            if (Character.isLetterOrDigit(curCar) || '.' == curCar || '_' == curCar
                    || '-' == curCar) {
                xmlString.append(curCar);
            } else {
                xmlString.append(rep);
            }
        }
        return xmlString.toString();
    }

    /**
     * Supprime les tabulations d'une chaine et, si demandé, décode les
     * séquences d'échappement ("\\\\", "\\n", "\\t", "\\uXXXX").<br/>
     * Code inverse de la fonction <code>toXML(String st, boolean cr)</code>
     * pour les séquences d'échappement.
     * 
     * @param st
     *            Chaine à convertir en chaine "normale" (<i>i.e.</i>
     *            représentant les caractères).
     * @param cr
     *            "\\n" par "\n"
     * @return La chaine "normale" avec les séquences d'échappement remplacées
     *         par leur caractères.
     */
    public static String fromXML(String st, boolean cr) {
        if (st == null) {
            return "";
        }
        StringBuilder strBuf = new StringBuilder(st);
        // Supprimer les tabulations
        int index = 0;
        while ((index = strBuf.indexOf("\t")) != -1) {
            strBuf.replace(index, index + 1, "");
        }

        // Traiter les retours à ligne
        if (cr) {
            index = 0;

            while ((index = strBuf.indexOf("\\", index)) != -1 && index + 1 < strBuf.length()) {
                switch (strBuf.charAt(index + 1)) {
                // Vérifier si caractère d'échappement
                case '\\':
                    strBuf.replace(index, index + 2, "\\");
                    break;

                // Vérifier si retour à ligne
                case 'n':
                    strBuf.replace(index, index + 2, "\n");
                    break;

                // Vérifier si tabulation
                case 't':
                    strBuf.replace(index, index + 2, "\t");
                    break;

                // Vérifier si unicode
                case 'u':
                    // Récupérer le code unicode
                    String code = strBuf.substring(index + 2, index + 6);

                    // Remplacer le code unicode
                    char unicode = (char) Long.parseLong(code, 16);

                    strBuf.replace(index, index + 6, Character.toString(unicode));
                    break;
                default:
                    // caractère conservé tel quel
                    break;
                }
                // Incrémenter l'index
                index++;
            }
        }
        return strBuf.toString();
    }

    /**
     * Convertit une chaine XML (contenant "&amp;entité;") en une chaine
     * contenant les caractères "spéciaux".<br/>
     * Code inverse de la fonction {@link #toXML(String)}
     * 
     * @param st
     *            Chaine XML à convertir en chaine "normale" (<i>i.e.</i>
     *            représentant les caractères).
     * @return La chaine "normale" avec les code entités "&amp;xxx;" remplacées
     *         par leur caractères.
     */
    public static String fromXML(String st) {
        if (st == null) {
            return "";
        }
        StringBuilder strBuf = new StringBuilder(st);
        int index = 0;
        while ((index = strBuf.indexOf("&lt;")) != -1) {
            strBuf.replace(index, index + 4, "<");
        }

        while ((index = strBuf.indexOf("&gt;")) != -1) {
            strBuf.replace(index, index + 4, ">");
        }

        while ((index = strBuf.indexOf("&apos;")) != -1) {
            strBuf.replace(index, index + 6, "\'");
        }

        while ((index = strBuf.indexOf("&quot;")) != -1) {
            strBuf.replace(index, index + 6, "\"");
        }

        // ':' encodé par toXML
        while ((index = strBuf.indexOf("&#x003A;")) != -1) {
            strBuf.replace(index, index + 8, ":");
        }

        index = 0;
        while ((index = strBuf.indexOf("&amp;", index)) != -1) {
            strBuf.replace(index, index + 5, "&");
            index++;
        }

        // Supprimer les tabulations
        while ((index = strBuf.indexOf("\t")) != -1) {
            strBuf.replace(index, index + 1, "");
        }

        return strBuf.toString();
    }

    public static void main(String[] args) {
        logger.info(fromXML("coucou\\tcoucou\n"));
        logger.info(fromXML(null));
        logger.info(fromXML("\ntest"));

        logger.info(fromXML(toXML("titi\ntoto", true), true));
        logger.info(fromXML(toXML("titi\ntoto", false), false));
        logger.info(fromXML(toXML("titi\ttoto", true), true));
        logger.info(fromXML(toXML("titi\ttoto", false), false));
        logger.info(toXmlNmTOKEN("coucou\t\r\n prod a 50% (sauf maintenance)", "_"));
        logger.info(toXmlNmTOKEN("Tout-est-bon_", "_"));

    }

}
