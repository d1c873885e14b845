/*
 * Accepts a view when its current visibility value is one of the configured values.
 */
package animationHelper;

import android.view.View;

public class VisibilityViewFilter implements ViewFilter {

    private final int[] viewVisibilities;

    public VisibilityViewFilter(int[] viewVisibilities) {
        this.viewVisibilities = viewVisibilities;
    }

    @Override
    public boolean filter(View view) {
        // Visibility is read each time the filter runs, so a later visibility change alters the
        // result.
        return FilterHelper.arrayContains(viewVisibilities, view.getVisibility());
    }
}
