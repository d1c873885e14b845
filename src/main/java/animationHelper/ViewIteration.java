/*
 * Callback that receives each visited child along with two position indices.
 */
package animationHelper;

import android.view.View;

public interface ViewIteration {
    void onView(View child, int orderPosition, int snapshotPosition);
}
