/*
 * Predicate over a View; an implementation returns true when the view passes.
 */
package animationHelper;

import android.view.View;

public interface ViewFilter {
    boolean filter(View view);
}
