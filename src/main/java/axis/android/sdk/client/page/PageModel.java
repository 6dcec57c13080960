/*
 * Keeps the current page and a stack of page routes, and tells java.util.Observable observers when
 * a route is pushed or a page is missing. An ordinary push sends PUSHED, while a root push first
 * empties the stack and then sends ROOT_PUSHED. pageNotFound sends PAGE_NOT_FOUND. Popping and
 * clearing change the stack silently, so observers hear nothing about them.
 */
package axis.android.sdk.client.page;

import androidx.annotation.Nullable;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;

import java.util.List;
import java.util.Observable;
import java.util.Stack;

import javax.inject.Singleton;

/**
 * Model for holding page data.
 */
@Singleton
public class PageModel extends Observable {
    public static final String PUSHED = "pushed";
    public static final String ROOT_PUSHED = "root_pushed";
    public static final String POPPED = "popped";
    public static final String PAGE_NOT_FOUND = "page_not_found";
    public static final String PAGE_EXTERNAL = "page_external";

    private final Stack<PageRoute> pageRouteStack = new Stack<>();
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Returns null, not an empty list, when no page has been set.
     */
    public List<PageEntry> getEntries() {
        return getPage() != null ? getPage().getEntries() : null;
    }

    @Nullable
    public PageRoute getPageRoute() {
        if (!pageRouteStack.empty()) {
            return pageRouteStack.peek();
        }
        return null;
    }

    /**
     * setChanged must run before notifyObservers, since Observable skips notification while its
     * changed flag is unset. The route is already on top of the stack when observers run, so
     * getPageRoute returns it inside their callbacks.
     */
    public void pushPageRouteStack(PageRoute pageRoute, boolean isRoot) {
        setChanged();
        if (!isRoot) {
            pageRouteStack.push(pageRoute);
            notifyObservers(PUSHED);
        } else {
            clearPageRouteStack();
            pageRouteStack.push(pageRoute);
            notifyObservers(ROOT_PUSHED);
        }
    }

    public void pageNotFound() {
        setChanged();
        notifyObservers(PAGE_NOT_FOUND);
    }

    public void popPageRouteStack() {
        if (!pageRouteStack.empty()) {
            pageRouteStack.pop();
        }
    }

    public void clearPageRouteStack() {
        pageRouteStack.clear();
    }

    public boolean isPageRouteStackEmpty() {
        return pageRouteStack.empty();
    }
}
