/*
 * Shows a loading screen with a titled toolbar while listening for MessageEvent objects on the
 * shared RxBus. The subscription is created in initData and cancelled in onDestroy. Finishing
 * plays a slide-down exit animation and removes the activity from ActivityStack.
 */
package com.vallelor.discharge.view.activity;

import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanLoadingActivity extends BaseActivity {


    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_loading;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.ready_battery));
    }

    @Override
    protected void initData() {
        subscribeEvent();
    }

    private void subscribeEvent() {
        // Subscribes on the io scheduler but delivers each event on the main thread, so onNext may
        // touch views.
        subscription = RxBus.getInstance()
                .toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onEvent((MessageEvent) o);
                    }

                    public void onEvent(MessageEvent messageEvent) {
                        messageEvent.getCode();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having run. Unsubscribing stops RxBus from delivering to this
        // destroyed activity and from holding a reference to it.
        subscription.unsubscribe();
        subscription = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_down);
        ActivityStack.getInstance().removeActivity(this);
    }
}
