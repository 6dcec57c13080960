/*
 * Dagger module that builds the search page's SearchViewModel from an injected SearchActions; no
 * scope is declared on the method.
 */
package axis.androidtv.sdk.app.template.page.search.di;

import androidx.annotation.NonNull;

import axis.android.sdk.client.search.SearchActions;
import axis.androidtv.sdk.app.template.page.search.SearchViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchModule {

    @Provides
    @NonNull
    SearchViewModel provideSearchViewModel(SearchActions searchActions) {
        return new SearchViewModel(searchActions);
    }
}
