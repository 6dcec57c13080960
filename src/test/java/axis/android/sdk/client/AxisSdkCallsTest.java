/*
 * Exercises the SDK's action classes through the ConfigComponent that AxisApplication builds in
 * setUp. Each observable is blocked on with toBlocking, and the models it yields are checked.
 * setUp swaps RxAndroid's main-thread scheduler for Schedulers.immediate and tearDown resets it,
 * so blocking calls never wait on a main looper the test holds. Sign-in follows the device-code
 * flow: requestCode, then AxisRoutes.approveDeviceCode, then a token exchange; signIn bundles all
 * three. A failing call is unwrapped by serviceError into the ServiceError and HTTP status carried
 * by an AxisApiException.
 */
package axis.android.sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import axis.android.sdk.client.app.AxisApplication;
import axis.android.sdk.client.base.exception.AxisApiException;
import axis.android.sdk.client.config.di.ConfigComponent;
import axis.android.sdk.client.content.itementry.ItemParams;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.page.PageParams;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.search.SearchParams;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.log.DefaultLoggerInstance;
import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.AccountTokenByCodeRequest;
import axis.android.sdk.service.model.AppConfig;
import axis.android.sdk.service.model.DeviceAuthorizationCode;
import axis.android.sdk.service.model.DeviceRegistrationRequest;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.SearchResults;
import axis.android.sdk.service.model.ServiceError;
import axis.androidtv.sdk.app.utils.log.TimberLog;

import backend.AxisRoutes;
import backend.BackendStandIn;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The older app's SDK calls, made through the SDK's own component against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AxisApplication.class)
public class AxisSdkCallsTest {

