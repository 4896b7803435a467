/*
 * Calls helper classes bundled with the app directly, checking one behaviour per test against real
 * Android, WorkManager, Play services and library classes under Robolectric. The tests share no
 * state. apiRequestsFlowerStopsAndClearsOnDismiss starts the image server through Host and stops
 * it itself. cloudMessagingExecutorFactoryIsSetAndReplaceable swaps a static factory and puts it
 * back in a finally block, so later tests see the original.
 */
package com.app.design.handgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingRunnable;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.browser.JsonPreferenceStore;
import app.network.ApiRequest;
import app.network.ResponseListener;
import app.util.text.StringHelper;
import app.work.executor.MainThreadTaskExecutor;

import butterknife.internal.ClickEnabler;
import butterknife.internal.DebouncingOnClickListener;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.CloudMessagingReceiver;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads_identifier.zzg;
import com.google.android.gms.internal.cloudmessaging.zza;
import com.google.android.gms.internal.cloudmessaging.zzb;

import example.service.ImageServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/** The first commit's library parts, each called through the real classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Test
    public void jsonListsComeBackInOrderAndStopAtABadEntry() throws Exception {
        JsonPreferenceStore store = new JsonPreferenceStore(ApplicationProvider.getApplicationContext());
        store.saveJsonList("list", new ArrayList<>(Arrays.asList(new JSONObject("{\"a\":1}"), new JSONObject("{\"b\":\"x\"}"))));
        // Loading returns the objects in the order they were saved. A key that was never written
        // yields an empty list rather than null.
        assertEquals("[{\"a\":1}, {\"b\":\"x\"}]", store.loadJsonList("list").toString());
        assertTrue(store.loadJsonList("missing").isEmpty());
        // The raw string holds three entries, and the middle one is not JSON. Loading returns only
        // the first, so parsing stops at the first bad entry instead of skipping it.
        store.saveString("list", "{\"a\":1}‚‗‚not json‚‗‚{\"c\":3}");
        assertEquals("[{\"a\":1}]", store.loadJsonList("list").toString());
    }

    @Test
    public void stringHelperBuildsLogsAndReadsWrappers() {
        assertEquals(11f, StringHelper.lerp(5, 1, 2, 3), 0);
        assertEquals("ab", StringHelper.concat("a", "b"));
        assertEquals("abc", StringHelper.concat3("a", "b", "c"));
        assertEquals("n7 l8 null", StringHelper.concatInt("n", 7) + StringHelper.concatLong(" l", 8) + StringHelper.concatUri(" ", null));
        assertEquals("1:2", StringHelper.buildIntPair(1, "", 1, ":", 2));
        assertEquals("x5 xy xyz", StringHelper.buildInt(0, "x", 5) + StringHelper.buildPair(9, " x", "y") + StringHelper.buildTriple(2, " x", "y", "z"));
        assertEquals(">String-String.", StringHelper.appendSimpleNames(String.class, new StringBuilder(">"), "-", "."));
        assertEquals("abcd!", StringHelper.newBuilder(2, "a", "b", "c", "d").append("!").toString());

        Exception cause = new IllegalStateException("down");
        // remoteError logs the message and the cause under the tag StringHelper and returns a
        // non-null value. The log item is then checked for the same message and the very same
        // throwable.
        assertNotNull(StringHelper.remoteError("call failed", cause));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("StringHelper").get(0);
        assertEquals("call failed", item.msg);
        assertSame(cause, item.throwable);

        IObjectWrapper wrapper = ObjectWrapper.wrap("held");
        Parcel parcel = Parcel.obtain();
        // The wrapper's binder is written and the position rewound so that readWrapper reads it
        // back. The same wrapper object must come back, not a new one.
        parcel.writeStrongBinder(wrapper.asBinder());
        parcel.setDataPosition(0);
        assertSame(wrapper, StringHelper.readWrapper(parcel));
        assertSame(parcel, Parcel.obtain()); // recycled: the pool hands it out again
    }

    @Test
    public void mainExecutorPostsAndSerialExecutorRunsOneAfterAnother() {
        List<Runnable> handed = new ArrayList<>();
        // handed collects whatever the serial executor passes to the backing executor, so the test
        // decides when each task runs.
        MainThreadTaskExecutor executor = new MainThreadTaskExecutor(handed::add);
        List<String> ran = new ArrayList<>();
        executor.mainExecutor.execute(() -> ran.add("main " + (Looper.myLooper() == Looper.getMainLooper())));
        // Tasks for the main executor are posted, not run inline. Nothing runs until the main
        // looper idles, and then it runs on the main thread.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[main true]", ran.toString());

        executor.serialExecutor.execute(() -> ran.add("1"));
        executor.serialExecutor.execute(() -> ran.add("2"));
        // Only one task is handed on at a time. The second waits until the first has run, and the
        // first then hands over the next.
        assertEquals(1, handed.size());
        handed.get(0).run();
        assertEquals(2, handed.size());
        handed.get(1).run();
        assertEquals("[main true, 1, 2]", ran.toString());
    }

    @Test
    public void constraintTrackingRetriesWhenUnmetElseHandsTheFutureOn() throws Exception {
        SettableFuture<Result> inner = SettableFuture.create();
        inner.set(Result.success());
        ConstraintTrackingWorker met = worker(), unmet = worker();
        // Marking constraints unmet before run makes that worker's future end in retry. The met
        // worker passes on the inner future's success.
        unmet.onAllConstraintsNotMet(Collections.singletonList("id"));
        new ConstraintTrackingRunnable(met, inner).run();
        new ConstraintTrackingRunnable(unmet, inner).run();
        assertEquals(Result.success(), met.startWork().get());
        assertEquals(Result.retry(), unmet.startWork().get());
    }

    private static ConstraintTrackingWorker worker() {
        // An executor that drops every task keeps the parameters from running anything, and the
        // null arguments leave the remaining parameters unset.
        Executor none = task -> { };
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                null, 0, none, null, null, null, null);
        return new ConstraintTrackingWorker(ApplicationProvider.getApplicationContext(), parameters);
    }

    @Test
    public void clickEnablerReopensTheDebounceGate() {
        int[] clicks = {0};
        View view = new View(ApplicationProvider.getApplicationContext());
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                clicks[0]++;
            }
        });
        // The first click goes through, and the second, made before the gate reopens, is dropped.
        // ClickEnabler.INSTANCE.run reopens the gate, so the third click counts.
        view.performClick();
        int first = clicks[0];
        view.performClick();
        assertEquals(first, clicks[0]);
        ClickEnabler.INSTANCE.run();
        view.performClick();
        assertEquals(first + 1, clicks[0]);
    }

    @Test
    public void apiRequestsFlowerStopsAndClearsOnDismiss() throws Exception {
        // Page size 4. The request asks for page 1 through GetImageList and records either the
        // body or the failure message in body.
        ImageServer server = Host.startServer(Host.shippedImages(), 4);
        Context activity = Robolectric.setupActivity(Activity.class);
        String[] body = {null};
        ApiRequest request = new ApiRequest(activity, new JSONObject().put("PageNo", 1), "GetImageList", true, false,
                new ResponseListener() {
                    public void onSuccess(String response) { body[0] = response; }
                    public void onFailure(int code, String message) { body[0] = message; }
                });
        request.execute();
        ACProgressFlower flower = request.progress;
        ValueAnimator timer = flower.e;
        // While the request is running, the flower is showing and its animator is running.
        assertTrue(flower.isShowing() && timer.isRunning() && flower.c != null);
        // Polls up to 100 runs of 50 ms each, about five seconds, until either listener callback
        // has stored something.
        for (int i = 0; i < 100 && body[0] == null; i++) Host.runLooper(50);
        server.stop();
        // Once the response is handled, the flower is dismissed and its animator stopped, and the
        // dismissal also clears the fields checked below.
        assertFalse(flower.isShowing() || timer.isRunning());
        assertNull(flower.e);
        assertNull(flower.c);
        assertEquals(0, flower.d);
    }

    @Test
    public void adIdProxySendsTokenedTransactionsAndRethrows() throws Exception {
        String token = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        List<String> seen = new ArrayList<>();
        boolean[] failing = {false};
        // The binder enforces the interface token and records each transaction code, adding the
        // int argument for code 2. It replies without exception: a string for code 1, int 1 for
        // code 2 and int 0 for any other code.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                data.enforceInterface(token);
                if (failing[0]) throw new RemoteException("gone");
                seen.add(code + (code == 2 ? "/" + data.readInt() : ""));
                reply.writeNoException();
                if (code == 1) reply.writeString("ad-id"); else reply.writeInt(code == 2 ? 1 : 0);
                return true;
            }
        };
        zzg proxy = new zzg(service);
        // The three calls arrive as code 1, code 2 with argument 1, and code 6. Their replies come
        // back as "ad-id", true and false.
        assertEquals("ad-id", proxy.w());
        assertTrue(proxy.N0(true));
        assertFalse(proxy.c());
        assertEquals("[1, 2/1, 6]", seen.toString());
        // Once the binder throws RemoteException, the proxy call must pass it on to the caller.
        failing[0] = true;
        try {
            proxy.w();
            fail();
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void cloudMessagingExecutorFactoryIsSetAndReplaceable() throws Exception {
        // The factory in use is kept so it can be put back in the finally block.
        zzb served = zza.zza();
        assertNotNull(served);
        ExecutorService made = Executors.newSingleThreadExecutor();
        // The replacement returns a known executor, so assertSame can show that the receiver's
        // broadcast executor comes from this factory.
        zza.a = new zzb() {
            public ExecutorService zza(ThreadFactory factory, int priority) { return made; }
            public ScheduledExecutorService zza(int threads, ThreadFactory factory, int priority) { return null; }
        };
        try {
            var receiver = new CloudMessagingReceiver() {
                protected int onMessageReceive(Context context, CloudMessage message) { return 0; }
                Executor executor() { return getBroadcastExecutor(); }
            };
            assertSame(made, receiver.executor());
        } finally {
            zza.a = served;
            made.shutdown();
        }
        String[] thread = {null};
        // The saved factory builds executors whose threads come from the given ThreadFactory, as
        // the thread name "named" shows.
        ExecutorService byDefault = served.zza(r -> new Thread(r, "named"), 0);
        byDefault.submit(() -> thread[0] = Thread.currentThread().getName()).get();
        byDefault.shutdown();
        assertEquals("named", thread[0]);
    }
}
