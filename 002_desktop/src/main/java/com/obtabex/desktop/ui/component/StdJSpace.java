/*
 * Provides a blank filler that can stretch in both directions unless a size is given. With a size,
 * it pins its height (VERTICAL) or width (HORIZONTAL) and sets the matching preferred size. The
 * Lombok setters only change the fields, so `refreshUI` must be called afterwards to apply a new
 * orientation or size.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUISpace;
import com.obtabex.oneui.constants.StdUIOrientation;

import java.awt.Dimension;

import javax.swing.Box;

import lombok.Setter;

public class StdJSpace extends Box.Filler implements StdUISpace {

    @Setter private StdUIOrientation orientation;
    @Setter private Integer size;

    public StdJSpace(StdUIOrientation orientation) {
        // A null size keeps the filler fully stretchable.
        this(orientation, null);
    }

    public StdJSpace(StdUIOrientation orientation, Integer size) {
        this();
        this.orientation = orientation;
        this.size = size;
        this.refreshUI();
    }

    private StdJSpace() {
        // The bounds are min 0x0, preferred 0x0 and max 32767x32767 (Short.MAX_VALUE), so the
        // filler can take any leftover space.
        super(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));
    }

    @Override
    public void refreshUI() {
        // Orientation must be non-null, or this equals call throws NullPointerException.
        if (this.orientation.equals(StdUIOrientation.VERTICAL) && this.size != null) {
            StdSwingUtil.setComponentHeight(this, this.size);
            this.setPreferredSize(new Dimension(0, size));
        } else if (this.orientation.equals(StdUIOrientation.HORIZONTAL) && this.size != null) {
            StdSwingUtil.setComponentWidth(this, this.size);
            this.setPreferredSize(new Dimension(size, 0));
        } else {
            // Without a size, the stretchable bounds are restored, undoing any fixed size applied
            // by an earlier refresh.
            this.setMinimumSize(new Dimension(0, 0));
            this.setPreferredSize(new Dimension(0, 0));
            this.setMaximumSize(new Dimension(32767, 32767));
        }
        validate();
    }

}
