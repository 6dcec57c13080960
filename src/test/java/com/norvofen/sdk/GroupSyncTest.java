/*
 * Tests group sync by joining two SyncSdk instances to one SyncServerStandIn group with the same
 * token. ShadowSyncSdk answers the native rate and accuracy calls. Each member has a Player
 * listener that records what the SDK calls back on the main looper. waitFor drives that looper
 * until a condition holds. setUp joins the leader first and waits for its client list before the
 * follower joins, so the leader is always the first member.
 */
package com.norvofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import com.norvofen.sdk.data.SyncClient;
import com.norvofen.sdk.data.SyncInfo;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import syncserver.SyncServerStandIn;

/** The group-sync SDK against the sync server stand-in: two members of one group. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norvofen.sdk.SyncSdk", shadows = ShadowSyncSdk.class)
public class GroupSyncTest {

    /** A player that reports a set position and rate, and records what the SDK tells it. */
    static class Player implements SyncListener {
        /**
         * Position and rate are read by the SDK; tests change them to move the member ahead or
         * behind.
         */
        volatile long position;
        volatile float rate = 1f;
        /**
         * Replaced wholesale by each onClientList call, so readers always see one complete list.
         */
        volatile List<SyncClient> clients = new CopyOnWriteArrayList<>();
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<Float> rates = new CopyOnWriteArrayList<>();
        final List<Long> jumps = new CopyOnWriteArrayList<>();
        volatile SyncInfo info;
        volatile boolean disconnected;

        /**
         * Null until a client list containing the local member has arrived, which is how joining
         * is detected.
         */
        String localId() {
            for (SyncClient c : clients) if (c.isLocal()) return c.getId();
            return null;
        }

        @Override public void onClientList(List<SyncClient> list) { clients = list; }
        @Override public void onPlaybackFromPosition(long p) { jumps.add(p); }
        @Override public void onSetPlaybackRate(float r) { rates.add(r); }
        @Override public float onGetPlaybackRate() { return rate; }
        @Override public long onGetPlayerPosition() { return position; }
        @Override public void onSyncInfo(SyncInfo syncInfo) { info = syncInfo; }
        @Override public void onSyncGroupPlay(String id) { events.add("play " + id); }
        @Override public void onSyncGroupPause(String id) { events.add("pause " + id); }
        @Override public void onSyncGroupSeek(String id, long p) { events.add("seek " + id + " " + p); }
        @Override public void onSyncDisconnected() { disconnected = true; }
    }

    private SyncServerStandIn mServer;
    private final Player mLeader = new Player();
    private final Player mFollower = new Player();
    private SyncSdk mLeaderSdk;
    private SyncSdk mFollowerSdk;

    @Before
    public void setUp() throws Exception {
        mServer = SyncServerStandIn.launch();
        Context context = RuntimeEnvironment.getApplication();
        // The token carries the group id and the server's host and port, so both members reach the
        // same group on this server.
        String token = token("group-7", "127.0.0.1:" + mServer.port());
        mLeaderSdk = new SyncSdk.SyncSdkBuilder().accessToken(token).name("tv").syncListener(mLeader).build(context);
        mLeaderSdk.startSync();
        // The leader must appear in its own list before the follower starts; otherwise either
        // could join first.
        waitFor(() -> mLeader.localId() != null);
        mFollowerSdk = new SyncSdk.SyncSdkBuilder().accessToken(token).name("phone").syncListener(mFollower).build(context);
        mFollowerSdk.startSync();
        // Both members must see two clients before a test begins, so commands and positions flow
        // both ways.
        waitFor(() -> mFollower.clients.size() == 2 && mFollower.localId() != null && mLeader.clients.size() == 2);
    }

    @After
    public void tearDown() throws Exception {
        // The SDK instances are not stopped here; stopping the server ends their connections.
        mServer.stop();
    }

    @Test
    public void groupCommandsReachTheOtherMember() {
        String leader = mLeader.localId();
        // The first-joined member is listed first and marked leader.
        assertTrue(mLeader.clients.get(0).isLeader());
        mLeaderSdk.groupPlay();
        mLeaderSdk.groupPause();
        mLeaderSdk.groupSeek(42000);
        waitFor(() -> mFollower.events.size() == 3);
        // Commands arrive in the order sent and carry the leader's id; seek also carries the
        // position.
        assertEquals(List.of("play " + leader, "pause " + leader, "seek " + leader + " 42000"), mFollower.events);
        // A member is not told about its own commands.
        assertTrue(mLeader.events.isEmpty());
        // the follower tells the group it got there
        mFollowerSdk.groupSeekSuccess(42000);

        mFollowerSdk.stopSync();
        waitFor(() -> mFollower.disconnected && mLeader.clients.size() == 1);
    }

    @Test
    public void followerCatchesUpWithTheLeader() {
        // The follower's gap from the leader is 1000 ms; the shadow maps a 1000 ms gap to 1 + 1000
        // / 10000 = 1.1, inside the asserted 1.05 to 1.2.
        mLeader.position = 60000;
        // a second behind: played faster, and told how far behind it is
        mFollower.position = 59000;
        waitFor(() -> !mFollower.rates.isEmpty());
        float rate = mFollower.rates.get(0);
        assertTrue("rate " + rate, rate > 1.05f && rate < 1.2f);
        // The SDK reports the delta as negative for a member that is behind.
        assertTrue(mFollower.info.getDelta() < -500);
        // a minute behind: jumps to the leader's position
        mFollower.position = 1000;
        waitFor(() -> !mFollower.jumps.isEmpty());
        // The jump lands on the leader's position or later, as the leader's position may have
        // moved on by then.
        assertTrue(mFollower.jumps.get(0) >= 60000);
    }

    @Test
    public void tokenWithoutPayloadOnlyDisconnects() {
        Player player = new Player();
        // A token with no dot-separated payload gives no group or host, so the SDK cannot join.
        SyncSdk sdk = new SyncSdk.SyncSdkBuilder().accessToken("not-a-jwt").syncListener(player)
                .build(RuntimeEnvironment.getApplication());
        sdk.startSync();
        // A command sent while not joined must not reach the group.
        sdk.groupPlay();
        waitFor(() -> player.disconnected);
        assertTrue(mLeader.events.isEmpty());
    }

    @Test
    public void startSyncTwiceJoinsOnceWithoutCrash() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions from any thread the SDK starts, so a crash in a second start shows up
        // here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Player player = new Player();
            SyncSdk sdk = new SyncSdk.SyncSdkBuilder().accessToken(token("group-7", "127.0.0.1:" + mServer.port()))
                    .name("box").syncListener(player).build(RuntimeEnvironment.getApplication());
            sdk.startSync();
            sdk.startSync();
            // Three clients in the leader's list means the second startSync did not add a second
            // member.
            waitFor(() -> player.localId() != null && mLeader.clients.size() == 3);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    private static String token(String group, String host) {
        // rid is the group, host the server address; exp is set far enough ahead that the token
        // stays valid while the test runs.
        String payload = "{\"rid\":\"" + group + "\",\"unct\":\"user-1\",\"host\":\"" + host + "\",\"exp\":4102444800}";
        // Three dot-separated parts; the middle one is the JSON payload in URL-safe Base64 without
        // padding or line breaks.
        return "e30." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

    /** Runs the main looper until the condition holds (the SDK calls its listener there). */
    static void waitFor(BooleanSupplier condition) {
        // A 20 s deadline; nanoTime is used because it is not affected by wall-clock changes.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Listener calls are posted to the main looper, so they run only when it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
