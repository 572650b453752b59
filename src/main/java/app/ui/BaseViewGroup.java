/*
 * ViewGroup base whose only constructor passes a null Context.
 */
package app.ui;

import android.view.ViewGroup;

public abstract class BaseViewGroup extends ViewGroup {
   protected BaseViewGroup() {
      super(null);
   }
}
