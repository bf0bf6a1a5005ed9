/*
 * Places Swing windows on multi-monitor setups and tracks a wait cursor. Screens always come from
 * getScreenDevices, which sorts them top to bottom and then left to right, so the default screen
 * and device indexes follow that order rather than the environment's own. Positioning works on a
 * screen's work area, its bounds minus the toolkit's screen insets: a window is centred on a
 * parent or on the default screen, then shifted back inside the work area of the screen it
 * overlaps most. The cursor helpers share static state that counts nested wait requests.
 */
package com.obtabex.desktop.ui.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingUtilities;

public class StdSwingDisplayUtil {
	
	public static GraphicsDevice[] getScreenDevices()
	{
		// Sorting happens on a copy, leaving the array the environment returned untouched.
		GraphicsDevice[] screensDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		GraphicsDevice[] screens = Arrays.copyOf(screensDevices, screensDevices.length);
		
		Arrays.sort(screens, new Comparator<GraphicsDevice>() {			
			@Override
			public int compare(GraphicsDevice screen1, GraphicsDevice screen2) {
				Rectangle bounds1 = screen1.getDefaultConfiguration().getBounds();
				Rectangle bounds2 = screen2.getDefaultConfiguration().getBounds();
				// Orders by top edge, then left edge: screens at (1920,0), (0,0) and (0,1080) come
				// out as (0,0), (1920,0), (0,1080).
				int c = bounds1.y - bounds2.y;
				if(c == 0)
				{
					c = bounds1.x - bounds2.x;
				}
				return c;
			}
		});
		return screens;
	}
	
	private static int getScreenDevicesIndex(Window win) 
	{
		GraphicsDevice applDevice = win.getGraphicsConfiguration().getDevice();
		 return getScreenDevicesIndex(applDevice);
	}
	
	private static int getDefaultScreenDevicesIndex() 
	{
		 return getScreenDevicesIndex(getDefaultScreenDevice());
	}
	
	public static GraphicsDevice getDefaultScreenDevice()
	{
		// Picks the first sorted screen whose left edge is at x=0; if none is, the environment's
		// own default device is returned.
		GraphicsDevice[] devices = getScreenDevices();
		for(int i=0; i<devices.length; i++)
		{
			Rectangle bounds = devices[i].getDefaultConfiguration().getBounds();
			 if(bounds.getX() == 0)
			 {
				 return devices[i];  
			 }
		}
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	}
	
	private static double getDpiScaledRatio()
	{
		int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
		// Treats 96 dpi as scale 1.0, so 144 dpi gives 1.5.
		return (double)dpi / 96d;
	}
	
	private static double getDpiScaledValue(double size)
	{
		return size * getDpiScaledRatio();
	}

	public static int getDpiScaledValue(int size)
	{
		// The cast truncates: at 144 dpi a size of 7 becomes 10.5 and then 10.
		return (int)getDpiScaledValue((double)size);
	}
	
	/**
	 * Returns the first sorted screen that fully contains the bounds, otherwise the one with the
	 * largest positive intersection area, and the component's own configuration when no screen
	 * scores above zero. For a window, getBounds is in screen coordinates, which the comparison
	 * with screen bounds relies on.
	 */
	private static GraphicsConfiguration getGraphicsConfiguration(Component comp) 
	{
		GraphicsDevice[] devices = getScreenDevices();
		double maxIntersectArea = 0;
		GraphicsDevice device = null;
		for(int i=0; i<devices.length; i++)
		{
			Rectangle screenBounds = devices[i].getDefaultConfiguration().getBounds();
			Rectangle winBounds = comp.getBounds();
			if(screenBounds.contains(winBounds))
			{
				return devices[i].getDefaultConfiguration();
			}
			Rectangle inter = screenBounds.intersection(winBounds);
			double area = inter.getWidth() * inter.getHeight();
			if(area > maxIntersectArea)
			{
				maxIntersectArea = area;
				device = devices[i];
			}
		}
		if(device != null)
		{
			return device.getDefaultConfiguration();
		}
		return comp.getGraphicsConfiguration();
	}

	/**
	 * Matches by ID string and returns the position in the sorted order, or -1 when no device
	 * matches.
	 */
	private static int getScreenDevicesIndex(GraphicsDevice applDevice) 
	{
		GraphicsDevice[] devices = getScreenDevices();
		
		for(int i=0; i<devices.length; i++)
		{
			 if(devices[i].getIDstring().equals(applDevice.getIDstring()))
			 {
				return i; 
			 }
		}
		return -1;
	}
	
