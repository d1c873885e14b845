package animationHelper;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the views inside the given groups that pass every added filter, then visits or animates
 * them. Created through Views.from(...).
 */
public class ViewsFinder {

    private final ViewGroup[] viewGroups;
    private final List<ViewFilter> viewFilters = new ArrayList<>();
    private boolean checkEvenNotPassedViews;

    ViewsFinder(ViewGroup... viewGroups) {
        this.viewGroups = viewGroups;
    }

    /**
     * Adds a filter; a view is found only when every added filter keeps it.
     */
    public ViewsFinder filter(ViewFilter viewFilter) {
        viewFilters.add(viewFilter);
        return this;
    }

    /**
     * When set, the search also looks inside groups that did not pass the filters.
     */
    public ViewsFinder checkEvenNotPassedViews(boolean checkEvenNotPassedViews) {
        this.checkEvenNotPassedViews = checkEvenNotPassedViews;
        return this;
    }

    /**
     * Snapshot of the matching descendants of all groups, depth-first, group after group.
     */
    public List<View> find() {
        ViewFilter viewFilter = new AggregatedViewFilters(viewFilters);
        List<View> found = new ArrayList<>();
        for (ViewGroup viewGroup : viewGroups) {
            ViewsHelper.findChilds(viewGroup, found, viewFilter, checkEvenNotPassedViews);
        }
        return found;
    }

    /**
     * Visits each found view with its orderPosition, its index among its parent's children, and
     * its snapshotPosition, its index in the list that find() returns.
     */
    public ViewsFinder forEach(ViewIteration viewIteration) {
        List<View> found = find();
        for (int i = 0; i < found.size(); i++) {
            View view = found.get(i);
            viewIteration.onView(view, ((ViewGroup) view.getParent()).indexOfChild(view), i);
        }
        return this;
    }

    /**
     * Starts a new animation from the provider on each found view.
     */
    public ViewsFinder animate(AnimationProvider animationProvider) {
        for (View view : find()) {
            view.startAnimation(animationProvider.provide());
        }
        return this;
    }
}
