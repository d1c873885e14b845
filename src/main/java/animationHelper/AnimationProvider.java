/*
 * Declares a single callback that supplies an Animation when asked.
 */
package animationHelper;

import android.view.animation.Animation;

public interface AnimationProvider {
    Animation provide();
}