	public static Rectangle getDefaultScreenSize()
	{
		GraphicsConfiguration conf = getDefaultScreenDevice().getDefaultConfiguration();
		if(conf != null)
		{
			return conf.getBounds();
		}
		return null;
	}
	
	/**
	 * A null component falls back to the default screen; either way the full screen bounds are
	 * returned, not the work area.
	 */
	public static Rectangle getScreenSize(final Component c)
	{

		if(c == null)
		{
			return getDefaultScreenSize();
		}
	
		
		GraphicsConfiguration conf = getGraphicsConfiguration(c);
		
		if(conf != null)
		{
			return conf.getBounds();
		}
		return null;
	}

	public static int getScreenWidth(Component c)
	{
		Rectangle size = getScreenSize(c);
		if(size != null)
		{
			return size.width;
		}
		return 0;
	}
	
	public static int getScreenHeight(Component c)
	{
		Rectangle size = getScreenSize(c);
		if(size != null)
		{
			return size.height;
		}
		return 0;
	}
	

	/**
	 * Centres the child on the parent's window, or on the default screen's work area when there is
	 * no parent or no window ancestor, then pulls it back on screen. Example: a 1920x1080 screen
	 * with a 40 px bottom inset gives a 1920x1040 work area, and an 800x600 child lands at (560,
	 * 220).
	 */
	public static void setLocationRelativeTo(final Window child, final Component parent) 
	{
		if(parent == null)
		{						
			GraphicsDevice device = getDefaultScreenDevice();
			GraphicsConfiguration conf = device.getDefaultConfiguration();
			Rectangle screenBounds = conf.getBounds();
			Insets insets = getScreenInsets(conf);

			Rectangle winMaxbounds = new Rectangle(
					(int)screenBounds.getMinX() + insets.left,
					(int)screenBounds.getMinY() + insets.top,
					(int)screenBounds.getWidth() - insets.left - insets.right,
					(int)screenBounds.getHeight() - insets.top - insets.bottom	
					);
			
			Dimension dimension = child.getSize();
	    	Dimension parentDimension = winMaxbounds.getSize();
	    	Point parentLocation = winMaxbounds.getLocation();
	    	child.setLocation(new Point(parentLocation.x + parentDimension.width / 2 - dimension.width / 2,
	                      parentLocation.y + parentDimension.height / 2 - dimension.height / 2));
			
			adjustVisibility(child);
		}
		else
		{
			Dimension        dimension;
			Window           parentWin;
			Dimension        parentDimension;
			Point            parentLocation;
		
			dimension = child.getSize();
			parentWin = (parent instanceof Window) ? (Window) parent :
			                 SwingUtilities.getWindowAncestor(parent);
			
			if(parentWin == null)
			{
				setLocationRelativeTo(child, null);
			}
			else
			{
				parentDimension = parentWin.getSize();
		    	parentLocation = parentWin.getLocation();
		                child.setComponentOrientation(parent.getComponentOrientation());
		                Point abs = new Point(parentLocation.x + parentDimension.width / 2 - dimension.width / 2,
	                          parentLocation.y + parentDimension.height / 2 - dimension.height / 2);
		                child.setLocation(abs);
		                
		                adjustVisibility(child);
			}			
		}
	}
	
	/**
	 * Moves the window, without resizing it, into the work area of the screen chosen by
	 * getGraphicsConfiguration.
	 */
	public static void adjustVisibility(final Window win)
	{		
		GraphicsConfiguration conf = getGraphicsConfiguration(win);
		Rectangle screenBounds = conf.getBounds();
		Insets insets = getScreenInsets(conf);

		Rectangle winMaxbounds = new Rectangle(
				(int)screenBounds.getMinX() + insets.left,
				(int)screenBounds.getMinY() + insets.top,
				(int)screenBounds.getWidth() - insets.left - insets.right,
				(int)screenBounds.getHeight() - insets.top - insets.bottom	
				);
		adjustVisibility(win, winMaxbounds);
	}

