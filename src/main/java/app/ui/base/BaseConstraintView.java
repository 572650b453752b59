/*
 * Abstract ConstraintLayout base for ThemeAware views; its constructor passes null context and
 * attributes upward.
 */
package app.ui.base;

import widget.ThemeAware;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintView extends ConstraintLayout implements ThemeAware {
    public static boolean sDebugEnabled = false;

    protected BaseConstraintView() {
        super(null, null);
    }
}
