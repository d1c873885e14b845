/*
 * Walks a view hierarchy depth first, appending each descendant that a filter accepts to a list
 * supplied by the caller.
 */
package animationHelper;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class ViewsHelper {

    private ViewsHelper() {

    }

    // Collects matching descendants; groups that did not match are only searched when checkEvenNotPassedViews is set.
    static List<View> findChilds(ViewGroup viewGroup, List<View> currentList, ViewFilter viewFilter, boolean checkEvenNotPassedViews) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            // Each child is tested once, and a matching parent is added before its own
            // descendants, so the list ends up in pre-order.
            boolean filtered = viewFilter.filter(child);
            if (filtered)
                currentList.add(child);

            if (child instanceof ViewGroup && (filtered || checkEvenNotPassedViews)) {
                findChilds((ViewGroup) child, currentList, viewFilter, checkEvenNotPassedViews);
            }
        }
        // Returns the same list that was passed in, so the recursive calls all add to one list.
        return currentList;
    }
}
