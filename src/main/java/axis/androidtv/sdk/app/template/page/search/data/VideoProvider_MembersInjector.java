/*
 * Writes VideoProvider's searchViewModel field from a javax.inject Provider for the dependency
 * injection component that injectProvider calls. injectMembers takes a value from the Provider on
 * each call and passes it to the static injectSearchViewModel. That method assigns the field
 * directly, which needs the field to stay non-private and in this package.
 */
package axis.androidtv.sdk.app.template.page.search.data;

import axis.androidtv.sdk.app.template.page.search.SearchViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoProvider_MembersInjector implements MembersInjector<VideoProvider> {
  private final Provider<SearchViewModel> searchViewModelProvider;

  public VideoProvider_MembersInjector(Provider<SearchViewModel> searchViewModelProvider) {
    this.searchViewModelProvider = searchViewModelProvider;
  }

  public static MembersInjector<VideoProvider> create(Provider<SearchViewModel> searchViewModelProvider) {
    return new VideoProvider_MembersInjector(searchViewModelProvider);
  }

  @Override
  public void injectMembers(VideoProvider instance) {
    injectSearchViewModel(instance, searchViewModelProvider.get());
  }

  // The signature names the exact field written below, so renaming or moving that field must be
  // mirrored here.
  @InjectedFieldSignature("axis.androidtv.sdk.app.template.page.search.data.VideoProvider.searchViewModel")
  public static void injectSearchViewModel(VideoProvider instance, SearchViewModel searchViewModel) {
    instance.searchViewModel = searchViewModel;
  }
}
