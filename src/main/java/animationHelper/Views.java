/*
 * Entry point that wraps one or more view groups in a ViewsFinder.
 */
package animationHelper;

import android.view.ViewGroup;

public final class Views {
    public static ViewsFinder from(ViewGroup... viewGroups) {
        return new ViewsFinder(viewGroups);
    }
}
