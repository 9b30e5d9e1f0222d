/*
 * Robolectric tests that drive the analytics engine's task classes against a real AppContext,
 * MeasurementManager and TaskContext, built fresh before each test. Rows are put straight into the
 * raw_events table and read back with single-value SQL queries, so each test checks database
 * effects as well as the step names the manager and its collaborators append to their log lists.
 * Tasks either run on the test thread or are posted to the service runner through onWorker, which
 * blocks until the task ends. The static Flags values are shared by all tests, so setUp resets the
 * boolean ones first.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EngineTasksTest {
    private AppContext app;
    private MeasurementManager manager;
    private TaskContext owner;

    @Before
    public void setUp() {
        // Flags are static, so a value set by one test would carry into the next. Only these six
        // boolean flags are switched off here; the numeric limits are set by the tests that use
        // them.
        for (Flags.Flag flag : new Flags.Flag[]{Flags.CLEAR_EMPTY_PARAMS, Flags.BACKFILL_PARAMS, Flags.SKIP_FLAG_UPDATE,
                Flags.DELETE_EVENTS, Flags.DELETE_BY_AGE, Flags.CLEANUP_AFTER_DELETE}) {
            flag.set(false);
        }
        app = new AppContext(RuntimeEnvironment.getApplication());
        manager = new MeasurementManager(app);
        owner = new TaskContext(manager);
    }

    /**
     * Blocking on the future makes the task's effects visible to the assertions that follow. An
     * exception thrown by the task reaches the caller wrapped in an ExecutionException.
     */
    private void onWorker(Runnable task) throws Exception {
        app.serviceRunner.post(task).get();
    }

    /**
     * Inserts rows without going through any logger, and leaves params null. That is why
     * backfilled only counts rows that a task later fills.
     */
    private void addEvent(String appId, String name, long timestamp) {
        manager.eventStore.getDatabase().execSQL("insert into raw_events (app_id, name, timestamp) values (?, ?, ?)",
                new Object[]{appId, name, timestamp});
    }

    private long count(String sql, String... args) {
        // Runs any query that yields one long value, such as a count or a timestamp, with -1
        // passed as the fallback.
        return manager.eventStore.queryLong(sql, args, -1);
    }

    private long saved(String appId) {
        return count("select count(*) from default_params where app_id=?", appId);
    }

    private long backfilled(String appId) {
        // Counts only first-event rows named "_f" whose params column a backfill has written.
        return count("select count(*) from raw_events where app_id=? and name='_f' and params is not null", appId);
    }

    /**
     * Sets the task's fields directly and runs it on the test thread, so its writes are done when
     * this returns.
     */
    private void backfill(int type, String appId, Bundle params) {
        BackfillTask task = new BackfillTask(type);
        task.appId = appId;
        task.params = params;
        task.owner = owner;
        task.run();
    }

    private static Bundle bundle() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        return bundle;
    }

    /**
     * Searches the log lines Robolectric captured for the "analytics" tag, matching both priority
     * and message exactly. On failure the error lists everything logged under that tag.
     */
    private static void assertLogged(int priority, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("analytics")) {
            if (item.type == priority && item.msg.equals(message)) return;
        }
        throw new AssertionError("not logged: " + message + " in " + ShadowLog.getLogsForTag("analytics"));
    }

    /**
     * Type 0 ignores the flags. A bundle with one entry stores one default_params row and fills
     * the "_f" event, and an empty bundle afterwards removes the stored row.
     */
    @Test
    public void backfillTypeZeroSavesAndBackfillsOrClears() {
        addEvent("app", "_f", 0);
        backfill(0, "app", bundle());
        assertEquals(1, saved("app"));
        assertEquals(1, backfilled("app"));
        backfill(0, "app", new Bundle());
        assertEquals(0, saved("app"));
    }

    /**
     * With both flags off, an empty bundle is still saved (1) and nothing is backfilled (0). Once
     * CLEAR_EMPTY_PARAMS and BACKFILL_PARAMS are on, an empty bundle clears the row instead. An
     * extra "_s" event still lets the "_f" row be filled. The last three apps all save their
     * params but get no backfill: "old" has an "_f" event 20 seconds old, "busy" also has a
     * "purchase" event, and "none" has no events at all.
     */
    @Test
    public void backfillOtherTypesFollowFlagsAndFirstEvent() {
        long now = System.currentTimeMillis();
        addEvent("app", "_f", now);
        backfill(1, "app", new Bundle());
        assertEquals(1, saved("app"));
        assertEquals(0, backfilled("app"));
        Flags.CLEAR_EMPTY_PARAMS.set(true);
        Flags.BACKFILL_PARAMS.set(true);
        backfill(1, "app", new Bundle());
        assertEquals(0, saved("app"));
        addEvent("app", "_s", now);
        backfill(1, "app", bundle());
        assertEquals(1, backfilled("app"));
        addEvent("old", "_f", now - 20_000);
        addEvent("busy", "_f", now);
        addEvent("busy", "purchase", now);
        backfill(1, "old", bundle());
        backfill(1, "busy", bundle());
        backfill(1, "none", bundle());
        assertEquals(Arrays.asList(1L, 1L, 1L, 0L, 0L), Arrays.asList(saved("old"), saved("busy"), saved("none"), backfilled("old"), backfilled("busy")));
    }

    @Test
    public void eventJobsRunTheirManagerStep() throws Exception {
        // Indexed by task type. The null slots are types 3, 4 and 5, which are not run in this
        // loop.
        String[] expected = {"handle a", "process a", "submit a", null, null, null, "dispatch a"};
        // Each of these types, run on the test thread, adds exactly one step for appId "a".
        for (int type : new int[]{0, 1, 2, 6}) {
            manager.log.clear();
            new EventJobTask(owner, new EventInstance("a"), type).run();
            assertEquals(Collections.singletonList(expected[type]), manager.log);
        }
        manager.log.clear();
        // Types 3 and 5 run on the worker. Between them they log clearing, handling and
        // processing, in that order.
        onWorker(new EventJobTask(owner, new EventInstance("a"), 3));
        onWorker(new EventJobTask(owner, new EventInstance("a"), 5));
        assertEquals(Arrays.asList("clear a", "handle a", "process a"), manager.log);
        // A type 3 task with an empty appId fails on the worker. Its IllegalArgumentException
        // comes back as the cause of the ExecutionException.
        ExecutionException e = assertThrows(ExecutionException.class, () -> onWorker(new EventJobTask(owner, new EventInstance(""), 3)));
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }

    /**
     * Rows at timestamps 1, 2 and 3 belong to two app ids and are far older than the 60 000 ms
     * limit. The row at now is not. With the flags off the type 4 task deletes nothing (4 rows).
     * With the flags on and a batch limit of 2, the first run removes two old rows (4 to 2) and
     * the second removes the last one. That leaves only the now row, so the timestamp query
     * returns now. The manager log stays empty because CLEANUP_AFTER_DELETE is off.
     */
    @Test
    public void deleteEventsByAgeInBatches() throws Exception {
        long now = System.currentTimeMillis();
        addEvent("a", "x", 1);
        addEvent("b", "x", 2);
        addEvent("a", "x", 3);
        addEvent("a", "x", now);
        EventJobTask task = new EventJobTask(owner, new EventInstance("a"), 4);
        onWorker(task);
        assertEquals(4, count("select count(*) from raw_events"));
        Flags.DELETE_EVENTS.set(true);
        Flags.DELETE_BY_AGE.set(true);
        Flags.MAX_EVENT_AGE.set(60_000L);
        Flags.DELETE_BATCH_LIMIT.set(2);
        onWorker(task);
        assertEquals(2, count("select count(*) from raw_events"));
        onWorker(task);
        assertEquals(now, count("select timestamp from raw_events"));
        assertEquals(Collections.emptyList(), manager.log);
    }

    /**
     * Age deletion is off here, so deletion runs for the task's app only. App "a" drops from 3
     * rows to 1 under the iteration limit of 2, app "b" keeps its single row, and one cleanup step
     * follows.
     */
    @Test
    public void deleteEventsPerAppThenCleanUp() throws Exception {
        for (String appId : new String[]{"a", "a", "a", "b"}) addEvent(appId, "x", 1);
        Flags.DELETE_EVENTS.set(true);
        Flags.DELETE_ITERATION_LIMIT.set(2);
        Flags.CLEANUP_AFTER_DELETE.set(true);
        onWorker(new EventJobTask(owner, new EventInstance("a"), 4));
        assertEquals(1, count("select count(*) from raw_events where app_id=?", "a"));
        assertEquals(1, count("select count(*) from raw_events where app_id=?", "b"));
        assertEquals(Collections.singletonList("cleanup"), manager.log);
    }

    /**
     * Two calls with a null first argument leave screenAppId at "app", even though the second one
     * names "other". A call that gives a screen name replaces the app id and stores a ScreenInfo
     * with timestamp 5 and the class and name. A later null-name call clears that ScreenInfo.
     */
    @Test
    public void keyedTaskSetsScreenAppIdAndInfo() throws Exception {
        onWorker(new KeyedTask(owner, null, "app", null, 0, 0));
        onWorker(new KeyedTask(owner, null, "other", null, 0, 0));
        assertEquals("app", manager.screenAppId);
        onWorker(new KeyedTask(owner, "Main", "other", "MainActivity", 5, 0));
        assertEquals("other", manager.screenAppId);
        ScreenInfo info = manager.screenInfo;
        assertEquals(Arrays.asList(5L, "MainActivity", "Main"), Arrays.asList(info.timestamp, info.screenClass, info.screenName));
        onWorker(new KeyedTask(owner, null, "other", null, 0, 0));
        assertNull(manager.screenInfo);
    }

    /**
     * Type 1 on the dispatcher records a property entry ordered as timestamp, extra, key, value.
     * Type 2 on the tracker passes first, second, 4 and true, and a bundle left with only "n".
     * Both screen keys are taken out of the caller's own bundle, and the null-valued "gone" is not
     * forwarded.
     */
    @Test
    public void keyedTaskSetsPropertyAndTracksScreenView() {
        new KeyedTask(app.eventDispatcher, "key", "value", "extra", 9, 1).run();
        assertEquals(Collections.singletonList(Arrays.asList("property", 9L, "extra", "key", "value")), app.eventDispatcher.log);
        Bundle given = new Bundle();
        given.putString("screen_name", "S");
        given.putString("screen_class", "C");
        given.putInt("n", 1);
        given.putString("gone", null);
        ScreenInfo first = new ScreenInfo(1, "c", "s");
        ScreenInfo second = new ScreenInfo(2, "c", "t");
        new KeyedTask(app.screenTracker, given, first, second, 4, 2).run();
        List<?> tracked = (List<?>) app.screenTracker.log.get(0);
        assertEquals(Arrays.asList(first, second, 4L, true), tracked.subList(0, 4));
        assertEquals(Collections.singleton("n"), ((Bundle) tracked.get(4)).keySet());
        assertFalse(given.containsKey("screen_name"));
    }

    /**
     * SequencedTask sets the dispatcher's entity, dispatches it with 5, false and true, and then
     * reports the change from one to two. DeferredCheckTask first records the flag step with false
     * and 6, then dispatches with 7, true and false. With SKIP_FLAG_UPDATE set, only the flag step
     * is left out.
     */
    @Test
    public void sequencedAndDeferredTasksDriveTheDispatcher() {
        EventDispatcher dispatcher = app.eventDispatcher;
        UserEntity one = new UserEntity();
        UserEntity two = new UserEntity();
        new SequencedTask(dispatcher, one, 5, true, two).run();
        assertSame(one, dispatcher.entity);
        assertEquals(Arrays.asList(Arrays.asList("dispatch", one, 5L, false, true), Arrays.asList("changed", one, two)), dispatcher.log);
        dispatcher.log.clear();
        new DeferredCheckTask(dispatcher, two, 6, 7, false, one).run();
        assertSame(two, dispatcher.entity);
        assertEquals(Arrays.asList(Arrays.asList("flag", false, 6L), Arrays.asList("dispatch", two, 7L, true, false),
                Arrays.asList("changed", two, one)), dispatcher.log);
        dispatcher.log.clear();
        Flags.SKIP_FLAG_UPDATE.set(true);
        new DeferredCheckTask(dispatcher, two, 6, 7, false, one).run();
        assertEquals(Arrays.asList(Arrays.asList("dispatch", two, 7L, true, false), Arrays.asList("changed", two, one)), dispatcher.log);
    }

    /**
     * On the tracker, SequencedTask records both screens, 8, true and a null bundle.
     * DeferredAssign of kind 0 copies pending into current. Kind 1 clears pending and leaves
     * current as it is.
     */
    @Test
    public void sequencedAndDeferredTasksDriveTheScreenTracker() {
        ScreenTracker tracker = app.screenTracker;
        ScreenInfo first = new ScreenInfo(1, "c", "s");
        ScreenInfo second = new ScreenInfo(2, "c", "t");
        new SequencedTask(tracker, first, second, 8, true).run();
        assertEquals(Collections.singletonList(Arrays.asList(first, second, 8L, true, null)), tracker.log);
        tracker.pending = first;
        new DeferredAssign(tracker, 0).run();
        assertSame(first, tracker.current);
        new DeferredAssign(tracker, 1).run();
        assertNull(tracker.pending);
        assertSame(first, tracker.current);
    }

    /**
     * Kind 0 on an UploadJob stamps reportedAt, and the metrics recorder's last time is at or
     * after it. Kind 1 on an UploadManager throws IllegalStateException until the manager is
     * initialized. After that it logs "upload" and a debug line.
     */
    @Test
    public void delayedActionReportsOrStartsUpload() throws Exception {
        UploadJob job = new UploadJob(app.serviceRunner);
        onWorker(() -> new DelayedAction(job, null, 0).execute());
        assertTrue(job.reportedAt >= 0);
        assertTrue(app.getMetricsRecorder().lastRecorded >= job.reportedAt);
        UploadManager uploads = new UploadManager(app, manager);
        assertThrows(IllegalStateException.class, () -> new DelayedAction(uploads, null, 1).execute());
        uploads.initialize();
        new DelayedAction(uploads, null, 1).execute();
        assertEquals(Collections.singletonList("upload"), manager.log);
        assertLogged(Log.DEBUG, "Starting upload from DelayedRunnable");
    }

    /**
     * With no remote bound, both pushers log their error line. After a remote is bound, the
     * storage pusher sends a request whose appId is the package name, and the count of sent
     * requests ends at 1. The Dma failure is logged with the RemoteException's text.
     */
    @Test
    public void consentPusherSendsOverBoundRemoteAndLogsFailures() {
        ServiceClient client = new ServiceClient(app);
        ConsentSettingsPusher storage = new ConsentSettingsPusher(0);
        ConsentSettingsPusher dma = new ConsentSettingsPusher(1);
        storage.service = client;
        dma.service = client;
        storage.run();
        dma.run();
        assertLogged(Log.ERROR, "Failed to send storage consent settings to service");
        assertLogged(Log.ERROR, "Failed to send Dma consent settings to service");
        List<String> sent = new ArrayList<>();
        client.remote = new RemoteService() {
            @Override
            public void sendStorageConsent(EventInstance request) {
                sent.add(request.appId);
            }

            @Override
            public void sendDmaConsent(EventInstance request) throws RemoteException {
                throw new RemoteException("down");
            }
        };
        storage.run();
        dma.run();
        assertEquals(Collections.singletonList(app.context.getPackageName()), sent);
        assertEquals(1, client.requestsSent);
        assertLogged(Log.ERROR, "Failed to send Dma consent settings to the service: android.os.RemoteException: down");
    }

    /**
     * An empty appId produces only a warning. The "app" event is written on the worker, and
     * awaiting an empty worker task relies on tasks running in posting order, so the insert is
     * done before the count. With appContext null, even a null appId logs nothing. Both logger
     * kinds report completion as "result", the app id and the code.
     */
    @Test
    public void eventLoggerQueuesEventsWithAppIdOnly() throws Exception {
        EventLogger logger = new EventLogger(manager, 1);
        logger.logEvent("", "ev", new Bundle());
        assertLogged(Log.WARN, "AppId not known when logging event: ev");
        logger.logEvent("app", "ev", new Bundle());
        onWorker(() -> { });
        assertEquals(1, count("select count(*) from raw_events where app_id=? and name=?", "app", "ev"));
        manager.appContext = null;
        int logged = ShadowLog.getLogsForTag("analytics").size();
        logger.logEvent(null, "ev", null);
        assertEquals(logged, ShadowLog.getLogsForTag("analytics").size());
        logger.onComplete("app", 204, null, null, null);
        new EventLogger(manager, 0).onComplete("app", 500, null, null, null);
        assertEquals(Arrays.asList("result app 204", "result app 500"), manager.log);
    }

    /**
     * Building a component adds one to componentCount. A successful initialize adds one to
     * initializedCount, and a second initialize throws. When performInit returns true, initialize
     * leaves initialized false and the counter unchanged.
     */
    @Test
    public void initializableBaseCountsAndRefusesSecondInit() {
        int made = app.componentCount;
        int done = app.initializedCount.get();
        UploadManager component = new UploadManager(app, manager);
        assertEquals(made + 1, app.componentCount);
        assertThrows(IllegalStateException.class, component::checkInitialized);
        component.initialize();
        component.checkInitialized();
        assertEquals(done + 1, app.initializedCount.get());
        assertThrows(IllegalStateException.class, component::initialize);
        InitializableBase selfInitialized = new InitializableBase(app) {
            @Override
            public boolean performInit() {
                return true;
            }
        };
        selfInitialized.initialize();
        assertFalse(selfInitialized.initialized);
        assertEquals(done + 1, app.initializedCount.get());
    }

    /**
     * The level, debug and verbose values given to the constructor (5, true, false) go with every
     * call. Arguments a method does not take reach the Logger as null.
     */
    @Test
    public void levelLoggerPassesItsLevelAndSwitches() {
        List<List<Object>> calls = new ArrayList<>();
        Logger capture = new Logger() {
            @Override
            public void log(int level, boolean debugEnabled, boolean verbose, String message, Object a, Object b, Object c) {
                calls.add(Arrays.asList(level, debugEnabled, verbose, message, a, b, c));
            }
        };
        LevelLogger level = new LevelLogger(capture, 5, true, false);
        level.logPair(1, 2, "pair");
        level.logSingle(1, "single");
        level.logPlain("plain");
        level.logTriple("triple", 1, 2, 3);
        assertEquals(Arrays.asList(Arrays.asList(5, true, false, "pair", 1, 2, null), Arrays.asList(5, true, false, "single", 1, null, null),
                Arrays.asList(5, true, false, "plain", null, null, null), Arrays.asList(5, true, false, "triple", 1, 2, 3)), calls);
    }

    /**
     * The first read returns the default 7 and keeps it. A commit of 3 straight to the preferences
     * is then not seen. setValue writes through, so a new LongPref over the same key reads 9
     * despite its default of 0. An empty key is rejected.
     */
    @Test
    public void longPrefLoadsOnceAndWritesThrough() {
        PreferenceStore store = new PreferenceStore(app.context, "prefs");
        LongPref pref = new LongPref(store, "k", 7);
        assertEquals(7, pref.getValue());
        store.getPreferences().edit().putLong("k", 3).commit();
        assertEquals(7, pref.getValue());
        pref.setValue(9);
        assertEquals(9, pref.getValue());
        assertEquals(9, new LongPref(store, "k", 0).getValue());
        assertThrows(IllegalArgumentException.class, () -> new LongPref(store, "", 0));
    }
}
