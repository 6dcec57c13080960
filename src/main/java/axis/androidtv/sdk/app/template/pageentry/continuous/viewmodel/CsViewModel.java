/*
 * Holds the state and request-building logic for a list row that can be sorted and filtered. The
 * constructor runs init, which prepares the full list of sort types and an empty max-rating list.
 * A view turns these into spinner labels through getSortFilterOptions and
 * getMaxRatingFilterOptions. It then turns the chosen sort type and content filter into ListParams
 * through getFilterListParams. The two init flags let the view remember whether each spinner was
 * already set up, and several getters read straight from the page entry's item list.
 */
package axis.androidtv.sdk.app.template.pageentry.continuous.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.listentry.ListConfigHelper;
import axis.android.sdk.client.content.listentry.ListOrderByType;
import axis.android.sdk.client.content.listentry.ListOrderType;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Classification;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Pagination;
import axis.android.sdk.service.model.Theme;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.template.page.list.SortFilterType;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CsViewModel extends ListEntryViewModel {

    /**
     * Filter value that makes getFilterListParams add entitlement filtering; ALL_CONTENT and any
     * other value leave the request unfiltered.
     */
    public final static String ENTITLE_CONTENT = "Entitled";
    public final static String ALL_CONTENT = "All";
    /**
     * Taken from contentActions in the constructor; it supplies the classification map behind the
     * max-rating options.
     */
    private final ConfigActions configActions;
    /**
     * This class only stores these flags and the max-rating one below; the view sets and reads
     * them to record whether each spinner was already set up.
     */
    private boolean initSortSpinner;
    private List<SortFilterType> sortList;
    /**
     * Rating ids for the max-rating spinner; init creates it empty only while it is still null, so
     * a list set earlier survives a repeated init.
     */
    private List<String> maxRateList;
    private boolean initMaxRatingSpinner;

    public CsViewModel(Page page,
                       PageEntry pageEntry,
                       ListConfigHelper listConfigHelper,
                       ContentActions contentActions) {
        super(page, pageEntry, listConfigHelper, contentActions);
        configActions = contentActions.getConfigActions();
        // Runs after the superclass constructor and after configActions is assigned, so the sort
        // and rating lists exist before a view reads them.
        init();
    }

    @Override
    public void init() {
        super.init();
        if (maxRateList == null) {
            maxRateList = new ArrayList<>();
        }
        // Resets the sort options to every SortFilterType in declaration order on each init,
        // replacing anything given to setSortList; Arrays.asList returns a fixed-size list.
        sortList = Arrays.asList(SortFilterType.values());
    }


    public Map<String, Classification> getClassificationMap() {
        return configActions.getConfigModel().getClassificationMap();
    }

    /**
     * Requests the subscription mask through the inherited nmafActions with the SIGN_OUT
     * session-update action; the result is delivered as an Observable.
     */
    public Observable<DataModels.OTTGetSubscriptionMaskOutputModel> getSubscriptionMask(){
        return nmafActions.getSubscriptionMask(NmafActions.SessionUpdateAction.SIGN_OUT);
    }
    /**
     * Builds the request for this row's item list id. Each handled sort type sets an order-by
     * field and a direction; for example, Z_TO_A orders by A_TO_Z descending. A type with no case
     * here, such as DEFAULT, leaves ordering unset and only logs. The filter step runs after the
     * switch, so sorting and filtering combine freely.
     */
    public ListParams getFilterListParams(String filter, @NonNull SortFilterType sortType) {
        ListParams listParams = new ListParams(getItemList().getId());
        switch (sortType) {
            case A_TO_Z:
                listParams.setOrderBy(ListOrderByType.A_TO_Z);
                listParams.setOrder(ListOrderType.ascending);
                break;
            case Z_TO_A:
                listParams.setOrderBy(ListOrderByType.A_TO_Z);
                listParams.setOrder(ListOrderType.descending);
                break;
            // Both date-added cases map "latest" to descending and "oldest" to ascending, as the
            // release-year cases below do.
            case LATEST_ADDED:
                listParams.setOrderBy(ListOrderByType.DATE_ADDED);
                listParams.setOrder(ListOrderType.descending);
                break;
            case OLDEST_ADDED:
                listParams.setOrderBy(ListOrderByType.DATE_ADDED);
                listParams.setOrder(ListOrderType.ascending);
                break;
            case LATEST_RELEASE:
                listParams.setOrderBy(ListOrderByType.RELEASE_YEAR);
                listParams.setOrder(ListOrderType.descending);
                break;
            case OLDEST_RELEASE:
                listParams.setOrderBy(ListOrderByType.RELEASE_YEAR);
                listParams.setOrder(ListOrderType.ascending);
                break;
            default:
                AxisLogger.instance().d(MessageFormat.format("SortFilterType : {0} not supported", sortType));
                break;
        }
        // Only the exact ENTITLE_CONTENT string enables entitlement filtering, restricted to the
        // VOD library ids held by EntitlementUtils; equals is called on the constant, so a null
        // filter just skips this.
        if(ENTITLE_CONTENT.equals(filter)){
            listParams.setFilterByEntitlements(true);
            listParams.setLibraryIds(EntitlementUtils.getInstance().getVodLibraryIds());
        }
        return listParams;
    }

    /**
     * Maps each sort type to its localized label in input order, so position i of the result
     * matches sortTypes.get(i) when a spinner selection is mapped back.
     */
    public List<String> getSortFilterOptions(Context context, @NonNull List<SortFilterType> sortTypes) {
        List<String> sortFilterOptions = new ArrayList<>();
        int sortIdValue = 0;
        for (SortFilterType sortType : sortTypes) {
            switch (sortType) {
                case A_TO_Z:
                    sortIdValue = R.string.order_by_type_a_to_z;
                    break;
                case Z_TO_A:
                    sortIdValue = R.string.order_by_type_z_to_a;
                    break;
                case LATEST_ADDED:
                    sortIdValue = R.string.order_by_type_latest_added;
                    break;
                case OLDEST_ADDED:
                    sortIdValue = R.string.order_by_type_oldest_added;
                    break;
                case LATEST_RELEASE:
                    sortIdValue = R.string.order_by_type_latest_release;
                    break;
                case OLDEST_RELEASE:
                    sortIdValue = R.string.order_by_type_oldest_release;
                    break;
                case DEFAULT:
                    sortIdValue = R.string.order_by_type_default;
                    break;
                default:
                    break;
            }

            sortFilterOptions.add(UiUtils.getStringRes(context, sortIdValue));
        }
        return sortFilterOptions;
    }

    /**
     * Fills the labels and maxRatingRateIds in step. Index 0 is the "any" label paired with an
     * empty id, then one classification name per map key, in the map's iteration order. Ids are
     * appended to the caller's list, so it must start empty for positions to match. With no
     * classification map, only the "any" entry is added.
     */
    public List<String> getMaxRatingFilterOptions(Context context, List<String> maxRatingRateIds) {
        List<String> maxRatingOptionStrings = new ArrayList<>();

        maxRatingOptionStrings.add(UiUtils.getStringRes(context, R.string.max_rating_any));
        maxRatingRateIds.add("");

        Map<String, Classification> classificationMap = getClassificationMap();

        if (classificationMap != null) {
            for (Map.Entry<String, Classification> entry : classificationMap.entrySet()) {
                maxRatingRateIds.add(entry.getKey());
                maxRatingOptionStrings.add(entry.getValue().getName());
            }
        }

        return maxRatingOptionStrings;
    }

    @Override
    public boolean isRowEntryValid() {
        // Reports this row as valid whatever its item list holds.
        return true;
    }

    public boolean isDisplayFilters() {
        // Driven by the page entry properties, which decide whether the sort and rating controls
        // are shown.
        return getPageEntryProperties().isDisplayFilterAvailable();
    }

    @Override
    public List<Theme> getThemes() {
        return getItemList().getThemes();
    }

    public List<ItemList.ItemTypesEnum> getItemTypes() {
        return getItemList().getItemTypes();
    }

    public Pagination getPagination() {
        return getItemList().getPaging();
    }

    public String getParameter() {
        return getItemList().getParameter();
    }

    public List<SortFilterType> getSortList() {
        return sortList;
    }

    public void setSortList(List<SortFilterType> sortList) {
        this.sortList = sortList;
    }

    public List<String> getMaxRateList() {
        return maxRateList;
    }

    public void setMaxRateList(List<String> maxRateList) {
        this.maxRateList = maxRateList;
    }

    public boolean isInitSortSpinner() {
        return initSortSpinner;
    }

    public void setInitSortSpinner(boolean initSortSpinner) {
        this.initSortSpinner = initSortSpinner;
    }

    public boolean isInitMaxRatingSpinner() {
        return initMaxRatingSpinner;
    }

    public void setInitMaxRatingSpinner(boolean initMaxRatingSpinner) {
        this.initMaxRatingSpinner = initMaxRatingSpinner;
    }


}
