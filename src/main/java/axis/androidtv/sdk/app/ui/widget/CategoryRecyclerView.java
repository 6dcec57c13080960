/*
 * Vertical recycler view that replaces default d-pad focus movement between nested rows on
 * category and detail pages. On key down, dispatchKeyEvent resolves the focused child, which
 * resetFocusView may swap. It then asks isDispatchKeyEvent whether to skip custom handling. If
 * not, it tries a chain of helpers for ContinuousRecyclerView grids, tagged CustomLinerLayout or
 * CustomTableRow parents, and d1/d2 season lists. The last fallback resets focus in the nested
 * CustomRecycleView above or below. Each helper returns true once it has moved focus, which ends
 * the chain and consumes the key. requestChildFocus separately scrolls a newly focused row into
 * view by its position tag. Much of the behaviour depends on view ids and on tags that hold
 * resource ids as numeric strings.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.ui.widget.CustomHViewPager;
import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;

/**
 * Recycler view support custom d-pad navigation.
 * <ul>
 * <li>Key up: Move focus top</li>
 * <li>Key down: Move focus down</li>
 * <li>Request focus to first child item of visible row</li>
 * </ul>
 */

public class CategoryRecyclerView extends RecyclerView {

    // Smooth scroll move bottom distance when long press key down.
    private static final int LONG_KEY_DOWN_SCROLL_DY = 500;

    /**
     * Direction of the last off-screen scroll in requestChildFocus: true when the child sat below
     * the screen, false when it sat above.
     */
    private boolean locationDown;
    /**
     * is Category Page.
     */
    private boolean isCategoryPage;

    /**
     * Lets initViewTag run once, on the first dispatchKeyEvent; a tag set after that is never read
     * again.
     */
    private boolean hasInitViewTag;


    public CategoryRecyclerView(Context context) {
        super(context);
    }

    public CategoryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViewTag() {
        Object tag = this.getTag();
        // The tag must parse as an integer. The page counts as a category page only if that
        // integer equals the key_is_category_page resource id.
        if (tag != null)
            isCategoryPage = Integer.valueOf(tag.toString()) == R.string.key_is_category_page;
        hasInitViewTag = true;
    }

    /**
     * Finds the nested CustomRecycleView for a view: either its direct parent, or a child of the
     * view's first child.
     */
    private CustomRecycleView getCustomRecycleView(View focusedView) {
        CustomRecycleView customRecycleView = null;
        if (focusedView.getParent() instanceof CustomRecycleView) {
            customRecycleView = (CustomRecycleView) focusedView.getParent();
        } else {
            if (focusedView instanceof ViewGroup) {
                if (((ViewGroup) focusedView).getChildAt(0) instanceof ViewGroup) {
                    ViewGroup child = (ViewGroup) ((ViewGroup) focusedView).getChildAt(0);
                    // Walks from the last child down to index 0 and keeps overwriting, so the
                    // lowest-index match wins. If children 1 and 3 are both CustomRecycleView,
                    // child 1 is returned.
                    for (int i = child.getChildCount() - 1; i >= 0; i--) {
                        if (child.getChildAt(i) instanceof CustomRecycleView) {
                            customRecycleView = (CustomRecycleView) child.getChildAt(i);
                        }
                    }
                }
            }
        }
        return customRecycleView;
    }