	/**
	 * Shifts each axis by exactly the overflow, with right and bottom checked before left and top,
	 * so a window larger than the area ends up aligned right or bottom. Example: area 0..1920,
	 * window at x=1800 with width 300 reaches 2100, so dx is -180 and x becomes 1620.
	 */
	private static void adjustVisibility(final Window child, final Rectangle winMaxbounds) 
	{
		Rectangle winBounds = child.getBounds();
		if(!winMaxbounds.contains(winBounds))
		{
			double dx = 0;
			double dy = 0;
		
			if(winBounds.getMaxX() > winMaxbounds.getMaxX())
			{
				dx = winMaxbounds.getMaxX() - winBounds.getMaxX();
			}
			else if(winBounds.getMinX() < winMaxbounds.getMinX())
			{
				dx = winMaxbounds.getMinX() - winBounds.getMinX();
			}
			
			if(winBounds.getMaxY() > winMaxbounds.getMaxY())
			{
				dy = winMaxbounds.getMaxY() - winBounds.getMaxY();
			}
			else if(winBounds.getMinY() < winMaxbounds.getMinY())
			{
				dy = winMaxbounds.getMinY() - winBounds.getMinY();
			}
			child.setLocation((int)(child.getX() + dx),(int)(child.getY() + dy));
		}
	}
	
	private static Insets getScreenInsets(final GraphicsConfiguration conf) {
		return Toolkit.getDefaultToolkit().getScreenInsets(conf);
	}
	
	private static Rectangle getMaxWindowSize(final GraphicsConfiguration conf) {
		assert conf != null;
		
		Rectangle screenBounds = conf.getBounds();
		Insets insets = getScreenInsets(conf);
		return new Rectangle(
				(int)screenBounds.getMinX() + insets.left,
				(int)screenBounds.getMinY() + insets.top,
				(int)screenBounds.getWidth() - insets.left - insets.right,
				(int)screenBounds.getHeight() - insets.top - insets.bottom	
				);
	}

	private static void setLocaltionRelativeTo(final Window win,
			final Rectangle winMaxbounds) {
		assert win != null;
		assert winMaxbounds != null;
		
		Dimension dimension = win.getSize();
    	Dimension parentDimension = winMaxbounds.getSize();
    	Point parentLocation = winMaxbounds.getLocation();
    	win.setLocation(new Point(parentLocation.x + parentDimension.width / 2 - dimension.width / 2,
                      parentLocation.y + parentDimension.height / 2 - dimension.height / 2));
		
	}
	
	/**
	 * Sizes the window to the work area of the screen it overlaps most; centring a window of that
	 * size puts it at the area's origin.
	 */
	public static void maximize(final Window win)
	{
		if (win != null)	
		{
			GraphicsConfiguration conf = getGraphicsConfiguration(win);
			Rectangle r = getMaxWindowSize(conf);
			win.setSize(r.getSize());
			setLocaltionRelativeTo(win, r);
		}
	}	
	
	/**
	 * Restores the preferred size and centres the window in the same work area that maximize uses.
	 */
	public static void minimize(final Window win)
	{
		if (win != null)	
		{
			GraphicsConfiguration conf = getGraphicsConfiguration(win);
			Rectangle r = getMaxWindowSize(conf);
			win.setSize(win.getPreferredSize());
			setLocaltionRelativeTo(win, r);
		}
	}
	
	/**
	 * Components given the wait cursor since the last full restore; they are switched back
	 * together.
	 */
	private static final List<Component> waitComponents = new ArrayList<>();
	/**
	 * Number of setCursorWait calls not yet matched by setCursorDefault.
	 */
	private static int waitCount = 0;
	public static void setCursorWait(final Component comp)
	{
		setCursor(comp, Cursor.WAIT_CURSOR);
		waitComponents.add(comp);
		waitCount++;
	}
	
	/**
	 * Only the call that takes the count from 1 to 0 restores the default cursor, on every
	 * recorded component at once; earlier calls just decrement.
	 */
	public static void setCursorDefault(final Component comp)
	{
		if(waitCount==1)
		{
			for(Component waitComponent:waitComponents)
			{
				setCursor(waitComponent, Cursor.DEFAULT_CURSOR);
			}
			waitComponents.clear();
		}
		waitCount--;
	}
	
	/**
	 * Forces the count to 1 so the following call restores all recorded components and leaves the
	 * count at 0, whatever the nesting was.
	 */
	public static void resetCursor()
	{
		waitCount = 1;
		setCursorDefault(null);
	}
	
	/**
	 * Applies the cursor both to the component and to its enclosing window, when it has one.
	 */
	public static void setCursor(final Component comp, int cursorType)
	{
		Cursor cursor = Cursor.getPredefinedCursor(cursorType);
		Window parent = StdSwingUtil.getParentWindow(comp);
		comp.setCursor(cursor);
		if(parent != null)
		{
			parent.setCursor(cursor);
		}
	}

}
