/*
 * Looks up the route for a page path passed in the intent, builds that page's fragment with
 * PageFactory and hosts it in a container made in code. The activity closes itself when there is
 * no path, no route or no fragment.
 */
package axis.androidtv.sdk.app.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.template.page.PageFactory;

import javax.inject.Inject;

/**
 * Shows one page on its own: the page at the path given as "page_path" in the intent.
 */
public class SinglePageActivity extends AppCompatActivity {

    public static final String PAGE_PATH = "page_path";

    @Inject
    PageActions pageActions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getMainComponent().inject(this);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction find the container, and lets the fragment be placed
        // back in it after recreation.
        container.setId(android.R.id.custom);
        setContentView(container);
        String path = getIntent().getStringExtra(PAGE_PATH);
        PageRoute pageRoute = path != null ? pageActions.lookupPageRouteWithPath(path) : null;
        Fragment fragment = pageRoute != null ? new PageFactory().getPageFragment(pageRoute, false, null) : null;
        if (fragment == null) {
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
        }
    }
}
