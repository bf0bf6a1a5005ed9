/*
 * Writes an indented UTF-8 XML document line by line, starting with the XML declaration and an
 * optional DOCTYPE. A stack of open tag names drives both indentation and nesting checks: openTag
 * pushes a name, and closeTag pops only the matching name. A mismatch closes the output before
 * throwing. Attribute values pass through attributeToString and then XML escaping. The output is
 * buffered, so text reaches the destination only on flush or close.
 */
package com.obtabex.utils.xml;

import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.math.StdDigitsFormater;
import com.obtabex.utils.txt.StdTxtUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Stack;

import lombok.Setter;

public class StdXMLWriter {
	
	private static final StdLogger LOGGER = StdLogger.get(StdXMLWriter.class);
	
	private final BufferedWriter writer;
	/**
	 * Names of tags opened but not yet closed, innermost on top; its size is the current
	 * indentation depth.
	 */
	private final Stack<String> stack = new Stack<>();
	
	private static final String TABULATION = "\t";
	

    @Setter
    private StdDigitsFormater digitFormatter;
    
    public StdXMLWriter(String outputFile, String dtdName) throws IOException {
    	// Files.newOutputStream creates or truncates the file, which is wrapped for UTF-8 to match
    	// the encoding stated in the declaration.
    	this( new OutputStreamWriter(Files.newOutputStream(Path.of(outputFile)), StandardCharsets.UTF_8) , dtdName );
    	LOGGER.info("XML File will be written on location " + outputFile);
    	
    }
    
    public StdXMLWriter(Writer writer, String dtdName) throws IOException {
    	this.writer = new BufferedWriter(writer);
        write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        if( dtdName != null){
        	write("<!DOCTYPE open-fides SYSTEM \"" + dtdName + "\">");
        }
    }   
    
    
    /**
     * Created lazily with fixed bounds on the first numeric attribute, unless a formatter was
     * supplied through the setter.
     */
    private StdDigitsFormater getDigitFormatter() {
    	if( digitFormatter == null ){
    		this.digitFormatter = new StdDigitsFormater(1.e-6, 1.e8);
    	}
		return digitFormatter;
	}

    private void write(String val) throws IOException {
		writer.write(val);
		writer.newLine();
    }
    
    private String getTabulations(){
    	// One tab per open tag, e.g. two open tags give two tabs.
    	return TABULATION.repeat(stack.size());
    }
    
    public void openTag(String parentTag, String name, Map<String, Object> attributes, String content) throws IOException {
    	openTag(parentTag, name, attributes, content,  false );
    }

    public void openTag(String parentTag, String name, Map<String, Object> attributes, String content, boolean autoClose ) throws IOException {	    	
    	// Only a non-null parentTag is checked, and the check needs at least one open tag to
    	// compare with; a mismatch closes the writer before throwing.
    	if (parentTag != null && !stack.peek().equals(parentTag)) {
    		close();
    		throw new IllegalArgumentException("Wrong parent tag: provided " + parentTag + " and expected " + stack.peek());
    	}
    	
    	StringBuilder line = new StringBuilder( getTabulations() + "<" + name);

    	if( attributes != null){
    		for (final Map.Entry< String, Object> entry : attributes.entrySet()) {
    			String attributeName = entry.getKey();
    			Object attributeValue = entry.getValue();
    			// Entries with a null name or value are skipped; attribute order follows the map's
    			// iteration order.
    			if( attributeName != null && attributeValue != null ){
    				line.append(" ").append(attributeName).append("=\"").append(StdTxtUtils.escapeXml(attributeToString(attributeName, attributeValue))).append("\"");
    			}
    		}
    	}
    	// With no content, autoClose emits a self-closing tag and pushes nothing. Otherwise, e.g.
    	// name b, attribute x="v", content hi and autoClose at depth 1, it writes one tab then <b
    	// x="v">, pushes b, writes two tabs then hi, and closeTag writes one tab then </b>.
    	if( autoClose && content == null ){
    		line.append("/>");
    		write(line.toString());
    	}
    	else{
    		line.append(">");

    		write(line.toString());
    		
    		stack.push(name);
    		
    		// Blank content writes no line, though the tag stays open.
    		if (content != null && !content.isBlank()) {
    			write(getTabulations() + StdTxtUtils.escapeXml(content));
    		}
    		
    		if( autoClose ){
    			closeTag(name);
    		}
    	}
    }

    
    public void closeTag(String tagName) throws IOException {
    	// Only the innermost open tag can be closed; closing out of order closes the writer and
    	// fails.
    	String nextClosedTag = stack.peek();
    	if (!nextClosedTag.equals(tagName)) {
    		close();
    		throw new IOException("Wrong tag to close, should be " + nextClosedTag + " not " + tagName);
    	}
    	else{
    		// Popped before writing so the closing tag lines up with its opening tag.
    		stack.pop();
    	}
		write(getTabulations() + "</" + tagName + ">");
    }

    	
    protected String attributeToString(String attrName, Object value) {
        // Dates use a fixed pattern and numbers use the digit formatter; anything else falls to
        // toString. The method is protected so a subclass can change how values render.
        if (value instanceof StdDate dateValue) {
            return dateValue.format("yyyy-MM-dd HH:mm:ss", false);
        }
        if (value instanceof Number numberValue) {
            return getDigitFormatter().format(numberValue);
        }
        // Trimmed as StdXMLReader reads it back, so a text signed on writing is the one checked on reading.
        return value.toString().trim();
    }

    
    public void close() throws IOException {
    	// Also closes the wrapped writer or file stream; tags still open are not closed.
    	writer.close();
    }
    
    public void flush() throws IOException {
    	writer.flush();
    }
	
}
