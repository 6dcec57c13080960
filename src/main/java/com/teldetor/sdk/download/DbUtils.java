/*
 * Static helpers over the greenDAO table of download task records, reached through the session
 * HboSdk supplies. Each query filters on status, content id, URL or time columns and returns
 * either a lazily loaded list or one row. Every single-row lookup goes through getUnique, which
 * copes with duplicate matches by deleting all but the first, so a lookup can also shrink the
 * table. insertDownloadTask clears rows with status 5 or above or flagged ErrorNotAllowRestart,
 * then inserts only if no row below status 5 remains for the content id. updateDownloadTask reuses
 * the id of any existing row for the content id, so insertOrReplace overwrites that row.
 */
package com.teldetor.sdk.download;

import android.net.Uri;

import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.greendao.DownloadTaskBeanDao;
import com.teldetor.sdk.utils.LogUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbUtils {

    /**
     * Monitor for insertDownloadTask only; it serializes calls to that method so one insert's
     * delete-check-insert sequence is not interleaved with another's.
     */
    private static final byte[] insertLock = new byte[1];

    private static final String DBUTILS_DEBUG = "DbUtils_debug";

    /**
     * Returns the one row for the content id with status below 5, or null when none exists; extra
     * matches are deleted by getUnique before the first is returned.
     */
    public static DownloadTaskBean findActivityDownloadTaskByContentId(String contentId) {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        QueryBuilder<DownloadTaskBean> builder = dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.ContentId.eq(contentId),
                DownloadTaskBeanDao.Properties.Status.lt(5)
            );
        return getUnique(builder);
    }

    /**
     * Uses exactly the same content id and status-below-5 filter as
     * findActivityDownloadTaskByContentId, so both return the same row.
     */
    public static DownloadTaskBean findActivityDownloadTaskByContentIdSkipSpAccountId(String contentId) {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        QueryBuilder<DownloadTaskBean> builder = dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.ContentId.eq(contentId),
                DownloadTaskBeanDao.Properties.Status.lt(5)
            );
        return getUnique(builder);
    }


    /**
     * Matches the Url column against the given Uri with status below 5, resolving duplicates
     * through getUnique.
     */
    public static DownloadTaskBean findActivityDownloadTaskByUri(Uri uri) {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        QueryBuilder<DownloadTaskBean> builder = dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Url.eq(uri),
                DownloadTaskBeanDao.Properties.Status.lt(5)
            );

        return getUnique(builder);
    }

    /**
     * No status filter, so rows of every status for the content id come back; listLazy loads each
     * entity from the open cursor only when it is accessed.
     */
    public static List<DownloadTaskBean> findAllDownloadTasksByContentId(String contentId) {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.ContentId.eq(contentId))
            .listLazy();
    }

    /**
     * Unlike the single-row URL lookup, status 5 is accepted here because the bound is below 6.
     */
    public static List<DownloadTaskBean> findAllDownloadTasksByUri(Uri uri) {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Url.eq(uri),
                DownloadTaskBeanDao.Properties.Status.lt(6)
            )
            .listLazy();
    }

    /**
     * Status 5 itself is included because the comparison is less-or-equal.
     */
    public static List<DownloadTaskBean> findAllNoDeleteDownloads() {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Status.le(5))
            .listLazy();
    }

    /**
     * Only rows whose status equals COMPLETE_STATE qualify.
     */
    public static DownloadTaskBean findCompleteTasksByContentId(String contentId) {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        QueryBuilder<DownloadTaskBean> builder = dao.queryBuilder().where(
            DownloadTaskBeanDao.Properties.ContentId.eq(contentId),
            DownloadTaskBeanDao.Properties.Status.eq(DownloadTaskBean.COMPLETE_STATE));
        return getUnique(builder);
    }

    public static List<DownloadTaskBean> findDownloadingStateDownloadTask() {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Status.eq(DownloadTaskBean.DOWNLOADING_STATE))
            .listLazy();
    }

    /**
     * Selects rows whose status is exactly 5, the value other queries here use as their exclusive
     * upper bound.
     */
    public static List<DownloadTaskBean> findExpiredDownloadTask() {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Status.eq(5))
            .listLazy();
    }

    /**
     * 过期时间大于一周的
     */
    public static List<DownloadTaskBean> findExpiringLateDownloadTask() {
        // The threshold is now plus one week. 7*24*60*60 is 604,800 in int arithmetic, and
        // multiplying by 1000L widens the result to long, giving 604,800,000 ms. With now =
        // 1,000,000,000,000 the cut-off is 1,000,604,800,000, and only rows expiring strictly
        // after it are returned.
        long now = System.currentTimeMillis();
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Status.lt(5),
                DownloadTaskBeanDao.Properties.FileExpirationTime.gt(now + 7 * 24 * 60 * 60 * 1000L))
            .listLazy();
    }

    /**
     * 过期时间小于一周的
     */
    public static List<DownloadTaskBean> findExpiringSoonDownloadTask() {
        // The window is (now, now + 604,800,000 ms]. A row expiring exactly one week out lands
        // here rather than in findExpiringLateDownloadTask. A row already at or before now falls
        // in neither query.
        long now = System.currentTimeMillis();
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Status.lt(5),
                DownloadTaskBeanDao.Properties.FileExpirationTime.le(now + 7 * 24 * 60 * 60 * 1000L),
                DownloadTaskBeanDao.Properties.FileExpirationTime.gt(now))
            .listLazy();
    }

    /**
     * Filters only on the flag, so rows of any status are included.
     */
    public static List<DownloadTaskBean> findNeedSendContinueWatchDownloads() {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.NeedSendContinueWatch.eq(true))
            .listLazy();
    }

    /**
     * 寻找下一集
     *
     * @param bean download task bean
     * @return 下一集的download task bean
     */
    public static DownloadTaskBean findNextDownloadEpisode(DownloadTaskBean bean) {
        // Season and episode numbers come from the task's own stored fields. The bean and its
        // content type must be non-null, since equals is called on getContentType().
        int currentSeasonNumber = bean.getSeriesNumber();
        int currentEpisodeNumber = bean.getEpisodeNumber();
        int totalEpisodeCount = bean.getEpisodeCount();
        int nextEpisodeNumber = currentEpisodeNumber + 1;//下一集

        // 检查合法性
        boolean isInvalidEpisode = !bean.getContentType().equals("episode") || currentSeasonNumber == 0
            || currentEpisodeNumber == 0 || totalEpisodeCount == 0;
        // A non-episode, or a zero season, episode or episode count, leaves the position
        // undefined, so null is returned without touching the database.
        if (isInvalidEpisode) {
            return null;
        }

        // 假如当前集数大于等于本季集数，下一集为下一季的第一集
        if (currentEpisodeNumber >= totalEpisodeCount) {
            // Rollover example: for season 2, episode 10 of 10, the search becomes season 3,
            // episode 1. For episode 4 of 10 it stays at season 2, episode 5.
            currentSeasonNumber = currentSeasonNumber + 1;
            nextEpisodeNumber = 1;
        }
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        // 寻找下一集
        QueryBuilder<DownloadTaskBean> builder = dao.queryBuilder().where(
            DownloadTaskBeanDao.Properties.SeriesContentId.eq(bean.getSeriesContentId()),
            DownloadTaskBeanDao.Properties.SeriesNumber.eq(currentSeasonNumber),
            DownloadTaskBeanDao.Properties.EpisodeNumber.eq(nextEpisodeNumber),
            DownloadTaskBeanDao.Properties.Status.eq(DownloadTaskBean.COMPLETE_STATE));

        // Only a completed download in the same series counts as the next episode. If several rows
        // match, getUnique keeps the first and deletes the rest.
        return getUnique(builder);
    }

    /**
     * 未下载完成的
     *
     * @return List of DownloadTaskBean
     */
    public static List<DownloadTaskBean> findNotCompleteDownloadTask() {
        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        // Every row whose status is numerically below COMPLETE_STATE is returned.
        return dao.queryBuilder()
            .where(DownloadTaskBeanDao.Properties.Status.lt(DownloadTaskBean.COMPLETE_STATE))
            .listLazy();
    }

    /**
     * Fetched on each call, so every helper uses whatever session HboSdk returns at that moment.
     */
    private static DownloadTaskBeanDao getDownloadTaskBeanDao() {
        return HboSdk.getDaoSession().getDownloadTaskBeanDao();
    }

    /**
     * 如果不存在或者只有一个就返回唯一的bean，多余一个时，删除后面的保留第一个。
     *
     * @return 可能为null
     */
    private static DownloadTaskBean getUnique(QueryBuilder<DownloadTaskBean> queryBuilder) {
        // greenDAO's unique() returns null when nothing matches and throws DaoException when more
        // than one row matches; the catch turns the second case into cleanup.
        try {
            return queryBuilder.unique();
        } catch (DaoException e) {
            LazyList<DownloadTaskBean> downloadTaskBeanList = queryBuilder.listLazy();
            if (downloadTaskBeanList.size() > 1) {
                // Walks from the last index down to 1, so index 0 is never deleted. With 3
                // matches, rows 2 and 1 are removed and row 0 is returned. The order is whatever
                // the query yields, since no ordering is set.
                for (int i = downloadTaskBeanList.size() - 1; i > 0; i--) {
                    DownloadTaskBean bean = downloadTaskBeanList.get(i);
                    getDownloadTaskBeanDao().delete(bean);
                }
                return downloadTaskBeanList.get(0);
            } else {
                return null;
            }
        }
    }

    public static void insertDownloadTask(DownloadTaskBean contentIdTask) {
        synchronized (insertLock) {
            if (contentIdTask != null) {
                DownloadTaskBean expiredBean;//防止已经存在的过期任务拦截添加下载
                // Repeats until no row with this content id and status 5 or above remains.
                // getUnique deletes surplus duplicates itself, and the loop deletes the one it
                // returns.
                while ((expiredBean = getUnique(getDownloadTaskBeanDao().queryBuilder().
                    where(
                        DownloadTaskBeanDao.Properties.ContentId.eq(contentIdTask.getContentId()),
                        DownloadTaskBeanDao.Properties.Status.ge(5))))
                    != null) {
                    LogUtils.d(DBUTILS_DEBUG, "000 find expiredBean to delete. status: " + expiredBean.getStatus()
                        + " id: " + expiredBean.getId());
                    getDownloadTaskBeanDao().delete(expiredBean);
                }

                DownloadTaskBean errorNotAllowRestartBean;//防止已经存在的错误任务拦截添加下载
                // The same clearing loop for rows flagged ErrorNotAllowRestart, whatever their
                // status, so such a row cannot block the new task.
                while ((errorNotAllowRestartBean = getUnique(getDownloadTaskBeanDao().queryBuilder().
                    where(
                        DownloadTaskBeanDao.Properties.ContentId.eq(contentIdTask.getContentId()),
                        DownloadTaskBeanDao.Properties.ErrorNotAllowRestart.eq(true)))) != null) {
                    LogUtils.d(DBUTILS_DEBUG, "000 find ErrorNotAllowRestart to delete. status: "
                        + errorNotAllowRestartBean.getStatus()
                        + " id: " + errorNotAllowRestartBean.getId());
                    getDownloadTaskBeanDao().delete(errorNotAllowRestartBean);
                }

                // After both purges, any row left for the content id with status below 5 counts as
                // an active task.
                DownloadTaskBean unique = findActivityDownloadTaskByContentId(
                    contentIdTask.getContentId());

                if (unique == null) {
                    LogUtils.d(DBUTILS_DEBUG, "000 can't find DownloadTask contentIdTask: " + unique);
                } else {
                    LogUtils.d(DBUTILS_DEBUG, "000 insertOrReplace contentIdTask. status: "
                        + unique.getStatus() + " id: " + unique.getId());

                    LogUtils.d(DBUTILS_DEBUG, "000 insert download Task status: "
                        + " " + contentIdTask.getStatus() + "  "
                        + " id: " + contentIdTask.getId());
                }

                // The task is written only when no active one exists. Otherwise the table is
                // unchanged apart from the purges above, and the passed bean is not stored.
                if (unique == null) {
                    LogUtils.d(DBUTILS_DEBUG, "000 insert !!!!!");
                    contentIdTask.renew();
                    getDownloadTaskBeanDao().insertOrReplace(contentIdTask);
                }

                // Read back only to log how many rows the content id now has.
                List<DownloadTaskBean> allDownloadTasksByContentId = findAllDownloadTasksByContentId(
                    contentIdTask.getContentId());

                LogUtils.d(DBUTILS_DEBUG,
                    "000 allDownloadTasksByContentId size: " + (allDownloadTasksByContentId==null?0:allDownloadTasksByContentId.size()));
            }
        }
    }

    public static List<DownloadTaskBean> rebuildExpired() {
        long now = System.currentTimeMillis();
        return HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().whereOr(
            HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().and(
                DownloadTaskBeanDao.Properties.Status.lt(5),
                DownloadTaskBeanDao.Properties.FileExpirationTime.le(now)
            ),
            HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().and(
                DownloadTaskBeanDao.Properties.Status.lt(5),
                DownloadTaskBeanDao.Properties.WatchExpirationTime.notEq(0),
                DownloadTaskBeanDao.Properties.WatchExpirationTime.le(now)
            ),
            HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().and(
                DownloadTaskBeanDao.Properties.Status.lt(5),
                DownloadTaskBeanDao.Properties.CopyrightTime.le(now)
            )
        ).listLazy();
    }

    /**
     * status < 4, ErrorNotAllowRestart != true AND (DownloadingExpirationTime != 0 AND DownloadingExpirationTime <= now)
     * OR
     * status < 4, ErrorNotAllowRestart != true AND (PausedExpirationTime != 0 AND PausedExpirationTime <= now)
     */
    public static List<DownloadTaskBean> rebuildTimeout() {
        // Taking now once makes both OR branches compare against the same instant. Status must be
        // below 4 here, rather than the below-5 bound rebuildExpired uses.
        long now = System.currentTimeMillis();
        return HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().whereOr(
            HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().and(
                DownloadTaskBeanDao.Properties.Status.lt(4),
                DownloadTaskBeanDao.Properties.ErrorNotAllowRestart.notEq(true),
                DownloadTaskBeanDao.Properties.DownloadingExpirationTime.notEq(0),
                DownloadTaskBeanDao.Properties.DownloadingExpirationTime.le(now)
            ),
            HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().and(
                DownloadTaskBeanDao.Properties.Status.lt(4),
                DownloadTaskBeanDao.Properties.ErrorNotAllowRestart.notEq(true),
                DownloadTaskBeanDao.Properties.PausedExpirationTime.notEq(0),
                DownloadTaskBeanDao.Properties.PausedExpirationTime.le(now)
            )
        ).listLazy();
    }

    /**
     * Logs the status and id of every row for the content id; updateDownloadTask calls it before
     * updating.
     */
    private static void showDownloads(String contentId){
        List<DownloadTaskBean> allDownloadTasksByContentId = DbUtils.findAllDownloadTasksByContentId(contentId);
        if(allDownloadTasksByContentId!=null){
            for(DownloadTaskBean downloadTaskBean:allDownloadTasksByContentId){
                LogUtils.d(DBUTILS_DEBUG,
                    ">>>>>>>>  showDownloads " +
                        downloadTaskBean.getStatus()
                        + "   id: " + downloadTaskBean.getId());
            }
        }
    }

    /**
     * 更新一个下载任务
     */
    public static void updateDownloadTask(DownloadTaskBean contentIdTask) {
        if (contentIdTask != null) {

            showDownloads(contentIdTask.getContentId());

            LogUtils.d(DBUTILS_DEBUG, "222 updateDownloadTask "
                + " status aaa : " + contentIdTask.getStatus()
                + "   id: " + contentIdTask.getId());
            // Matches on content id alone, at any status, so the update targets whichever row
            // getUnique keeps after deleting surplus duplicates.
            DownloadTaskBean unique = getUnique(getDownloadTaskBeanDao().queryBuilder().
                where(DownloadTaskBeanDao.Properties.ContentId.eq(contentIdTask.getContentId())));

            if (unique == null) {
                LogUtils.d(DBUTILS_DEBUG, "222 updateDownloadTask "
                    + " status bbb NULL!");
            } else {
                LogUtils.d(DBUTILS_DEBUG, "222 updateDownloadTask "
                    + " status bbb : " + unique.getStatus()
                    + "   id: " + unique.getId());
                LogUtils.d(DBUTILS_DEBUG, "========================================");
            }
            // Copying the stored id makes insertOrReplace overwrite that row instead of adding a
            // second one. With no match, the bean is written under its own id.
            if (unique != null) {
                contentIdTask.setId(unique.getId());
            }
            getDownloadTaskBeanDao().insertOrReplace(contentIdTask);
        }
    }

    public static void watchDownload(Uri contentUri) {
        long now = System.currentTimeMillis();

        // Requiring WatchExpirationTime to equal 0 limits this to rows not yet stamped, so a
        // repeated call for the same Uri leaves clocks already started alone.
        List<DownloadTaskBean> downloadTaskBeans = HboSdk.getDaoSession().getDownloadTaskBeanDao().queryBuilder().
            where(DownloadTaskBeanDao.Properties.Url.eq(contentUri),
                DownloadTaskBeanDao.Properties.Status.lt(5),
                DownloadTaskBeanDao.Properties.WatchExpirationTime.eq(0)
            ).listLazy();

        for (DownloadTaskBean downloadTaskBean : downloadTaskBeans) {
            // Both expirations become now plus the per-row allowance. With
            // getWatchExpiryMillisecond() = 172,800,000 and now = T, each is set to T +
            // 172,800,000.
            downloadTaskBean.setWatchExpirationTime(downloadTaskBean.getWatchExpiryMillisecond() + now);
            downloadTaskBean.setFileExpirationTime(downloadTaskBean.getWatchExpiryMillisecond() + now);
            // A DownloadTrackerModel is created for each row, and setPlayNow is called with the
            // row's content id and 0L.
            DownloadTrackerModel downloadTrackerModel = new DownloadTrackerModel();
            downloadTrackerModel.setPlayNow(downloadTaskBean.getContentId(), 0L);
        }
        // Changes to the loaded entities reach the database only here, in one transaction covering
        // all rows.
        HboSdk.getDaoSession().getDownloadTaskBeanDao().updateInTx(downloadTaskBeans);
    }


    /**
     * Runs the same next-episode search from a ContentBean, but with no episode count there is no
     * season rollover. For season 2, episode 10 it looks only for season 2, episode 11, and
     * returns null unless that is a completed download.
     */
    public static DownloadTaskBean findNextDownloadEpisode(ContentBean contentBean) {
        int currentSeasonNumber = contentBean.getSeasonNumber();
        int currentEpisodeNumber = contentBean.getEpisodeNumber();
        int nextEpisodeNumber = currentEpisodeNumber + 1;//下一集

        // 检查合法性
        boolean isInvalidEpisode = !contentBean.getContentType().equals("episode") || currentSeasonNumber == 0
            || currentEpisodeNumber == 0;
        if (isInvalidEpisode) {
            return null;
        }

        DownloadTaskBeanDao dao = getDownloadTaskBeanDao();
        // 寻找下一集
        QueryBuilder<DownloadTaskBean> builder = dao.queryBuilder().where(
            DownloadTaskBeanDao.Properties.SeriesContentId.eq(contentBean.getTvseriesId()),
            DownloadTaskBeanDao.Properties.SeriesNumber.eq(currentSeasonNumber),
            DownloadTaskBeanDao.Properties.EpisodeNumber.eq(nextEpisodeNumber),
            DownloadTaskBeanDao.Properties.Status.eq(DownloadTaskBean.COMPLETE_STATE));

        return getUnique(builder);
    }
}
