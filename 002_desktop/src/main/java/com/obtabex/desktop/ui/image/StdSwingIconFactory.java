package com.obtabex.desktop.ui.image;

import com.obtabex.desktop.ui.util.StdSwingDisplayUtil;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.collection.StdArrays;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdUtilResources;

import java.awt.GraphicsDevice;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BaseMultiResolutionImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.springframework.core.io.Resource;
import org.springframework.util.ClassUtils;

/**
 * This class will load {@link Icon} object based on the name.
 * 
 */
@SuppressWarnings("unused")
public class StdSwingIconFactory {

    /** Name of the bean in the application context. */
    public final static String BEAN_NAME = "iconFactory";

    /** the logger for this class */
    private static final StdLogger logger = StdLogger.get(StdSwingIconFactory.class);

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // Attributes

    /** Loaded icons */
    private final Map<IconDef, Icon> iconsCache = new HashMap<IconDef, Icon>();

    /** Pairs of icon key / URL */
    private final StdUtilResources urlResources;

    /**
     * Scale factors of the screens, from min to max.<br>
     * It used to determine the best multi-resolution image. Always contains at
     * least one element.
     */
    private final TreeSet<Double> screenCoefs;

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // Constructor

    /** Return the bean registered by string */
    private static StdSwingIconFactory getInstance() {
	// The static getIcon methods work only when the Spring context holds a bean named
	// "iconFactory".
	return (StdSwingIconFactory) StdSpringUtil.getBean(BEAN_NAME);
    }

    /**
     * Constructor for a resource bundle containing the path of the icons
     * 
     * @param iconBundlePath
     *            path for the resources containing the path of the icons
     */
    public StdSwingIconFactory(String iconBundlePath) {
	this.urlResources = new StdUtilResources(ClassUtils.getDefaultClassLoader());
	this.urlResources.addBundle(iconBundlePath);
	this.urlResources.updateBundles(null);

	// create a list of value to apply
	screenCoefs = new TreeSet<Double>();
	GraphicsDevice[] devices = StdSwingDisplayUtil.getScreenDevices();
	for (int i = 0; i < devices.length; i++) {
	    GraphicsDevice device = devices[i];
	    // Records each screen's horizontal scale, e.g. 1.5 for a 150% display. The TreeSet sorts
	    // and drops duplicates, so two screens at 1.0 give one entry.
	    screenCoefs.add(device.getDefaultConfiguration().getDefaultTransform().getScaleX());
	}

	// set a default value
	if (screenCoefs.isEmpty())
	    screenCoefs.add(1.0);
    }

    /**
     * Return the icon with the given name.
     * 
     * @param iconKey
     *            the name of the icon
     * @return the icon or <code>null</code> if not found (an error will be
     *         logged)
     */
    public static Icon getIcon(String iconKey) {
	// Fallback size when the property is missing or does not parse as an integer.
	int defaultSize = 12;
	// The property key is spelled as it stands and must match the configuration exactly.
	String defaultSizeStr = StdSpringUtil.getProperty("std.icon.defautSize");
	if (defaultSizeStr == null) {
	    logger.warn("No property 'std.icon.defautSize' definded. Set to default size : " + defaultSize);
	} else {
	    try {
		defaultSize = Integer.parseInt(defaultSizeStr);
	    } catch (Exception e) {
		logger.warn("Invalid format for property 'std.icon.defautSize'. Expected interger");
	    }
	}
	// The same value is used for width and height, so the icon is square.
	return getIcon(iconKey, defaultSize, defaultSize);
    }

    /**
     * Return the icon with the given name.
     * 
     * @param iconKey
     *            the name of the icon
     * @return the icon or <code>null</code> if not found (an error will be
     *         logged)
     */
    public static Icon getIcon(String iconKey, int width, int height) {
	StdSwingIconFactory instance = getInstance();
	return instance.getIconAux(iconKey, width, height);
    }

    /**
     * Return the icon with the given name
     * 
     * @param iconKey
     *            the name of the icon
     * @return the icon or <code>null</code> if not found (an error will be
     *         logged)
     */
    public Icon getIconAux(String iconKey, int width, int height) {

	// The cache key includes the requested size, so one key asked for at two sizes is loaded
	// twice.
	IconDef iconDef = new IconDef(iconKey, width, height);
	Icon icon = iconsCache.get(iconDef);
	// Failures are not cached: null is returned, the error is logged, and the next call tries to
	// load again.
	if (icon == null) {
	    try {
		URL url = getIconUrlAux(iconKey);
		// The kind of icon is chosen by file extension, ignoring case. An unknown extension gives
		// a "?" text icon of the requested minimum size, cached like a real one.
		if (isRasterizedImg(url.toString())) {
		    icon = new ImageIcon(createMultiResolutionImage(url, width, height));
		} else if (isSVGImg(url.toString())) {
		    icon = createSVGIcon(url, width, height);
		} else {
		    icon = new StdSwingTxtIcon("?", width, height);
		}
		iconsCache.put(iconDef, icon);
	    } catch (Exception e) {
		logger.error("Icon not found in resources: " + iconKey, e);
	    }
	}
	return icon;
    }

