/*
 * Builds two small view trees under Robolectric and checks ViewsFinder against them. It covers
 * filtering by visibility, by its complement and by both, searching inside groups that failed the
 * filter only when asked, the positions forEach reports, and a fresh animation per found view.
 * JUnit makes a new instance for each test, so every test gets these fields freshly built.
 */
package animationHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsFinderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Passes only views whose visibility is VISIBLE; the tests expect its complement to pass
     * INVISIBLE and GONE views alike.
     */
    private final ViewFilter visible = new VisibilityViewFilter(new int[]{View.VISIBLE});
    private final ViewFilter notVisible = new ComplementedViewFilter(visible);

    // first: shown, hidden group (holding shownInHidden), gone; second: shownInSecond.
    private final LinearLayout first = new LinearLayout(context);
    private final FrameLayout second = new FrameLayout(context);
    private final View shown = view(first, View.VISIBLE);
    private final LinearLayout hiddenGroup = new LinearLayout(context);
    private final View gone = view(first, View.GONE);
    private final View shownInHidden = view(hiddenGroup, View.VISIBLE);
    private final View shownInSecond = view(second, View.VISIBLE);

    {
        // This initializer runs after the field initializers above, so hiddenGroup is inserted at
        // index 1 after shown and gone were added. That gives first the child order shown,
        // hiddenGroup, gone.
        hiddenGroup.setVisibility(View.INVISIBLE);
        first.addView(hiddenGroup, 1);
    }

    private View view(android.view.ViewGroup parent, int visibility) {
        View view = new View(context);
        view.setVisibility(visibility);
        parent.addView(view);
        return view;
    }

    @Test
    public void findsByVisibilityByItsComplementAndByBothTogetherInAllGroups() {
        assertEquals(List.of(shown, shownInSecond), Views.from(first, second).filter(visible).find());
        assertEquals(List.of(hiddenGroup, gone), Views.from(first, second).filter(notVisible).find());
        // Two filters together must both pass, and no view is both visible and not visible, so the
        // result is empty.
        assertEquals(List.of(), Views.from(first, second).filter(visible).filter(notVisible).find());
    }

    @Test
    public void searchesInsideGroupsThatDidNotPassOnlyWhenAsked() {
        // shownInHidden sits inside the invisible group, so it is found only when the search goes
        // on into groups that failed the filter.
        assertEquals(List.of(shown, shownInHidden, shownInSecond),
                Views.from(first, second).filter(visible).checkEvenNotPassedViews(true).find());
        assertEquals(List.of(shown, shownInSecond),
                Views.from(first, second).filter(visible).checkEvenNotPassedViews(false).find());
    }

    @Test
    public void visitsReportTheOrderAndSnapshotPositions() {
        List<String> visits = new ArrayList<>();
        Views.from(first).filter(notVisible).forEach((child, orderPosition, snapshotPosition) ->
                visits.add((child == gone ? "gone" : "hidden") + " " + orderPosition + " " + snapshotPosition));
        // hiddenGroup is child 1 and gone is child 2 of first, while their snapshot positions
        // count from 0 in the found list.
        assertEquals(List.of("hidden 1 0", "gone 2 1"), visits);
    }

    @Test
    public void startsANewAnimationOnEachFoundView() {
        List<Animation> provided = new ArrayList<>();
        Views.from(first, second).filter(visible).animate(() -> {
            Animation animation = new AlphaAnimation(0, 1);
            provided.add(animation);
            return animation;
        });
        assertEquals(2, provided.size());
        assertSame(provided.get(0), shown.getAnimation());
        assertSame(provided.get(1), shownInSecond.getAnimation());
        assertNull(gone.getAnimation());
    }
}
