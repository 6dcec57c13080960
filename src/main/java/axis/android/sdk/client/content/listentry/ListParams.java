/*
 * Mutable bag of list-request parameters, keyed by an id that is fixed in the constructor. Every
 * field uses a wrapper type, so an unset value stays distinct from 0 or false: a page left null is
 * not the same as page 0. Setters store their argument without validating it, and the schedule
 * fields matter only to schedule requests.
 */
package axis.android.sdk.client.content.listentry;

import axis.android.sdk.client.base.network.BaseApiParams;
import axis.android.sdk.service.CollectionFormats;

import org.joda.time.LocalDate;

/**
 * Parameters of a list request (a list, an item's children or related items, the profile's lists
 * and channel schedules); fields left null are not sent.
 */
public class ListParams extends BaseApiParams {
    /**
     * There is no setter, so a different id needs a new ListParams.
     */
    private String id;
    private Integer page;
    private Integer pageSize;
    private String maxRating;
    private ListOrderType order;
    private ListOrderByType orderBy;
    private String param;
    private ListItemType itemType;
    private String libraryIds;
    /**
     * Tri-state: null, true and false are three distinct values.
     */
    private Boolean filterByEntitlements;

    // Schedule requests
    private CollectionFormats.CSVParams channels;
    private Integer duration;
    /**
     * A LocalDate has no time zone or time of day; any hour is kept separately in hour.
     */
    private LocalDate date;
    private Integer hour;
    private Boolean intersect;

    public ListParams(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getMaxRating() {
        return maxRating;
    }

    public ListOrderType getOrder() {
        return order;
    }

    public void setOrder(ListOrderType order) {
        this.order = order;
    }

    public ListOrderByType getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ListOrderByType orderBy) {
        this.orderBy = orderBy;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public ListItemType getItemType() {
        return itemType;
    }

    public String getLibraryIds() {
        return libraryIds;
    }

    public void setLibraryIds(String libraryIds) {
        this.libraryIds = libraryIds;
    }

    public Boolean getFilterByEntitlements() {
        return filterByEntitlements;
    }

    public void setFilterByEntitlements(Boolean filterByEntitlements) {
        this.filterByEntitlements = filterByEntitlements;
    }

    public CollectionFormats.CSVParams getChannels() {
        return channels;
    }

    public void setChannels(CollectionFormats.CSVParams channels) {
        this.channels = channels;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Boolean getIntersect() {
        return intersect;
    }

    public void setIntersect(Boolean intersect) {
        this.intersect = intersect;
    }
}
