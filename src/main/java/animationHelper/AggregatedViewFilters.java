/*
 * Combines several filters into one that accepts a view only when every wrapped filter accepts it.
 */
package animationHelper;

import android.view.View;

import java.util.List;

public class AggregatedViewFilters implements ViewFilter {

    private final List<ViewFilter> viewFilters;

    public AggregatedViewFilters(List<ViewFilter> viewFilters) {
        this.viewFilters = viewFilters;
    }

    @Override
    public boolean filter(View filteredView) {
        // Stops at the first rejecting filter, so later filters are not called; an empty list
        // accepts every view.
        for (ViewFilter filter :
                viewFilters) {
            if (!filter.filter(filteredView))
                return false;
        }
        return true;
    }
}
