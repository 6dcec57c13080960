/*
 * Editorial pages reuse the category page behaviour with no changes of their own.
 */
package axis.androidtv.sdk.app.template.page.eidtorial;

import axis.androidtv.sdk.app.template.page.CategoryFragment;

public class EditorialFragment extends CategoryFragment {
}
