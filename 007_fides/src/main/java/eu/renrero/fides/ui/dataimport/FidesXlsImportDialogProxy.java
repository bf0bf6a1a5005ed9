/*
 * Opens a non-modal 1000 by 750 dialog whose content is an Excel import panel limited to the
 * handler DTO classes the caller gives.
 */
package eu.renrero.fides.ui.dataimport;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogProxy;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.utils.log.StdLogger;

import java.util.List;

public class FidesXlsImportDialogProxy extends StdUIDialogProxy {
	
	private static final StdLogger logger = StdLogger.get(FidesXlsImportDialogProxy.class);

	private final List<Class<? extends StdEntityDTO<?>>> allowedHandlerClasses;
	
	public FidesXlsImportDialogProxy(StdUIComponent sourceComponent, String titleKey, List<Class<? extends StdEntityDTO<?>>> allowedHandlerClasses) {
		// The title arrives as a message key and is resolved here, so callers pass a key rather
		// than display text.
		super(sourceComponent, StdSpringUtil.getMessage(titleKey));
		this.allowedHandlerClasses = allowedHandlerClasses;
	}

	@Override
	protected StdUIComponent setupContent() {
		setModal(false);
		setDialogSize(1000, 750);

		// The class list goes unchanged to the panel, which hands it to the import service.
		return new FidesXlsImportPanelProxy(allowedHandlerClasses);
	}

}
