/*
 * View model for an entry whose item is expected to be a full ItemDetail. The constructor casts
 * the entry's item and caches its custom metadata. getSortedCredits regroups the detail's credits
 * into directors, actors and all other roles, caps each group at twenty, and concatenates them in
 * that order. When the item is not an ItemDetail, both the detail and the metadata list stay null,
 * and getSortedCredits returns an empty list.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewmodels;

import androidx.annotation.NonNull;

import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Credit;
import axis.android.sdk.service.model.ItemCustomMetadata;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseItemDetailViewModel extends BaseItemEntryViewModel {

    private static final int MAX_NUMBER_CAST = 20;
    private final static String TAG = "BaseItemDetailViewModel";

    private ItemDetail itemDetail;
    private List<ItemCustomMetadata> customMetadataList;

    public BaseItemDetailViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        super(page, pageEntry);
        try {
            // If the item is only an ItemSummary, the error is logged and itemDetail stays null;
            // getCredits then returns null.
            itemDetail = (ItemDetail) getItem();
            // Metadata is read only here, so a later setItemDetail does not refresh
            // customMetadataList.
            customMetadataList = itemDetail.getCustomMetadata();
        } catch (ClassCastException ex) {
            AxisLogger.instance().e(TAG, "Page Entry contains an ItemSummery instead of ItemDetail", ex);
        }
    }

    public ItemDetail getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }

    public List<ItemCustomMetadata> getCustomMetadataList() {
        return customMetadataList;
    }

    public void setCustomMetadataList(List<ItemCustomMetadata> customMetadataList) {
        this.customMetadataList = customMetadataList;
    }

    public List<Credit> getCredits() {
        ItemDetail detail = getItemDetail();
        return detail != null ? detail.getCredits() : null;
    }

    /**
     * Groups the credits by role: directors first, then actors, then the others sorted by role.
     * Each group holds at most {@link #MAX_NUMBER_CAST} credits.
     *
     * @return the grouped credits, or an empty list if there are no credits
     */
    public List<Credit> getSortedCredits() {
        List<Credit> credits = getCredits();
        if (credits == null) {
            return Collections.<Credit>emptyList();
        }

        final List<Credit> actors = new ArrayList<>();
        final List<Credit> directors = new ArrayList<>();
        final List<Credit> others = new ArrayList<>();

        List<Credit> sortedCredits = new ArrayList<>(credits.size());

        for (Credit credit : credits) {
            // The switch is on the role directly, so a credit with a null role throws here.
            switch (credit.getRole()) {
                case ACTOR: {
                    addCreditWithSort(actors, credit, false);
                    break;
                }
                case DIRECTOR: {
                    addCreditWithSort(directors, credit, false);
                    break;
                }
                default: {
                    // Only this group is re-sorted; directors and actors keep their input order.
                    addCreditWithSort(others, credit, true);
                }
            }
        }

        sortedCredits.addAll(directors);
        sortedCredits.addAll(actors);
        sortedCredits.addAll(others);
        return sortedCredits;
    }

    private void addCreditWithSort(@NonNull List<Credit> creditList, Credit credit, boolean sort) {
        // Once a group holds MAX_NUMBER_CAST credits, later credits for it are dropped whatever
        // their role. For example, with 25 actors only the first 20 in input order are kept.
        if (creditList.size() < MAX_NUMBER_CAST) {
            creditList.add(credit);
            if (sort) {
                // Sorting is by the role enum's declaration order and is stable, so credits with
                // equal roles keep their arrival order. Sorting after every add keeps the list
                // ordered at each step.
                Collections.sort(creditList, (rhs, lhs) -> rhs.getRole().compareTo(lhs.getRole()));
            }
        }
    }
}
