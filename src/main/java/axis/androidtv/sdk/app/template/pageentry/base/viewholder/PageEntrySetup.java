/*
 * Lets holders of different view models share one setup sequence, typed by the view model they
 * receive.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewholder;

/**
 * The steps a page entry's view holder goes through: it takes its view model, finds its views,
 * then fills them.
 *
 * @param <T> the view model of the entry
 */
public interface PageEntrySetup<T> {

    void initialise(T viewModel);

    void registerViewItems();

    void populate();
}
