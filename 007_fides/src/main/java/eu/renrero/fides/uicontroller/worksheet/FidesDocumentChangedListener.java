/*
 * Listener for change-flag updates; each event carries the worksheet's change flag as read just
 * before the manager notifies its listeners.
 */
package eu.renrero.fides.uicontroller.worksheet;

@FunctionalInterface
public interface FidesDocumentChangedListener {

    void documentChanged(FidesDocumentChangedEvent event);

    class FidesDocumentChangedEvent {
        private boolean isDocumentChanged;

        public boolean isDocumentChanged() {
            return isDocumentChanged;
        }

        public FidesDocumentChangedEvent(final boolean isDocumentChanged) {
            this.isDocumentChanged = isDocumentChanged;
        }
    }
}
