/*
 * Bundles one object under several clipboard or drag-and-drop formats: withContent pairs a
 * DataFlavor built from each mime type with the same content, and the Transferable methods scan
 * that list in insertion order. Lookups stop at the first match, so a flavor added twice keeps its
 * first content.
 */
package com.obtabex.desktop.ui.util;

import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdMimeType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StdJTransferable implements Transferable {

	private static final StdLogger logger = StdLogger.get(StdJTransferable.class);
	
	private final List<StdPair<DataFlavor,Object>> dataContents = new ArrayList<>();
	
	/**
	 * Returns this for chaining; a mime type whose DataFlavor cannot be built is logged and
	 * skipped, and the remaining types are still added.
	 */
	public StdJTransferable withContent(Object content, StdMimeType ... mimeTypes)
	{
		for(StdMimeType mimeType : mimeTypes)
		{
			try
			{
				this.dataContents.add(StdPair.of(new DataFlavor(mimeType.getValue()), content));
			}
			catch(Exception e)
			{
				logger.error("Cannot create DataFlavor for mimeType "+mimeType.getValue(), e);
			}
		}
		return this;
	}
	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		List<DataFlavor> mimeTypes = new ArrayList<>();
		for(StdPair<DataFlavor,Object> dataContent : dataContents)
		{
			mimeTypes.add(dataContent.getE1());
		}
		return mimeTypes.toArray(new DataFlavor[] { });
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Matches only on primary type and subtype, so a request for "text/plain" is reported as
		// supported by a stored "text/plain; charset=utf-8"; getTransferData below needs
		// DataFlavor equality instead.
		String searchMimeType = flavor.getPrimaryType() + "/" + flavor.getSubType();
		for(StdPair<DataFlavor,Object> dataContent : dataContents)
		{
			if(dataContent.getE1().getMimeType().startsWith(searchMimeType))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getTransferData(DataFlavor flavor) 
		throws UnsupportedFlavorException, IOException 
	{
		for(StdPair<DataFlavor,Object> dataContent : dataContents)
		{
			if(dataContent.getE1().equals(flavor))
			{
				return dataContent.getE2();
			}
		}
		throw new UnsupportedFlavorException(flavor);		
	}
}
