/*
 * An icon button that opens a description dialog whose text is fetched from a supplier only at
 * click time. The button hides itself when that text is null or blank. The dialog is created on
 * the first click and reused afterwards. Visibility is re-evaluated in refreshUI through a
 * predicate that defaults to checking the supplier's text, unless setVisible has fixed it.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.dialog.StdJLazyDescriptionDialog;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUILazyDescription;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import lombok.Setter;

public class StdJLazyDescriptionComponent extends StdJIconButton implements StdUILazyDescription {

    private StdJLazyDescriptionDialog dialog;

    private Supplier<String> txtSupplier;

    @Setter
    private BooleanSupplier visibilityPredicate;

    public StdJLazyDescriptionComponent(String icon) {
        this(null, null, icon);
    }

    public StdJLazyDescriptionComponent(Integer width, Integer height, String icon) {
        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(null, icon);
        // Clicks do nothing until a supplier is set. The supplier is called on every click, so the
        // dialog always shows the current text.
        buttonDescriptor.onCLick(e -> {
            if (txtSupplier != null) {
                if (dialog == null) {
                    dialog = new StdJLazyDescriptionDialog(this, width, height);
                }
                dialog.setText(txtSupplier.get());
                dialog.open();
            }
        });
        setDescriptor(buttonDescriptor);
    }

    public BooleanSupplier getVisibilityPredicate() {
        if (visibilityPredicate == null) {
            // The default predicate calls the supplier on each evaluation, so every refreshUI
            // fetches the text again.
            visibilityPredicate = () -> {
                boolean txtEmpty = txtSupplier == null;
                if (!txtEmpty) {
                    String txt = txtSupplier.get();
                    txtEmpty = (txt == null || txt.isBlank());
                }
                return !txtEmpty;
            };
        }
        return visibilityPredicate;
    }

    public void setTxtSupplier(Supplier<String> txtSupplier) {
        this.txtSupplier = txtSupplier;
        // Clearing the predicate makes getVisibilityPredicate rebuild the text-based default,
        // which discards any visibility fixed by setVisible.
        this.visibilityPredicate = null;
    }

    @Override
    public void setVisible(boolean aFlag) {
        // Fixing the flag keeps later refreshUI calls from overriding an explicit visibility.
        setVisibilityPredicate(() -> aFlag);
        super.setVisible(aFlag);
    }

    @Override
    public void refreshUI() {
        // Calls super.setVisible to bypass the override above; otherwise the predicate would be
        // replaced by its own current result.
        super.setVisible(getVisibilityPredicate().getAsBoolean());
        super.refreshUI();
    }
}
