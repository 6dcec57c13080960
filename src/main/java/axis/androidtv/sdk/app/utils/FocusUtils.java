/*
 * Process-wide store of the last focused item position for each list page, so focus can be
 * restored when a list is revisited. setCurrentFocusItem records the position, remembers it as
 * current and notifies Observable listeners; addFocusItem records silently.
 */
package axis.androidtv.sdk.app.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class FocusUtils extends Observable {
    // private constructor;
    private FocusUtils() {

    }

    private static volatile FocusUtils instance;

    public static FocusUtils getInstance() {
        if (instance == null) {
            synchronized (FocusUtils.class) {
                instance = new FocusUtils();
            }
        }
        return instance;
    }

    /**
     * Keyed by page index; a later put for the same page overwrites the earlier position.
     */
    private Map<Integer, Integer> rvFocusMap = new HashMap<>();
    private int currentFocusItemParent;
    private int currentFocusItem;

    public void addFocusItem(int rvPage, int focusItemPosition) {
        rvFocusMap.put(rvPage, focusItemPosition);
    }

    public void setCurrentFocusItem(int rvPage, int currentFocusItem) {
        this.currentFocusItem = currentFocusItem;
        this.currentFocusItemParent = rvPage;
        rvFocusMap.put(rvPage, currentFocusItem);
        // setChanged must come first, otherwise notifyObservers skips every observer.
        setChanged();
        notifyObservers();
    }

    public int getCurrentFocusItemParent() {
        return currentFocusItemParent;
    }

    public int getCurrentFocusItem() {
        return currentFocusItem;
    }

    /**
     * return 0 to focus first item defaultly
     */
    public int getLastFocusPositionOfRV(int rvPage) {
        if (rvFocusMap.containsKey(rvPage)) {
            return rvFocusMap.get(rvPage);
        } else {
            return 0;
        }
    }


}
