/*
 * Both tests initialize HboSdk, then either set or remove the "user_bean" stored through
 * HboSpUtils. The first test parses MOVIE_JSON with Gson into a ContentBean and builds a
 * DownloadTaskBean from it. It then restarts that task through a default HboDownloadDelegate and
 * reads it back through DbUtils after detaching greenDAO's cached entities. The second test starts
 * a download by content id with no user and counts the errors given to the listener.
 */
package com.teldetor.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;


import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api.HboDownloadDelegate;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.listener.DownloadUrlSelector;
import com.teldetor.sdk.listener.OnStartDownloadApiListener;
import com.teldetor.sdk.utils.HboSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A download task started through the SDK's download delegate is stored by greenDAO and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class HboDownloadTest {

    /**
     * Parsed into ContentBean; its duration string and its first title are what the stored task
     * must carry.
     */
    static final String MOVIE_JSON = "{\"contentId\":\"hbo-m1\",\"contentType\":\"movie\",\"duration\":\"1:02:03\","
            + "\"availability\":{\"availableTo\":\"2030-01-01T00:00:00\"},"
            + "\"metadata\":{\"genre\":\"Drama\",\"titleInformations\":[{\"lang\":\"ENG\",\"name\":\"The Long Night\"}]}}";
    static final String STREAM_URL = "https://cdn.hbo.example/vod/hbo-m1/main.mp4";

    @Test
    public void startedDownloadIsStoredAndReadBack() {
        HboSdk.initialize(RuntimeEnvironment.getApplication(), "pro");
        UserInfo user = new UserInfo();
        user.setSpAccountID("sp-1");
        HboSpUtils.putObject("user_bean", user);
        ContentBean movie = new Gson().fromJson(MOVIE_JSON, ContentBean.class);
        // Only the stream URL and the user's account id are filled in; the remaining arguments are
        // empty or null.
        DownloadTaskBean task = movie.buildDownloadBean(STREAM_URL, "", null, user.getSpAccountID(), null, null, null);

        // restartDownload on a delegate built with default settings must store the task, which the
        // read below checks.
        new HboDownloadDelegate.Builder().build().restartDownload(task);

        // a fresh read from the database, not greenDAO's cached entity
        HboSdk.getDaoSession().getDownloadTaskBeanDao().detachAll();
        // After detachAll, the lookup has to build a new entity from the stored row, which
        // assertNotSame confirms.
        DownloadTaskBean stored = DbUtils.findActivityDownloadTaskByContentId("hbo-m1");
        assertNotNull(stored);
        assertNotSame(task, stored);
        assertEquals(STREAM_URL, stored.getUrl());
        // The duration "1:02:03" is stored in milliseconds: 1 × 3600 + 2 × 60 + 3 = 3723 seconds,
        // times 1000 gives 3723000.
        assertEquals(3723000L, stored.getDuration());
        assertEquals("The Long Night", stored.getMetadataBean().getTitleInformations().get(0).getName());
    }

    @Test
    public void startDownloadWithoutSignInReportsAnError() {
        HboSdk.initialize(RuntimeEnvironment.getApplication(), "pro");
        // Removing "user_bean" leaves no signed-in user for startDownload.
        HboSpUtils.remove("user_bean");
        final List<Throwable> errors = new ArrayList<>();
        new HboDownloadDelegate.Builder().build().startDownload("hbo-m1", new OnStartDownloadApiListener() {
            @Override
            public void onDownloadUrlChoice(ContentBean contentBean, DownloadUrlRsp downloadUrlRsp, DownloadUrlSelector selector) {
            }

            @Override
            public void onDownloadTaskBeanBuild(DownloadTaskBean task, boolean isHaveAd, long adSkipAfterSeconds) {
            }

            @Override
            public void onCallDownloadApiError(String errCode, Throwable tr) {
                errors.add(tr);
            }
        });

        // Nothing waits before this check, so exactly one error must already have been reported by
        // the time startDownload returns.
        assertEquals(1, errors.size());
    }
}
