/*
 * Each rent test gets a fresh TestScheduler installed as RxJava's computation scheduler, so the
 * app's timers move only when tick advances it. Every screen built through open is kept, so
 * tearDown can destroy it before the hook is reset.
 */
package com.vallelor.discharge.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The rent tests' host: the backend stand-in, the app's timers on a test clock, and the screens a test opens. */
public abstract class RentTestBase extends ServerTest {

    /** The app's timers (1 s charge tick, 15 s order poll) run on this clock. */
    static TestScheduler clock;
    /**
     * Controllers of the screens built through open, in opening order, all destroyed in tearDown.
     */
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() {
        clock = new TestScheduler();
        // The hook answers every request for the computation scheduler with the test clock and
        // ignores the default it is handed.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Destroying each screen lets it give up its subscriptions before the next test
            // installs a new clock.
            controller.pause().stop().destroy();
        }
        // Resetting removes the hook, so later tests that don't use this base get the real
        // scheduler.
        RxJavaHooks.reset();
    }

    /** Runs the timers second by second, the main thread handling each second's events as on a device. */
    static void tick(long seconds) throws InterruptedException {
        // Runs the actions already due at the current time first, so tick(0) only starts what is
        // scheduled for now.
        clock.triggerActions();
        for (long s = 0; s < seconds; s++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // After each simulated second, the main looper gets 100 ms to handle what that second
            // posted; tick(3) does this three times, then settles 300 ms more.
            TestHost.settle(100);
        }
        TestHost.settle(300);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
