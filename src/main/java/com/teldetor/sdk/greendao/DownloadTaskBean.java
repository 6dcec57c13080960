/*
 * Holds one downloadable title's metadata, file locations, progress and expiry times, and moves
 * its download status through a small state machine. Callers change the status with changeState,
 * which checks the current status against the allowed ones through isStateOneOf and then applies
 * the new status and progress. It then lets onStateChanged set timeout or completion timestamps
 * and finally passes the bean to DbUtils.updateDownloadTask. A few setters also call
 * DbUtils.updateDownloadTask after writing, while the rest only change the field. Title and
 * description lookups pick a language entry from the cached MetadataBean and fall back to its
 * default title information or to an empty string.
 */
package com.teldetor.sdk.greendao;

import android.text.TextUtils;
import android.util.Log;

import app.report.util.TimeUtils2;

import com.teldetor.sdk.bean.response.MetadataBean;
import com.teldetor.sdk.bean.response.TitleInformationsBean;
import com.teldetor.sdk.download.DbUtils;

import java.io.Serializable;
import java.util.List;

public class DownloadTaskBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private MetadataBean metadataBean;//缓存下来的元数据
    private String thumbnail;
    private String seriesThumbnail;
    private int seriesNumber;//剧的第几季
    private int episodeNumber;//剧集的第几集
    private int episodeCount;//总共多少剧集
    private String url;
    private String licenseLink;
    private String contentId;
    private String contentType;
    private String seriesContentId;//剧的contentId
    private String fileName;//文件名
    private String filePath;//文件路径
    private int status;//下载状态
    /**
     * Added to downloadTime to give fileExpirationTime in the second constructor, in
     * onStateChanged on completion, and in renew.
     */
    private long downloadExpiryMillisecond;//超时时间
    private long watchExpiryMillisecond;

    /**
     * Epoch milliseconds computed as downloadTime plus downloadExpiryMillisecond; for example, a
     * start of 1,000,000 and an expiry of 86,400,000 give 87,400,000.
     */
    private long fileExpirationTime;
    private long watchExpirationTime;

    private long downloadTime;//开始下载时间
    private long downloadCompleteTime;//下载成功的时间
    private long copyrightTime;
    private String spAccountID;//最初创建下载任务的用户
    private String rating;
    private String advisoryImage;
    private long lastContinueWatchTime;//上次看到的时间点
    private long duration;
    private boolean canDelete;//取消删除还是真删除
    private String genre;
    /**
     * Only grows through changeState and setDownloadPercentage: a smaller nonzero value is
     * ignored, and only an exact 0 resets it.
     */
    private float downloadPercentage;//百分比
    private boolean complete50percent;
    private boolean canStartAuto;
    private boolean hadDownLicense;//是否已经下载下来
    private boolean hadDownAdvisoryImage;//是否已经下载下来
    private boolean hadDownThumbnailImage;//是否已经下载下来
    private boolean hadDownSeriesImage;//是否已经下载下来
    private boolean needSendContinueWatch;//是否需要发continueWatch请求
    /**
     * When set, a task in ERROR_STATE can only move to a state above COMPLETE_STATE; renew clears
     * it.
     */
    private boolean errorNotAllowRestart;
    private String sendContinueWatchTimeUtc;
    private String year;
    private String lang;
    private float score;
    /**
     * Given in seconds, since startDownloadingTimeout multiplies it by 1000; 0 means no
     * downloading deadline is set.
     */
    private long timeoutDownloading;
    /**
     * Seconds, like timeoutDownloading, applied when entering PAUSE_STATE or ERROR_STATE; 0 means
     * no paused deadline.
     */
    private long timeoutPaused;
    /**
     * Epoch-millisecond deadline while downloading; each timeout method zeroes the other deadline
     * before setting its own.
     */
    private long downloadingExpirationTime;
    private long pausedExpirationTime;
    private String seriesName;
    private int seasonNumber;

    /**
     * The numeric order matters: isStateOneOf compares a target against COMPLETE_STATE, so
     * EXPIRED_STATE and REMOVE_STATE count as states after completion.
     */
    public static final int ERROR_STATE = -1;//下载失败
    public static final int IDLE_STATE = 0;//初始状态
    public static final int WAITING_STATE = 1;//等待下载状态
    public static final int DOWNLOADING_STATE = 2;//下载状态
    public static final int PAUSE_STATE = 3;//暂停
    public static final int COMPLETE_STATE = 4;//下载完成
    public static final int EXPIRED_STATE = 5;//过期了
    public static final int REMOVE_STATE = 6;//不再显示

    /**
     * Full constructor that copies every stored field as given, with no derived times or defaults.
     */
    public DownloadTaskBean(Long id, MetadataBean metadataBean, String thumbnail, String seriesThumbnail, int seriesNumber, int episodeNumber, int episodeCount, String url, String licenseLink, String contentId, String contentType, String seriesContentId, String fileName, String filePath, int status, long downloadExpiryMillisecond, long watchExpiryMillisecond, long fileExpirationTime, long watchExpirationTime, long downloadTime, long downloadCompleteTime, long copyrightTime, String spAccountID, String rating, String advisoryImage, long lastContinueWatchTime, long duration, boolean canDelete, String genre, float downloadPercentage, boolean complete50percent, boolean canStartAuto, boolean hadDownLicense, boolean hadDownAdvisoryImage, boolean hadDownThumbnailImage, boolean hadDownSeriesImage, boolean needSendContinueWatch, boolean errorNotAllowRestart, String sendContinueWatchTimeUtc, String year, String lang, float score, long timeoutDownloading, long timeoutPaused, long downloadingExpirationTime, long pausedExpirationTime, String seriesName, int seasonNumber) {
        this.id = id;
        this.metadataBean = metadataBean;
        this.thumbnail = thumbnail;
        this.seriesThumbnail = seriesThumbnail;
        this.seriesNumber = seriesNumber;
        this.episodeNumber = episodeNumber;
        this.episodeCount = episodeCount;
        this.url = url;
        this.licenseLink = licenseLink;
        this.contentId = contentId;
        this.contentType = contentType;
        this.seriesContentId = seriesContentId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.status = status;
        this.downloadExpiryMillisecond = downloadExpiryMillisecond;
        this.watchExpiryMillisecond = watchExpiryMillisecond;
        this.fileExpirationTime = fileExpirationTime;
        this.watchExpirationTime = watchExpirationTime;
        this.downloadTime = downloadTime;
        this.downloadCompleteTime = downloadCompleteTime;
        this.copyrightTime = copyrightTime;
        this.spAccountID = spAccountID;
        this.rating = rating;
        this.advisoryImage = advisoryImage;
        this.lastContinueWatchTime = lastContinueWatchTime;
        this.duration = duration;
        this.canDelete = canDelete;
        this.genre = genre;
        this.downloadPercentage = downloadPercentage;
        this.complete50percent = complete50percent;
        this.canStartAuto = canStartAuto;
        this.hadDownLicense = hadDownLicense;
        this.hadDownAdvisoryImage = hadDownAdvisoryImage;
        this.hadDownThumbnailImage = hadDownThumbnailImage;
        this.hadDownSeriesImage = hadDownSeriesImage;
        this.needSendContinueWatch = needSendContinueWatch;
        this.errorNotAllowRestart = errorNotAllowRestart;
        this.sendContinueWatchTimeUtc = sendContinueWatchTimeUtc;
        this.year = year;
        this.lang = lang;
        this.score = score;
        this.timeoutDownloading = timeoutDownloading;
        this.timeoutPaused = timeoutPaused;
        this.downloadingExpirationTime = downloadingExpirationTime;
        this.pausedExpirationTime = pausedExpirationTime;
        this.seriesName = seriesName;
        this.seasonNumber = seasonNumber;
    }

    /**
     * Builds a new task: stamps downloadTime with the current time, enables canStartAuto and
     * derives fileExpirationTime. It leaves id null and fields not passed in, such as progress,
     * file name and path, and the download flags, at their Java defaults.
     */
    public DownloadTaskBean(String spAccountID, String contentId, String contentType, String seriesContentId, String seriesThumbnail, int seriesNumber, int episodeNumber, int episodeCount, MetadataBean metadataBean, String thumbnail, String url, String licenseLink, String rating, long lastContinueWatchTime, long duration, String advisoryImage, long downloadExpiryMillisecond, long watchExpiryMillisecond, long copyrightTime, int status, String genre, String year, String lang, float score, long timeoutDownloading, long timeoutPaused, String seriesName, int seasonNumber) {
        this.spAccountID = spAccountID;
        this.contentId = contentId;
        this.contentType = contentType;
        this.seriesContentId = seriesContentId;
        this.seriesThumbnail = seriesThumbnail;
        this.seriesNumber = seriesNumber;
        this.episodeNumber = episodeNumber;
        this.episodeCount = episodeCount;
        this.metadataBean = metadataBean;
        this.thumbnail = thumbnail;
        this.url = url;
        this.licenseLink = licenseLink;
        this.rating = rating;
        this.lastContinueWatchTime = lastContinueWatchTime;
        this.duration = duration;
        this.advisoryImage = advisoryImage;
        this.downloadExpiryMillisecond = downloadExpiryMillisecond;
        this.watchExpiryMillisecond = watchExpiryMillisecond;
        this.copyrightTime = copyrightTime;
        this.status = status;

        this.canStartAuto = true;
        this.downloadTime = System.currentTimeMillis();
        this.genre = genre;
        // Must run after downloadTime is assigned; a downloadExpiryMillisecond of 3,600,000 makes
        // the file expire one hour after creation.
        setFileExpirationTime(downloadTime + getDownloadExpiryMillisecond());

        this.year = year;
        this.score = score;
        this.lang = lang;
        this.timeoutDownloading = timeoutDownloading;
        this.timeoutPaused = timeoutPaused;
        this.seriesName = seriesName;
        this.seasonNumber = seasonNumber;
    }

    /**
     * Returns true when the current status is in allowedStates, except that a task in ERROR_STATE
     * with errorNotAllowRestart may only go to a target above COMPLETE_STATE. Example: status -1
     * with the flag set gives false for DOWNLOADING_STATE (2) and true for REMOVE_STATE (6). An
     * empty allowedStates always gives false.
     */
    private boolean isStateOneOf(int targetState, int... allowedStates) {
        boolean ret = false;
        for (int allowedState : allowedStates) {
            if (this.status == allowedState) {
                if (this.status == ERROR_STATE) {
                    if (this.errorNotAllowRestart) { // 不允许重新开始时，只能切换到完成之后的状态
                        ret = targetState > COMPLETE_STATE;
                    } else {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
                // The first match decides; since the test is equality, duplicates in allowedStates
                // change nothing.
                break;
            }
        }
        return ret;
    }

    /******************** 超时 ********************/
    private void startDownloadingTimeout() {
        // Entering the downloading state clears the paused deadline even when no downloading
        // timeout is configured.
        pausedExpirationTime = 0;
        // With a zero timeout the method returns here, so any earlier downloadingExpirationTime
        // stays as it was.
        if (timeoutDownloading == 0) {
            return;
        }
        // Converts seconds to milliseconds: a timeoutDownloading of 600 gives a deadline 600,000
        // ms after now.
        downloadingExpirationTime = System.currentTimeMillis() + timeoutDownloading * 1000;
        Log.d("downloadTimeout", "set pausedExpirationTime: " + downloadingExpirationTime + "   timeoutDownloading: " + timeoutDownloading);
    }

    private void startPausedTimeout() {
        // Clears the downloading deadline first so only the paused one can be pending from this
        // path.
        downloadingExpirationTime = 0;
        if (timeoutPaused == 0) {
            return;
        }
        // Uses the same seconds-to-milliseconds conversion as the downloading deadline; a
        // timeoutPaused of 30 gives now plus 30,000 ms.
        pausedExpirationTime = System.currentTimeMillis() + timeoutPaused * 1000;
        Log.d("downloadTimeout", "set pausedExpirationTime: " + pausedExpirationTime + "   timeoutPaused: " + timeoutPaused);
    }

    /**
     * Moves the task to targetState only if isStateOneOf allows it; otherwise it returns false and
     * changes nothing. The status is updated before onStateChanged, and the DbUtils call comes
     * last so it receives the new status, progress and timestamps together.
     */
    public boolean changeState(float downloadPercentage, int targetState, int... allowedStates) {
        if (!isStateOneOf(targetState, allowedStates)) {
            return false;
        }
        int oldState = this.status;
        this.status = targetState;
        // A zero percentage resets progress; any other value keeps the larger of the old and new
        // values, so 40 followed by 30 stays 40, while 0 drops it to 0.
        this.downloadPercentage = downloadPercentage == 0 ? 0 : Math.max(downloadPercentage, this.downloadPercentage);
        onStateChanged(targetState, oldState);
        DbUtils.updateDownloadTask(this);
        return true;

    }

    /**
     * Reacts to the new state only, and oldState is not read. IDLE, WAITING, EXPIRED and REMOVE
     * set no timestamps.
     */
    private void onStateChanged(int newState, int oldState) {
        switch (newState) {
            case DOWNLOADING_STATE:
                startDownloadingTimeout();
                break;
            case PAUSE_STATE:
            case ERROR_STATE:
                startPausedTimeout();
                break;
            case COMPLETE_STATE:
                downloadCompleteTime = System.currentTimeMillis();
                // The expiry is counted from downloadTime, the start of the download, not from the
                // completion time just recorded.
                setFileExpirationTime(downloadTime + getDownloadExpiryMillisecond());
                break;
        }
    }

    /******************** 超时 ********************/
    public String getAdvisoryImage() {
        return this.advisoryImage;
    }

    public boolean getCanDelete() {
        return this.canDelete;
    }

    public boolean getCanStartAuto() {
        return this.canStartAuto;
    }

    public boolean getComplete50percent() {
        return this.complete50percent;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public long getCopyrightTime() {
        return this.copyrightTime;
    }

    /**
     * Null when there is no cached MetadataBean; otherwise whatever the metadata reports as its
     * default entry.
     */
    public TitleInformationsBean getDefaultTitleInfo() {
        return getMetadataBean() == null ? null : getMetadataBean().getDefaultTitleInfo();
    }

    public long getDownloadCompleteTime() {
        return this.downloadCompleteTime;
    }

    public long getDownloadExpiryMillisecond() {
        return this.downloadExpiryMillisecond;
    }

    public float getDownloadPercentage() {
        return this.downloadPercentage;
    }

    public long getDownloadTime() {
        return this.downloadTime;
    }

    public long getDownloadingExpirationTime() {
        return downloadingExpirationTime;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Name from the default title information, or an empty string when there is none.
     */
    public String getEnglishTitle() {
        return getDefaultTitleInfo() == null ? "" : getDefaultTitleInfo().getName();
    }

    public int getEpisodeCount() {
        return this.episodeCount;
    }

    /**
     * Prefers the requested language's description, then the default description, then an empty
     * string, treating null or empty as missing. Because getTitleInformation already falls back to
     * the first list entry, the default is reached only when that entry's description is empty or
     * there is no metadata.
     */
    public String getEpisodeDesc(String language) {
        String specificLangDesc = getTitleInformation(language) == null ? "" : getTitleInformation(language).getDescription();
        String englishDesc = getDefaultTitleInfo() == null ? "" : getDefaultTitleInfo().getDescription();
        return !TextUtils.isEmpty(specificLangDesc) ? specificLangDesc : !TextUtils.isEmpty(englishDesc) ? englishDesc : "";
    }

    public int getEpisodeNumber() {
        return this.episodeNumber;
    }

    /**
     * Same fallback order as getEpisodeDesc, applied to names.
     */
    public String getEpisodeTitle(String language) {
        String specificLangTitle = getTitleInformation(language) == null ? "" : getTitleInformation(language).getName();
        String englishTitle = getDefaultTitleInfo() == null ? "" : getDefaultTitleInfo().getName();

        return !TextUtils.isEmpty(specificLangTitle) ? specificLangTitle : !TextUtils.isEmpty(englishTitle) ? englishTitle : "";
    }

    public boolean getErrorNotAllowRestart() {
        return this.errorNotAllowRestart;
    }

    public long getFileExpirationTime() {
        return this.fileExpirationTime;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getGenre() {
        return this.genre;
    }

    public boolean getHadDownAdvisoryImage() {
        return this.hadDownAdvisoryImage;
    }

    public boolean getHadDownLicense() {
        return this.hadDownLicense;
    }

    public boolean getHadDownSeriesImage() {
        return this.hadDownSeriesImage;
    }

    public boolean getHadDownThumbnailImage() {
        return this.hadDownThumbnailImage;
    }

    public Long getId() {
        return this.id;
    }

    public String getLang() {
        return this.lang;
    }

    public long getLastContinueWatchTime() {
        return this.lastContinueWatchTime;
    }

    public String getLicenseLink() {
        return this.licenseLink;
    }

    public MetadataBean getMetadataBean() {
        return this.metadataBean;
    }

    public boolean getNeedSendContinueWatch() {
        return this.needSendContinueWatch;
    }

    public long getPausedExpirationTime() {
        return pausedExpirationTime;
    }

    public String getRating() {
        return this.rating;
    }

    public float getScore() {
        return this.score;
    }

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public String getSendContinueWatchTimeUtc() {
        return this.sendContinueWatchTimeUtc;
    }

    public String getSeriesContentId() {
        return this.seriesContentId;
    }

    public String getSeriesName() {
        return this.seriesName;
    }

    /**
     * For content types "series" and "episode", builds the series title plus " | S" and the season
     * number; every other type returns the default English title. A null content type makes the
     * string switch throw NullPointerException. Example: series title "Show", seriesNumber 2 and
     * seasonNumber 3 give "Show S2 | S3".
     */
    public String getSeriesNameSeason(String language) {
        String contentType = getContentType();
        switch (contentType) {
            case "series":
            case "episode":
                return getSeriesTitle(language) + " | S" + getSeasonNumber();
            default:
                return getEnglishTitle();
        }
    }

    public int getSeriesNumber() {
        return this.seriesNumber;
    }

    public String getSeriesThumbnail() {
        return this.seriesThumbnail;
    }

    /**
     * Appends " S" and seriesNumber to the chosen entry's series title, or to an empty string when
     * there is no metadata, so series 1 without a title still yields " S1".
     */
    public String getSeriesTitle(String language) {
        TitleInformationsBean titleInfo = getTitleInformation(language);
        return (titleInfo == null ? "" : titleInfo.getSeriesTitle()) + " S" + this.seriesNumber;
    }

    public String getSpAccountID() {
        return this.spAccountID;
    }

    public int getStatus() {
        return this.status;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public long getTimeoutDownloading() {
        return timeoutDownloading;
    }

    public long getTimeoutPaused() {
        return timeoutPaused;
    }

    /**
     * Returns null without metadata. Otherwise it scans every entry and keeps the last one whose
     * language equals the argument, falling back to the first entry when none match. An empty
     * title list makes get(0) throw IndexOutOfBoundsException before the scan.
     */
    public TitleInformationsBean getTitleInformation(String language) {
        if (getMetadataBean() == null) {
            return null;
        }
        List<TitleInformationsBean> titles = getMetadataBean().getTitleInformations();
        TitleInformationsBean titleInformationsBean = titles.get(0);
        for (TitleInformationsBean title : titles) {
            // There is no break, so with duplicate languages the later entry wins.
            if (title.getLang().equals(language)) {
                titleInformationsBean = title;
            }
        }
        return titleInformationsBean;
    }

    public String getUrl() {
        return this.url;
    }

    public long getWatchExpirationTime() {
        return this.watchExpirationTime;
    }

    public long getWatchExpiryMillisecond() {
        return this.watchExpiryMillisecond;
    }

    public String getYear() {
        return this.year;
    }

    /**
     * Sets the flag once; repeat calls return early without calling DbUtils again.
     */
    public void reach50Percent() {
        if (complete50percent) {
            return;
        }
        complete50percent = true;
        DbUtils.updateDownloadTask(this);
    }

    /**
     * Prepares the task for a new download: clears id, returns to IDLE_STATE, restarts
     * downloadTime and recomputes fileExpirationTime from it. Progress and the delete, restart,
     * continue-watch, auto-start and half-way flags are cleared. Metadata, paths, the license and
     * image download flags, and the timeout deadlines keep their values.
     */
    public void renew() {
        id = null;
        status = IDLE_STATE;
        downloadTime = System.currentTimeMillis();
        canDelete = false;
        downloadPercentage = 0;
        errorNotAllowRestart = false;
        needSendContinueWatch = false;
        canStartAuto = false;
        complete50percent = false;
        // Runs after downloadTime is refreshed so the expiry counts from the new start.
        setFileExpirationTime(downloadTime + getDownloadExpiryMillisecond());
    }

    public void setAdvisoryImage(String advisoryImage) {
        this.advisoryImage = advisoryImage;
    }

    /**
     * This setter, along with setCanStartAuto, setHadDownAdvisoryImage, setHadDownLicense and
     * setStatus, passes the bean to DbUtils.updateDownloadTask right after writing; the other
     * setters do not.
     */
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        DbUtils.updateDownloadTask(this);
    }

    public void setCanStartAuto(boolean canStartAuto) {
        this.canStartAuto = canStartAuto;
        DbUtils.updateDownloadTask(this);
    }

    public void setComplete50percent(boolean complete50percent) {
        this.complete50percent = complete50percent;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCopyrightTime(long copyrightTime) {
        this.copyrightTime = copyrightTime;
    }

    public void setDownloadCompleteTime(long downloadCompleteTime) {
        this.downloadCompleteTime = downloadCompleteTime;
    }

    public void setDownloadExpiryMillisecond(long downloadExpiryMillisecond) {
        this.downloadExpiryMillisecond = downloadExpiryMillisecond;
    }

    /**
     * Same rule as changeState, but without a DbUtils call: nonzero values never lower the stored
     * progress, and 0 resets it.
     */
    public void setDownloadPercentage(float downloadPercentage) {
        this.downloadPercentage = downloadPercentage == 0 ? 0 : Math.max(downloadPercentage, this.downloadPercentage);
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDownloadingExpirationTime(long downloadingExpirationTime) {
        this.downloadingExpirationTime = downloadingExpirationTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setErrorNotAllowRestart(boolean errorNotAllowRestart) {
        this.errorNotAllowRestart = errorNotAllowRestart;
    }

    public void setFileExpirationTime(long fileExpirationTime) {
        this.fileExpirationTime = fileExpirationTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHadDownAdvisoryImage(boolean hadDownAdvisoryImage) {
        this.hadDownAdvisoryImage = hadDownAdvisoryImage;
        DbUtils.updateDownloadTask(this);
    }

    public void setHadDownLicense(boolean hadDownLicense) {
        this.hadDownLicense = hadDownLicense;
        DbUtils.updateDownloadTask(this);
    }

    public void setHadDownSeriesImage(boolean hadDownSeriesImage) {
        this.hadDownSeriesImage = hadDownSeriesImage;
    }

    public void setHadDownThumbnailImage(boolean hadDownThumbnailImage) {
        this.hadDownThumbnailImage = hadDownThumbnailImage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastContinueWatchTime(long lastContinueWatchTime) {
        this.lastContinueWatchTime = lastContinueWatchTime;
    }

    public void setLicenseLink(String licenseLink) {
        this.licenseLink = licenseLink;
    }

    public void setMetadataBean(MetadataBean metadataBean) {
        this.metadataBean = metadataBean;
    }

    /**
     * Records the current UTC time from TimeUtils2 on every call, whether the flag is being set or
     * cleared.
     */
    public void setNeedSendContinueWatch(boolean needSendContinueWatch) {
        this.needSendContinueWatch = needSendContinueWatch;
        this.sendContinueWatchTimeUtc = TimeUtils2.getCurrentUtcTime();
    }

    public void setPausedExpirationTime(long pausedExpirationTime) {
        this.pausedExpirationTime = pausedExpirationTime;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSendContinueWatchTimeUtc(String sendContinueWatchTimeUtc) {
        this.sendContinueWatchTimeUtc = sendContinueWatchTimeUtc;
    }

    public void setSeriesContentId(String seriesContentId) {
        this.seriesContentId = seriesContentId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesNumber(int seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setSeriesThumbnail(String seriesThumbnail) {
        this.seriesThumbnail = seriesThumbnail;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }

    /**
     * Writes the status directly, skipping the isStateOneOf check and the timeout and completion
     * handling that changeState performs.
     */
    public void setStatus(int status) {
        this.status = status;
        DbUtils.updateDownloadTask(this);
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTimeoutDownloading(long timeoutDownloading) {
        this.timeoutDownloading = timeoutDownloading;
    }

    public void setTimeoutPaused(long timeoutPaused) {
        this.timeoutPaused = timeoutPaused;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWatchExpirationTime(long watchExpirationTime) {
        this.watchExpirationTime = watchExpirationTime;
    }

    public void setWatchExpiryMillisecond(long watchExpiryMillisecond) {
        this.watchExpiryMillisecond = watchExpiryMillisecond;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns the same literal as serialVersionUID.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    /**
     * No-argument constructor that leaves every field at its Java default, including status 0,
     * which equals IDLE_STATE.
     */
    public DownloadTaskBean() {

    }
}
