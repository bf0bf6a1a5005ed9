package com.obtabex.desktop.ui.image;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.utils.log.StdLogger;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

/**
 * Loading of an SVG image inside an icon.<br>
 * The image is scaled and centered in the bounds of the icon.
 */
public class StdSwingSVGIcon extends StdSwingIcon
{
	/** The logger for this class */
	private static final StdLogger logger = StdLogger.get(StdSwingSVGIcon.class);

	// -------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------
	// Attribute

	/** SVG document */
	private GraphicsNode svgIcon = null;

	// -------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------
	// Constructor

	/**
	 * Constructor to draw a SVG image with the default size.
	 * 
	 * @param url
	 *            the {@link URL} to the image
	 */
	public StdSwingSVGIcon(URL url)
	{
		// Default icon size is 18 x 18.
		this(url, DEFAULT_SMALL_SIZE, DEFAULT_SMALL_SIZE);
	}

	/**
	 * Constructor to draw a SVG image.
	 * 
	 * @param url
	 *            the {@link URL} to the image
	 * @param w
	 *            the width of the icon
	 * @param h
	 *            the height of the icon
	 */
	public StdSwingSVGIcon(URL url, double w, double h)
	{
		super(w, h);

		String xmlParser = XMLResourceDescriptor.getXMLParserClassName();

		SAXSVGDocumentFactory df = new SAXSVGDocumentFactory(xmlParser);

		try
		{
			// A bad URI or an SVG parse error ends in the catch below.
			SVGDocument doc = df.createSVGDocument(url.toURI().toString());
			UserAgent userAgent = new UserAgentAdapter();
			DocumentLoader loader = new DocumentLoader(userAgent);
			BridgeContext ctx = new BridgeContext(userAgent, loader);
			ctx.setDynamicState(BridgeContext.DYNAMIC);
			GVTBuilder builder = new GVTBuilder();
			svgIcon = builder.build(ctx, doc);
		}
		catch (Exception e)
		{
			// On any failure the node stays null and paintIcon draws nothing, while the icon keeps
			// its given size.
			svgIcon = null;
			logger.error(e.getMessage(), e);
		}
	}

	// -------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------
	// Methods

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paintIcon(Component c, Graphics2D g, double x, double y)
	{
		if (svgIcon == null)
			return;

		// These rendering hints stay set on g after painting.
		StdSwingUtil.setAntiAliasing(g, true, true);

		// caution: svgIcon contains an graphic node and each operation has side
		// effect
		// reset the image
		svgIcon.setTransform(new AffineTransform());

		// scale the node
		double xRatio = getRatioX();
		double yRatio = getRatioY();
		// This first transform only measures where the scaled drawing lands, with its origin at
		// x,y.
		AffineTransform transform = new AffineTransform(xRatio, 0, 0, yRatio, x, y);

		// recenter the node
		Rectangle2D finalBound = svgIcon.getTransformedBounds(transform);
		double expectedX = x + (getIconWidth() - finalBound.getWidth()) / 2.0;
		double expectedY = y + (getIconHeight() - finalBound.getHeight()) / 2.0;
		// The deltas are how far the scaled bounds sit from the centred position; subtracting them
		// from x,y centres the drawing. A 40 x 20 drawing in a 20 x 20 icon at 0,0 scales by 0.5
		// to 20 x 10, expected y is 5, deltaY is -5, so newY is 5.
		double deltaX = finalBound.getX() - expectedX;
		double deltaY = finalBound.getY() - expectedY;
		double newX = x - deltaX;
		double newY = y - deltaY;
		transform = new AffineTransform(xRatio, 0, 0, yRatio, newX, newY);
		// The transform is stored on the node itself, so each paint must set it again for its own
		// x,y.
		svgIcon.setTransform(transform);

		svgIcon.paint(g);
	}

	// -------------------------------------------------------------------------------
	// -------------------------------------------------------------------------------
	// Size util for the SVG document

	/**
	 * @return the coefficient by which x values must be multiplied to get width
	 *         units in user space
	 * @see #getRatioY()
	 */
	protected double getRatioX()
	{
		Rectangle2D svgBound = svgIcon.getBounds();
		double xRatio = getIconWidth() / svgBound.getWidth();
		double yRatio = getIconHeight() / svgBound.getHeight();
		// The smaller ratio keeps the aspect ratio and fits the whole drawing: an 18 x 18 icon for
		// a 36 x 24 drawing gives min(0.5, 0.75) = 0.5.
		return Math.min(xRatio, yRatio);
	}

	/**
	 * @return the coefficient by which y values must be multiplied to get height
	 *         units in user space
	 * @see #getRatioX()
	 */
	protected double getRatioY()
	{
		// Both axes use the same ratio, so the drawing is never stretched.
		return getRatioX();
	}

}
// -------------------------------------------------------------------------------
// EOF
// -------------------------------------------------------------------------------