    /**
     * Return the {@link URL} to the icon with the given name.
     * 
     * @param iconKey
     *            the name of the icon
     * @return the {@link URL} of the icon
     * @throws MissingResourceException
     *             if the key or the resource is not found
     * @throws IOException
     *             if an I/O error happened
     */
    private URL getIconUrlAux(String iconKey) throws IOException
    {
	// retrive the icon url
	String iconRelativePath = urlResources.getMessageStr(iconKey);
	if (iconRelativePath == null) {
	    // A missing key and a missing file both raise MissingResourceException, which getIconAux
	    // catches and logs.
	    throw new MissingResourceException("Key not found", StdSwingIconFactory.class.getName(), iconKey);
	}

	// retrieve the icon file
	Resource iconResource = StdSpringUtil.getResource(iconRelativePath);
	if (iconResource == null || !iconResource.exists()) {
	    throw new MissingResourceException("Resource '" + iconRelativePath + "' not found",
		    StdSwingIconFactory.class.getName(), iconKey);
	}
	return iconResource.getURL();
    }

    /**
     * Test if the {@link URL} refer to a rasterized image
     */
    private boolean isRasterizedImg(String url) {
	// String.valueOf turns a null argument into "null", so this returns false instead of throwing.
	String urlStrLower = String.valueOf(url).toLowerCase();
	return (urlStrLower.endsWith(".gif") || urlStrLower.endsWith(".png") || urlStrLower.endsWith(".jpg") || urlStrLower
		.endsWith(".jpeg"));
    }

    /**
     * Test if the {@link URL} refer to an SVG image
     */
    private boolean isSVGImg(String url) {
	String urlStrLower = String.valueOf(url).toLowerCase();
	return (urlStrLower.endsWith(".svg"));
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // MultiResolution image

    /** Return a multi-resolution {@link Image} */
    private Image createMultiResolutionImage(URL url, int width, int height) {
	Image img = Toolkit.getDefaultToolkit().getImage(url);
	return createMultiResolutionImage(img, width, height);
    }

    /** Return a multi-resolution {@link Image} */
    private Image createMultiResolutionImage(Image originalImg, int width, int height) {
	double[] coefs = StdArrays.fromListOfDouble(screenCoefs);
	Image[] tmpImages = new Image[coefs.length];
	for (int i = 0; i < coefs.length; i++) {
	    // One variant per screen scale. A 16 x 16 request at scales 1.0 and 1.5 gives 16 x 16 and
	    // 24 x 24; the cast truncates, so 15 * 1.25 = 18.75 gives 18. Scales are ascending, so the
	    // first image, which BaseMultiResolutionImage uses as its base, is the smallest.
	    tmpImages[i] = StdSwingUtil.toBufferedImage(originalImg, (int) (width * coefs[i]), (int) (height * coefs[i]));
	}
	return new BaseMultiResolutionImage(tmpImages);
    }

    /**
     * Return a {@link StdSwingSVGIcon}
     */
    private Icon createSVGIcon(URL url, int w, int h) {
	return new StdSwingSVGIcon(url, w, h);
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // IconDef : key of the icon cache

    private static class IconDef {
	private String key;
	private int width, height;

	public IconDef(String key, int width, int height) {
	    this.key = key;
	    this.width = width;
	    this.height = height;
	}

	@Override
	public boolean equals(Object obj) {
	    if (obj == this)
		return true;

	    boolean equals = true;
	    if (obj instanceof IconDef) {
		IconDef other = (IconDef) obj;
		// The key is compared ignoring case; width and height must match exactly.
		equals = equals & (String.CASE_INSENSITIVE_ORDER.compare(this.key, other.key) == 0);
		equals = equals & (this.width == other.width);
		equals = equals & (this.height == other.height);
	    } else {
		equals = false;
	    }
	    return equals;
	}

	@Override
	public int hashCode() {
	    // The key is hashed ignoring case, consistent with equals.
	    int keyHash = 0;
	    if (key != null) {
		for (int cp : key.codePoints().toArray()) {
		    keyHash = 31 * keyHash + Character.toLowerCase(Character.toUpperCase(cp));
		}
	    }
	    return Objects.hash(keyHash, width, height);
	}

    }

}
// ------------------------------------------------------------------------------
// EOF
// ------------------------------------------------------------------------------