    /**
     * Rebuilt by setUp for each test; every test reaches the SDK's actions, session manager and
     * models through it.
     */
    private ConfigComponent mComponent;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // the SDK hands service answers to the main thread, which this test blocks on: take them
        // on the thread they arrive on instead
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps its main-thread scheduler once made, so it is reset after the
        // hook is registered; mainThread() then picks up the immediate scheduler.
        AndroidSchedulers.reset();
        AxisLogger.initialise(new DefaultLoggerInstance(new TimberLog()), false);
        AxisApplication app = (AxisApplication) RuntimeEnvironment.getApplication();
        // Passes the two base URLs to initConfigComponent; getConfigComponent then returns the
        // component built from them.
        app.initConfigComponent("https://www.streaming-service.example/api/",
                "https://cdn.streaming-service.example/api/");
        mComponent = app.getConfigComponent();
    }

    @After
    public void tearDown() {
        // Clears the hook and the kept scheduler, so later tests in the same sandbox get the real
        // main-thread scheduler again.
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Test
    public void appConfigHoldsTheIncludedPartsAndIsKeptInTheConfigModel() {
        // Asks only for the navigation and i18n parts, sent as one comma-separated includes
        // parameter.
        CollectionFormats.CSVParams includes = new CollectionFormats.CSVParams(Arrays.asList("navigation", "i18n"));
        // first() blocks until the response arrives; body() takes the AppConfig out of the wrapped
        // response.
        AppConfig config = mComponent.getConfigActions().getAppConfig(includes).toBlocking().first().body();

        assertEquals("Home", config.getNavigation().getHeader().get(0).getLabel());
        // parts that were not asked for stay out
        assertEquals(null, config.getGeneral());
        // These values are read from the config actions rather than from the response, so they
        // show that the fetched config was kept.
        assertEquals("Movies", mComponent.getConfigActions().getNavigation().getHeader().get(1).getLabel());
        assertEquals("zh-HK", mComponent.getConfigActions().getLanguages().get(1).getCode());
    }

    @Test
    public void sitemapRoutesAnItemPathToItsTemplatePage() {
        CollectionFormats.CSVParams includes = new CollectionFormats.CSVParams(Arrays.asList("sitemap"));
        // Loads only the sitemap; the route lookups below depend on it having been fetched first.
        mComponent.getConfigActions().getAppConfig(includes).toBlocking().first();

        // An item path matches its template's route, and the path's last segment, m2-night-train,
        // becomes the param value.
        PageRoute movie = mComponent.getPageActions().lookupPageRouteWithPath("/movie/m2-night-train");
        assertEquals("Movie Detail", movie.getTemplate());
        assertEquals("m2-night-train", movie.getParamValue());
        assertEquals("Category", mComponent.getPageActions().lookupPageRouteWithPath("/movies").getTemplate());
        // A path that the sitemap lacks gives null rather than an error.
        assertEquals(null, mComponent.getPageActions().lookupPageRouteWithPath("/nowhere"));
    }

    @Test
    public void pageByPathCarriesItsEntriesListsAndAnItemPathGivesTheItemsPage() {
        Page home = mComponent.getPageActions().getPage(new PageParams("/")).toBlocking().first().body();
        // Index 1 is the home page's list entry, and its list arrives with its five items already
        // filled in.
        PageEntry movies = home.getEntries().get(1);
        assertEquals(PageEntry.TypeEnum.LISTENTRY, movies.getType());
        assertEquals(5, movies.getList().getItems().size());

        // The same call with an item's path returns that item's template page, with the item m2
        // attached.
        Page detail = mComponent.getPageActions().getPage(new PageParams("/movie/m2-night-train"))
                .toBlocking().first().body();
        assertEquals("Movie Detail", detail.getTemplate());
        assertEquals("m2", detail.getItem().getId());
    }

    @Test
    public void unknownPageComesBackAsServiceError() {
        // The transformer turns a non-success response into an error on the stream, which
        // serviceError then catches.
        Observable<Page> page = mComponent.getPageActions().getPage(new PageParams("/nowhere"))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
        ServiceError error = serviceError(page, 404);
        assertEquals(Integer.valueOf(8001), error.getCode());
        assertEquals("No page at /nowhere", error.getMessage());
    }

    @Test
    public void itemByIdComesWithItsDetails() {
        ItemDetail item = mComponent.getItemActions().getItem(new ItemParams("s1")).toBlocking().first().body();
        assertEquals("Kitchen Rivals", item.getTitle());
        assertEquals(ItemSummary.TypeEnum.SHOW, item.getType());
        assertEquals("G", item.getClassification().getName());
    }

    @Test
    public void listIsPagedAsAsked() {
        // Asks for page 2, with two items per page, from a list of five items.
        ListParams params = new ListParams("l-movies");
        params.setPage(2);
        params.setPageSize(2);
        ItemList list = mComponent.getListActions().getList(params).toBlocking().first().body();

        // getSize is the whole list's count, 5, while getItems holds only this page's two.
        assertEquals(Integer.valueOf(5), list.getSize());
        assertEquals(2, list.getItems().size());
        // Page 2 of size 2 starts after the first two items, so its first item is m3.
        assertEquals("m3", list.getItems().get(0).getId());
        // The expected total of 3 equals the page count ceil(5 / 2).
        assertEquals(Integer.valueOf(3), list.getPaging().getTotal());
    }

    @Test
    public void searchGroupsMatchingTitlesIntoMoviesAndShows() {
        SearchResults results = mComponent.getSearchActions().getSearchResults(new SearchParams("HARBOUR"))
                .toBlocking().first().body();

        // Results are split into movies and tv groups: two movies plus the one show, s2, make the
        // total of 3.
        assertEquals(Integer.valueOf(3), results.getTotal());
        assertEquals(2, results.getMovies().getItems().size());
        assertEquals("s2", results.getTv().getItems().get(0).getId());
    }

    @Test
    public void deviceCodeSignInGivesTokensOnlyAfterTheCodeIsApproved() {
        DeviceAuthorizationCode code = requestCode();
        // The same request, device id tv-1 plus the issued code, is sent twice: once before
        // approval and once after it.
        AccountTokenByCodeRequest request = new AccountTokenByCodeRequest().id("tv-1").code(code.getCode());

        // not approved yet: the service refuses, and the session stays signed out
        ServiceError pending = serviceError(mComponent.getAuthActions().getAccountTokenByCode(request, "en"), 400);
        assertEquals(Integer.valueOf(8005), pending.getCode());
        // The refused exchange leaves the session manager unauthorized.
        assertFalse(mComponent.getSessionManager().isAccountAuthorized());

        // approveDeviceCode returns whether the code was found and approved; the second exchange
        // relies on this.
        assertTrue(AxisRoutes.approveDeviceCode(code.getCode()));
        List<AccessToken> tokens = mComponent.getAuthActions().getAccountTokenByCode(request, "en")
                .toBlocking().first();
        assertEquals(AccessToken.TypeEnum.USERACCOUNT, tokens.get(0).getType());
        // The successful exchange alone authorizes the session, since nothing else signs in
        // between the two checks.
        assertTrue(mComponent.getSessionManager().isAccountAuthorized());
    }

    @Test
    public void accountAndProfileNeedTheSignInTokens() {
        // Before signIn, the account call fails with HTTP 401 and service code 8012.
        ServiceError refused = serviceError(mComponent.getAccountActions().getAccount(), 401);
        assertEquals(Integer.valueOf(8012), refused.getCode());

        signIn();
        Account account = mComponent.getAccountActions().getAccount().toBlocking().first();
        assertEquals("viewer@streaming-service.example", account.getEmail());
        assertEquals(2, account.getProfiles().size());
        // the account is kept in the model, which then names its primary profile
        assertEquals("pr-1", mComponent.getAccountModel().getPrimaryProfileId());

        // The profile call comes after getAccount, which has stored the account whose primary
        // profile is pr-1.
        ProfileDetail profile = mComponent.getProfileActions().getProfile().toBlocking().first();
        assertEquals("Pat", profile.getName());
        // The watched map is keyed by item id, and m1 is expected at position 1200.
        assertEquals(Integer.valueOf(1200), profile.getWatched().get("m1").getPosition());
    }

    @Test
    public void aTokenWithABase64UrlPayloadIsKept() throws Exception {
        // a token's parts are base64url: this payload, a profile's Chinese name, encodes with a '-'
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"sub\":\"Catalog\",\"name\":\"\u9673\u5927\u6587\"}".getBytes(StandardCharsets.UTF_8));
        // The token value has three dot-separated base64url parts; only the middle payload is
        // built here, with its sub set to Catalog.
        AccessToken token = new AccessToken().type(AccessToken.TypeEnum.USERACCOUNT)
                .value("eyJhbGciOiJub25lIn0." + payload + ".c2ln");
        mComponent.getSessionManager().addToken(token);
        // Looking the token up by its type and the payload's sub, Catalog, is expected to return
        // the very token that was added.
        assertEquals(token, mComponent.getSessionManager().getAccessToken(AccessToken.TypeEnum.USERACCOUNT.toString(), "Catalog"));
    }

    @Test
    public void anImageNarrowerButTallerThanItsSourceKeepsTheWidthAsked() {
        // The source URL carries Width=1920 and Height=1080.
        Image image = new Image(ImageType.WALLPAPER,
                "https://cdn.streaming-service.example/images/m1/wallpaper?ImageId=m1-wallpaper&Width=1920&Height=1080");
        image.setWidth(640);
        // 640 by 2000 is narrower than the source's 1920 but taller than its 1080.
        image.setHeight(2000);
        Uri uri = image.buildUri();
        // the height is capped to the source's; the width asked is within it and stays
        assertEquals("640", uri.getQueryParameter("Width"));
        assertEquals("1080", uri.getQueryParameter("Height"));
    }

    /**
     * Registers device tv-1 and returns the code issued for it, failing the test if no code came
     * back.
     */
    private DeviceAuthorizationCode requestCode() {
        DeviceRegistrationRequest registration = new DeviceRegistrationRequest().id("tv-1").name("Living room");
        DeviceAuthorizationCode code = mComponent.getAuthActions().getDeviceAuthorizationCode(registration)
                .toBlocking().first();
        assertNotNull(code.getCode());
        return code;
    }

    /**
     * Runs the whole device-code flow of request, approve, exchange; the exchange's result is
     * dropped, because what matters is the session it authorizes.
     */
    private void signIn() {
        DeviceAuthorizationCode code = requestCode();
        AxisRoutes.approveDeviceCode(code.getCode());
        mComponent.getAuthActions().getAccountTokenByCode(
                new AccountTokenByCodeRequest().id("tv-1").code(code.getCode()), "en").toBlocking().first();
    }

    /** The ServiceError a call fails with, checking the HTTP status that came with it. */
    private static ServiceError serviceError(Observable<?> call, int status) {
        // Blocking rethrows the stream's error as a RuntimeException, so the AxisApiException is
        // looked for as its cause.
        try {
            call.toBlocking().first();
        } catch (RuntimeException e) {
            if (e.getCause() instanceof AxisApiException) {
                AxisApiException apiException = (AxisApiException) e.getCause();
                // Checks the HTTP status carried with the error before handing back the
                // ServiceError.
                assertEquals(status, apiException.getAxisServiceError().getResponseCode());
                return apiException.getAxisServiceError().getServiceError();
            }
            // Any other failure is rethrown, so the test shows its real cause.
            throw e;
        }
        // Reached only when the call emitted a value instead of failing.
        fail("the call should have failed");
        return null;
    }
}
