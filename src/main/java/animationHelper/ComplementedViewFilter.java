/*
 * Inverts another filter, so a view passes exactly when the wrapped filter rejects it.
 */
package animationHelper;

import android.view.View;

public class ComplementedViewFilter implements ViewFilter {
    private final ViewFilter viewFilter;

    public ComplementedViewFilter(ViewFilter viewFilter) {
        this.viewFilter = viewFilter;
    }

    @Override
    public boolean filter(View filteredView) {
        return !viewFilter.filter(filteredView);
    }
}