    /**
     * Handle custom dispatchKeyEvent
     *
     * @param focusedView current focus view
     */
    private boolean isDispatchKeyEvent(View focusedView, int keyCode) {
        // Returning true means dispatchKeyEvent skips all custom focus handling and uses the
        // default dispatch. Returning false means the custom chain runs.
        if (focusedView != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                View upView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_UP);
                // Moving up into a CustomTableRow forces the custom chain, even when the checks
                // below would return true.
                if (upView != null && upView.getParent() != null && (upView.getParent() instanceof CustomTableRow)) {
                    return false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                //Reset focus seasons_tab_layout (CustomLinerLayout).
                if (focusedView.getParent() != null && ((ViewGroup) focusedView.getParent()).getId() == R.id
                        .seasons_tab_layout) {
                    ((CustomLinerLayout) focusedView.getParent()).performDown();
                }
                //Reset focus item_detail_main_actions.
                View actionView = ((Activity) getContext()).getCurrentFocus();
                // Side effects on key down: the seasons tab layout and the main action row get
                // performDown or performKeyDown before any focus decision is made.
                if (actionView != null && ((ViewGroup) actionView.getParent()).getId() == R.id
                        .item_detail_main_actions) {
                    ((CustomTableRow) actionView.getParent()).performKeyDown();
                }
            }

            // Rows whose inner layout starts with a RecyclerView, or that carry the
            // key_dh_view_holder_tag tag, keep default navigation.
            if (focusedView instanceof ViewGroup) {
                View innerLayout = ((ViewGroup) focusedView).getChildAt(0);
                if (innerLayout != null && innerLayout instanceof ViewGroup) {
                    View lastChild = ((ViewGroup) innerLayout).getChildAt(0);
                    if (lastChild instanceof RecyclerView) {
                        return true;
                    }
                    View view = innerLayout.findViewById(R.id.seasons_tab_layout);
                    // A visible seasons tab layout must carry a numeric key_reset_child_focus tag.
                    // When that tag matches, custom handling is forced before the dh tag check.
                    if (view != null && view.getVisibility() == View.VISIBLE
                            && Integer.valueOf(view.getTag(R.string.key_reset_child_focus).toString()) == R.string
                            .key_reset_child_focus) {
                        return false;
                    }

                    if (innerLayout.getTag() != null) {
                        String tag = innerLayout.getTag().toString();
                        if (getContext().getResources().getString(R.string.key_dh_view_holder_tag).equals(tag)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Start auto scroll for Hero row.
     */
    private void startAutoScrollForHeroRow(View focusedView) {
        // The hero row is recognised by the key_h_row_view_holder tag on the focused row's first
        // child. Only the first CustomHViewPager inside it starts auto scrolling.
        if (focusedView != null && focusedView instanceof ViewGroup) {
            View containerView = ((ViewGroup) focusedView).getChildAt(0);
            if (containerView != null && containerView.getTag() != null) {
                String tag = containerView.getTag().toString();
                if (getContext().getResources().getString(R.string.key_h_row_view_holder).equals(tag)) {
                    for (int i = 0; i < ((ViewGroup) containerView).getChildCount(); i++) {
                        View view = ((ViewGroup) containerView).getChildAt(i);
                        if (view instanceof CustomHViewPager) {
                            ((CustomHViewPager) view).startAutoScroll();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the current focus view if it differs from the given view and is tagged for focus reset,
     * otherwise the given view.
     *
     * @param focusedView focused child view
     */
    private View resetFocusView(View focusedView) {
        // getFocusedChild gives the direct child of this list, while the activity's current focus
        // may be deeper or elsewhere.
        View currentFocusView = ((Activity) getContext()).getCurrentFocus();
        // The focusView has been be changed.
        if (currentFocusView != null && !currentFocusView.equals(focusedView)) {
            // The current focus replaces the direct child only if it carries a key_reset_focus tag
            // whose value equals that same resource id.
            Object currentViewTag = currentFocusView.getTag(R.string.key_reset_focus);
            if (currentViewTag != null && Integer.valueOf(currentViewTag.toString()) == R.string.key_reset_focus) {
                //Reset focus to matched view.
                return currentFocusView;
            }
        }
        return focusedView;
    }

    /**
     * Reset child focus of the next view's parent if the parent has the reset child focus tag.
     *
     * @param nextFocusView next focus view
     */
    private boolean resetNextViewChildFocus(View nextFocusView) {
        // When the target's parent opts in with the key_reset_child_focus tag, the parent chooses
        // which child gets focus, and the key is consumed.
        if (nextFocusView.getParent() != null) {
            if ((nextFocusView.getParent() instanceof CustomLinerLayout)) {
                Object resetView = ((CustomLinerLayout) nextFocusView.getParent()).getTag(R.string.key_reset_child_focus);
                if (resetView != null && Integer.valueOf(resetView.toString()) == R.string.key_reset_child_focus) {
                    ((CustomLinerLayout) nextFocusView.getParent()).resetChildFocus();
                    return true;
                }
            } else if ((nextFocusView.getParent() instanceof CustomTableRow)) {
                Object resetView = ((CustomTableRow) nextFocusView.getParent()).getTag(R.string.key_reset_child_focus);
                if (resetView != null && Integer.valueOf(resetView.toString()) == R.string.key_reset_child_focus) {
                    ((CustomTableRow) nextFocusView.getParent()).resetChildFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reset focus view {@link ContinuousRecyclerView#requestNextFocus(View, int)}.
     * <ul>
     * <li>Move focus out of the ContinuousRecyclerView when it has no next item in the direction</li>
     * <li>Reset next view focus to first view of last row of ContinuousRecyclerView</li>
     * </ul>
     *
     * @param currentFocusView focus view
     * @param nextFocusView    next focus view
     * @param direction        the direction to look
     */
    private boolean resetNextFocusViewForCS(View currentFocusView, View nextFocusView, int direction) {
        // Handles the grid of cs_list_item_view items. For key down, dispatchKeyEvent passes a
        // null next view, so only the leaving-the-grid case applies.
        if (currentFocusView == null) {
            return false;
        }

        // The parent of a cs item must be a ContinuousRecyclerView, or the cast fails.
        if (currentFocusView.getId() == R.id.cs_list_item_view) {
            ContinuousRecyclerView recyclerView = (ContinuousRecyclerView) currentFocusView.getParent();
            // The grid first tries to move within itself by spanCount. If it has no item that way,
            // focus leaves the grid and goes to the next focusable view beyond it.
            if (recyclerView.requestNextFocus(currentFocusView, direction)) {
                return true;
            }
            View nextView = FocusFinder.getInstance().findNextFocus(CategoryRecyclerView.this, recyclerView, direction);
            if (nextView != null) {
                nextView.requestFocus();
                return true;
            }
        } else if (nextFocusView != null && nextFocusView.getId() == R.id.cs_list_item_view) {
            ((ContinuousRecyclerView) nextFocusView.getParent()).requestFirstViewFocusInLastRow();
            // Focus entering the grid from outside lands on the first item of its last row, not on
            // the item nearest to the old focus.
            return true;
        }
        return false;
    }

    /**
     * Reset d1_list_row_item focus on down action.
     *
     * @param nextView  next focus view
     * @param focusView focus view
     * @return whether the focus was handled
     */
    private boolean resetDownViewForD1(View nextView, View focusView) {
        // Applies only when moving from a different kind of view down into a d1 list.
        if (nextView.getId() == R.id.d1_list_row_item && focusView.getId() != nextView.getId()) {
            // From the seasons tab, the visible season description is focused first. Without it,
            // the list's first child is focused and its remembered focus is cleared.
            if (((View) focusView.getParent()).getId() == R.id.seasons_tab_layout) {
                View seasonDescriptionView = findViewById(R.id.txt_season_description_layout);
                if (seasonDescriptionView != null && seasonDescriptionView.getVisibility() == View.VISIBLE) {
                    seasonDescriptionView.requestFocus();
                } else {
                    ((CustomRecycleView) nextView.getParent()).getChildAt(0).requestFocus();
                    ((CustomRecycleView) nextView.getParent()).setFocusedView(null);
                }
                // From the description, or from the tab when no description is shown, down always
                // lands on the first list item.
                return true;
            } else if (focusView.getId() == R.id.txt_season_description_layout) {
                ((CustomRecycleView) nextView.getParent()).getChildAt(0).requestFocus();
                ((CustomRecycleView) nextView.getParent()).setFocusedView(null);
                return true;
            } else {
                // From any other view above, focus goes to the seasons tab, which picks its own
                // child. If no tab exists, the default path continues.
                View selectorBtnView = findViewById(R.id.seasons_tab_layout);
                if (selectorBtnView != null) {
                    ((CustomLinerLayout) selectorBtnView).resetChildFocus();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Reset d1/d2 item focus on up action.
     *
     * @param nextView  next focus view
     * @param focusView focus view
     * @return whether the focus was handled
     */
    private boolean resetNextUpViewForD2(View nextView, View focusView) {
        // Moving up onto a d1/d2 item either steps within the list or, when arriving from below
        // the list, picks a target based on what lies beneath it.
        if (nextView.getId() == R.id.d2_list_row_item || nextView.getId() == R.id.d2_thumbnail_item_layout
                || nextView.getId() == R.id.d1_list_row_item) {

            //focusView = nextView
            if (nextView.getId() == focusView.getId()) {
                // The same id on both views means focus is already inside the list. d1 uses the
                // found view, and d2 steps back by its position tag.
                if (nextView.getId() == R.id.d1_list_row_item) {
                    nextView.requestFocus();
                    return true;
                } else {
                    return requestChildFocusForD2(focusView, false);
                }
            }

            // Looks for the focusable view below the whole list, to decide whether the up key came
            // from directly beneath it.
            View downNext = FocusFinder.getInstance().findNextFocus(this, (CustomRecycleView) nextView.getParent(),
                    View.FOCUS_DOWN);

            // If that view, its parent or its grandparent is the focused row, the key came from
            // just below the list, so the list's last child takes focus.
            if (downNext.getParent() == focusView || (downNext.getParent()).getParent() == focusView || (downNext
                    .getParent().getParent()).getParent() == focusView) {
                ((CustomRecycleView) nextView.getParent()).getChildAt(((CustomRecycleView) nextView
                        .getParent()).getChildCount() - 1).requestFocus();
                return true;
            } else {
                // Otherwise focus goes one step further down from downNext. If that step would
                // land on the current focus or its parent, downNext is focused instead.
                View nextFocus = FocusFinder.getInstance().findNextFocus(this, downNext, View.FOCUS_DOWN);
                View currentView = ((Activity) getContext()).getCurrentFocus();
                if (nextFocus != null && !nextFocus.equals(currentView) && !nextFocus.equals(currentView.getParent())) {
                    nextFocus.requestFocus();
                    return true;
                } else {
                    downNext.requestFocus();
                    return true;
                }
            }
        } else if (nextView.getId() == R.id.season_selector_btn_layout
                || nextView.getId() == R.id.txt_season_description_layout) {
            // Moving up onto the season selector or description from outside the list lands on the
            // last child of rv_list_item. If no such list exists, the default path continues.
            if (focusView.getId() != R.id.txt_season_description_layout && focusView.getId() != R.id
                    .d2_list_row_item && focusView.getId() != R.id.d2_thumbnail_item_layout && focusView.getId()
                    != R.id.d1_list_row_item) {
                CustomRecycleView view = (CustomRecycleView) this.findViewById(R.id.rv_list_item);
                if (view != null) {
                    view.getChildAt(view.getChildCount() - 1).requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reset d2_list_row_item focus on down action.
     *
     * @param nextView  next focus view
     * @param focusView focus view
     * @return whether the focus was handled
     */
    private boolean resetDownViewForD2(View nextView, View focusView) {
        // Mirrors resetDownViewForD1 for d2 lists, except the tab step targets
        // season_selector_btn_layout directly.
        if (nextView.getId() == R.id.d2_thumbnail_item_layout || nextView.getId() == R.id.d2_list_row_item) {
            if (focusView.getId() == nextView.getId() || focusView.getId() == R.id.d2_thumbnail_item_layout && focusView
                    .getId() == R.id.d2_list_row_item) {
                // Within a d2 list, down moves by one position through the position tag, not by
                // geometry.
                return requestChildFocusForD2(focusView, true);
            } else if (focusView.getId() == R.id.season_selector_btn_layout) {
                // From the season selector, the visible description comes first, then the first
                // list child.
                View seasonDescriptionView = findViewById(R.id.txt_season_description_layout);

                if (seasonDescriptionView != null && seasonDescriptionView.getVisibility() == View.VISIBLE) {
                    seasonDescriptionView.requestFocus();
                } else {
                    ((CustomRecycleView) nextView.getParent()).getChildAt(0).requestFocus();
                }
                return true;
            } else if (focusView.getId() == R.id.txt_season_description_layout) {
                ((CustomRecycleView) nextView.getParent()).getChildAt(0).requestFocus();
                return true;
            } else {
                // From any view above the list, focus jumps to the season selector. If there is
                // none, the default path continues.
                View selectorBtnView = findViewById(R.id.season_selector_btn_layout);
                if (selectorBtnView != null) {
                    selectorBtnView.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Move focus to the next or previous d2 item.
     *
     * @param focusView focus view
     * @param isDownKey is it down key
     * @return whether a child got the focus
     */
    private boolean requestChildFocusForD2(View focusView, boolean isDownKey) {
        // Items without a key_d2_item_position tag cannot be stepped through, so the caller falls
        // through to other handling.
        Object positionTag = focusView.getTag(R.string.key_d2_item_position);
        if (positionTag == null) {
            return false;
        }
        int pos = Integer.valueOf(positionTag.toString());
        // The tag is used as a child index of the parent, not as an adapter position. A tag of 3
        // targets child 4 on key down and child 2 on key up. An index out of range gives null, and
        // the method returns false.
        View childView = ((CustomRecycleView) focusView.getParent()).getChildAt(isDownKey ? pos + 1 : pos - 1);
        if (childView != null) {
            childView.requestFocus();
            ((CustomRecycleView) focusView.getParent()).setFocusedView(childView);
            return true;
        }
        return false;
    }


    /**
     * Scrolls the focused child into view when it is out of the screen, unless it has the no scroll tag.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // A child tagged key_no_scroll_tag with the matching value keeps the default focus
        // behaviour and is never scrolled here.
        Object tag = focused.getTag(R.string.key_no_scroll_tag);
        if (tag != null && Integer.valueOf(tag.toString()) == R.string.key_no_scroll_tag) {
            return;
        }

        int[] location = new int[2];
        child.getLocationOnScreen(location);
        // A child counts as off screen if its top is above 0 or its bottom reaches the screen
        // height. With a 1080 px screen, a 300 px child at y=900 ends at 1200, so it scrolls, with
        // locationDown true.
        if (location[1] < 0 || location[1] + child.getHeight() >= UiUtils.getScreenHeight(child.getContext())) {
            // A top of exactly 0 with the bottom past the screen also counts as upward, because
            // the test is strictly greater than 0.
            if (location[1] > 0) {
                locationDown = true;
            } else {
                locationDown = false;
            }
            // Only children tagged with their adapter position scroll. The layout manager must be
            // a LinearLayoutManager, or the cast fails.
            Object position = child.getTag(R.string.key_list_item_for_category_recyclerview);
            if (position != null) {
                int pos = Integer.valueOf(position.toString());
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                if (linearLayoutManager instanceof CustomLayoutManager) {
                    // The tag is non-null here only when key_no_scroll_tag holds some other value.
                    // Such children jump straight to the top with no animation.
                    if (tag != null) {
                        linearLayoutManager.scrollToPositionWithOffset(pos, 0);
                    } else {
                        ((CustomLayoutManager) linearLayoutManager).smoothScrollToPosition(pos, locationDown);
                    }
                } else {
                    linearLayoutManager.smoothScrollToPosition(this, null, pos);
                }
            }
        }
    }

    /**
     * Handles keyUp event.
     * <br><br>
     * On a category page, requests focus for the next view below when no child has focus
     * after the down key.
     *
     * @param keyCode {@link KeyEvent#KEYCODE_DPAD_DOWN} etc.
     * @param event   instance of {@link KeyEvent}
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // After the down key is released on a category page with nothing focused inside, the first
        // focusable view found downward from this list's edge takes focus.
        if (isCategoryPage && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && getFocusedChild() == null) {
            View downFocusView = FocusFinder.getInstance().findNextFocus(this, null, View.FOCUS_DOWN);
            if (downFocusView != null) {
                downFocusView.requestFocus();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Dispatch key event to custom proccess
     * <p>
     * Please see details in {@link #isDispatchKeyEvent(View, int)}.
     *
     * @param event the key event
     */

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The view's tag is read lazily, because it may be set after construction but before the
        // first key arrives.
        if (!hasInitViewTag) {
            initViewTag();
        }

        // Release events skip the custom chain. Up-key releases with no focus target above return
        // false, so the event stays unhandled here.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                View nextFocusView = FocusFinder.getInstance().findNextFocus(CategoryRecyclerView.this,
                        getFocusedChild(), View.FOCUS_UP);
                if (nextFocusView == null) {
                    return false;
                }
            }
            return super.dispatchKeyEvent(event);
        }

        // On a category page, a long press of the down key scrolls quickly down.
        if (isCategoryPage && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() > 1) {
            // A held down key, with a repeat count above 1, scrolls a fixed distance per repeat
            // instead of moving focus item by item.
            CategoryRecyclerView.this.smoothScrollBy(0, LONG_KEY_DOWN_SCROLL_DY);
            return true;
        }

        // Every helper below works from this resolved view, so a tagged deeper focus can stand in
        // for the direct child.
        View focusedView = resetFocusView(getFocusedChild());

        // The helpers run in a fixed order, and the first to return true consumes the key.
        // Reordering them changes which rule wins for views that match several.
        if (focusedView != null && !isDispatchKeyEvent(focusedView, event.getKeyCode())) {
            View nextFocusView;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    nextFocusView = FocusFinder.getInstance().findNextFocus(CategoryRecyclerView.this, focusedView,
                            View.FOCUS_UP);
                    // The grid check runs before the null test, because leaving a grid at its top
                    // edge needs no precomputed next view.
                    if (resetNextFocusViewForCS(focusedView, nextFocusView, View.FOCUS_UP)) {
                        return true;
                    }
                    if (nextFocusView != null) {
                        if (resetNextViewChildFocus(nextFocusView)) {
                            return true;
                        }

                        if (resetNextUpViewForD2(nextFocusView, focusedView)) {
                            return true;
                        }

                        // The fallback resets focus in the nested list the next view belongs to,
                        // so the list restores its own remembered child instead of the geometric
                        // nearest one.
                        CustomRecycleView recycleView = getCustomRecycleView(focusedView);

                        if (recycleView != null) {
                            LayoutManager layoutManager = recycleView.getLayoutManager();
                            if (layoutManager instanceof GridLayoutManager) {
                                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                                boolean isShowLastRowView = false;
                                // For multi-span grids, the reset applies only when the remembered
                                // child's bottom equals the list height divided by spanCount.
                                if (recycleView.getFocusedView() != null && recycleView.getFocusedView().getBottom()
                                        == recycleView.getHeight() / spanCount) {
                                    isShowLastRowView = true;
                                }
                                if (!(nextFocusView instanceof CustomRecycleView)) {
                                    nextFocusView = getCustomRecycleView(nextFocusView);
                                }
                                // Single-span lists always reset focus in the list above.
                                // Multi-span grids do so only under the row condition just
                                // computed.
                                if (nextFocusView != null && (spanCount == 1 || (spanCount > 1 && isShowLastRowView))) {
                                    ((CustomRecycleView) nextFocusView).resetChildFocus();
                                    return true;
                                }
                            }
                        } else {
                            // Without a nested list around the current focus, any nested
                            // CustomRecycleView found at the target takes over focus.
                            if (!(nextFocusView instanceof CustomRecycleView)) {
                                nextFocusView = getCustomRecycleView(nextFocusView);
                            }
                            if (nextFocusView != null && nextFocusView instanceof CustomRecycleView) {
                                ((CustomRecycleView) nextFocusView).resetChildFocus();
                                return true;
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The grid is checked first, so down inside a cs grid steps by rows before any
                    // row-level handling.
                    if (resetNextFocusViewForCS(focusedView, null, View.FOCUS_DOWN)) {
                        return true;
                    }
                    // The downward rules run in a fixed order: tagged parent, then d2 lists, then
                    // d1 lists, then the nested-list fallback.
                    nextFocusView = FocusFinder.getInstance().findNextFocus(CategoryRecyclerView.this, focusedView,
                            View.FOCUS_DOWN);
                    if (nextFocusView != null) {
                        //Reset focus item_detail_main_actions view.
                        if (resetNextViewChildFocus(nextFocusView)) {
                            return true;
                        }

                        //Reset focus on down action for D2 items.
                        if (resetDownViewForD2(nextFocusView, focusedView)) {
                            return true;
                        }

                        if (resetDownViewForD1(nextFocusView, focusedView)) {
                            return true;
                        }

                        //Handle hero row scroll.
                        CustomRecycleView focusRecycleView = getCustomRecycleView(focusedView);
                        if (focusRecycleView != null) {
                            LayoutManager layoutManager = focusRecycleView.getLayoutManager();
                            if (layoutManager instanceof GridLayoutManager) {
                                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                                // Unlike the up key, the multi-span reset on key down requires the
                                // remembered child's bottom to equal the full list height.
                                boolean isShowLastRowView = false;
                                if (focusRecycleView.getFocusedView() != null && focusRecycleView.getFocusedView().getBottom
                                        () == focusRecycleView.getHeight()) {
                                    isShowLastRowView = true;
                                }
                                if (!(nextFocusView instanceof CustomRecycleView)) {
                                    nextFocusView = getCustomRecycleView(nextFocusView);
                                }
                                if (nextFocusView != null && (spanCount == 1 || (spanCount > 1 && isShowLastRowView))) {
                                    ((CustomRecycleView) nextFocusView).resetChildFocus();
                                    // Auto scroll restarts on the hero row being left, which
                                    // resumes it once focus moves below that row.
                                    startAutoScrollForHeroRow(focusedView);
                                    return true;
                                }
                            }
                        } else {
                            if (!(nextFocusView instanceof CustomRecycleView)) {
                                nextFocusView = getCustomRecycleView(nextFocusView);
                            }
                            if (nextFocusView != null && nextFocusView instanceof CustomRecycleView) {
                                ((CustomRecycleView) nextFocusView).resetChildFocus();
                                startAutoScrollForHeroRow(focusedView);
                                return true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Anything the custom chain does not consume falls back to the standard RecyclerView
        // dispatch.
        return super.dispatchKeyEvent(event);
    }
}
