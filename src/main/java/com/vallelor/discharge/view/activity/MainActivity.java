/*
 * Home map screen of a charging rental app: it follows the device location on an AMap map,
 * searches a cloud table within 1000 m of each camera stop and places markers for the results,
 * draws a walking route to a tapped marker, and drives a slide-up panel for an order in use.
 * Location permission leads to setupMap, which makes this activity the map's location source so
 * fixes reach onLocationChanged. A 15-second timer posts event 107 on RxBus, whose main-thread
 * handler polls the unfinished order. onUnfinishOrder then sets useCharge, the panel flags and
 * cached preferences, while a 1-second timer's event 117 advances useTime.
 */
package com.vallelor.discharge.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.dashen.utils.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.DepositTemplateCallback;
import com.vallelor.discharge.api.callback.LoginResultCallback;
import com.vallelor.discharge.api.callback.MaxPayCallback;
import com.vallelor.discharge.api.callback.NoopCallback;
import com.vallelor.discharge.api.callback.UnfinishOrderCallback;
import com.vallelor.discharge.api.callback.UpdateVersionCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.config.AppConfig;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.DepositTemplateBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.MaxPayBean;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.network.model.UpdateVersionBean;
import com.vallelor.discharge.common.network.request.DepositTemplateRequest;
import com.vallelor.discharge.common.network.request.MaxPayRequest;
import com.vallelor.discharge.common.network.request.UnfinishOrderRequest;
import com.vallelor.discharge.common.network.request.UpdateVersionRequest;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.AppUtils;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.common.utils.FormatUtil;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SimpleSubscriber;
import com.vallelor.discharge.presenter.DepositTemplatePresenter;
import com.vallelor.discharge.presenter.MapAnimationPresenter;
import com.vallelor.discharge.presenter.MaxPayPresenter;
import com.vallelor.discharge.presenter.UnfinishOrderPresenter;
import com.vallelor.discharge.presenter.UpdateVersionPresenter;
import com.vallelor.discharge.presenter.UserInfoPresenter;
import com.vallelor.discharge.view.broadcast.DownloadReceiver;
import com.vallelor.discharge.view.ui.LoadTextView;
import com.vallelor.discharge.view.ui.OneButtonDialog;
import com.vallelor.discharge.view.ui.TwoButtonDialog;
import com.vallelor.discharge.view.ui.UpdateDialog;
import com.vallelor.discharge.view.ui.overlay.WalkRouteOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the location, info-window, camera, click, touch and marker callbacks of the map, the
 * cloud and route search listeners and the presenter callbacks, so every asynchronous result of
 * this screen comes back to this one instance and its shared fields.
 */
public class MainActivity extends BaseActivity implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource, CloudSearch.OnCloudSearchListener, RouteSearch.OnRouteSearchListener, UnfinishOrderCallback, UpdateVersionCallback, LoginResultCallback, DepositTemplateCallback, NoopCallback, MaxPayCallback {

    //地图相关
    private AMap aMap;
    /**
     * Assigned only in activate and cleared in deactivate, so a non-null client means location
     * updates were started for the current map activation.
     */
    public AMapLocationClient locationClient;
    /**
     * The map's callback for drawing the location dot; onLocationChanged ignores fixes while it is
     * null, that is before activate or after deactivate.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    public AMapLocationClientOption locationOption;

    /**
     * Target of the last finished camera move.
     */
    private LatLng centerLatLng;
    /**
     * Last successful fix; stays null until a fix with error code 0 arrives, so the locate button
     * only recenters once one exists.
     */
    private LatLng myLocation;
    /**
     * Zoom of the last finished camera move; 0 means none has been recorded, and setupMap then
     * leaves the map's zoom alone.
     */
    private float zoomLevel;

    //请求显示相关
    @BindView(R.id.sdv_map_location)
    ImageView ivMapLocation;
    /**
     * Receives the activity lifecycle calls forwarded in onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy; initMap reads its AMap.
     */
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.rl_scan)
    ImageButton rlScan;
    @BindView(R.id.sdv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.iv_charging_show)
    ImageView ivChargeShow;
    @BindView(R.id.rl_charging)
    RelativeLayout rlCharging;
    @BindView(R.id.tv_spent_money)
    TextView tvSpentMoney;
    @BindView(R.id.tv_charge_time)
    TextView tvChargeTime;
    @BindView(R.id.btn_order)
    LoadTextView btOrder;
    @BindView(R.id.reminder)
    TextView tvReminder;
    /**
     * Account data; the scan button does nothing while it is null, and startCompleteOrder needs it
     * for the balance.
     */
    private LoginResultBean loginInfo;
    /**
     * Last unfinished order received, or null after event 108; feedback and order completion read
     * it.
     */
    private UnfinishOrderBean unfinishOrder;
    /**
     * Held in a field so the dialog's own confirm listener can dismiss it; depositDialog below
     * works the same way.
     */
    private TwoButtonDialog balanceDialog;
    private TwoButtonDialog depositDialog;

    //返回提示
    private long lastBackPressTime = 0;

    private Toast toast;

    //定位相关
    private boolean firstLocation = true;

    //搜索相关
    private CloudSearch cloudSearch;
    /**
     * Rebuilt with a 1000 m radius around the first fix and around every camera stop.
     */
    private CloudSearch.SearchBound searchBound;
    private CloudSearch.Query searchQuery;
    /**
     * Built once in initData: scales from half to full size over 300 ms, and is attached to each
     * new cloud marker.
     */
    private Animation scaleAnimation;
    /**
     * City code from the latest fix, passed to the search screen; null until a fix arrives.
     */
    private String cityCode;
    /**
     * Cloud markers now on the map; each one's object is its cloud item ID, which showCloudItems
     * compares to skip items already shown.
     */
    private ArrayList<Marker> cloudMarkers;

    private UnfinishOrderPresenter unfinishOrderPresenter;
    private UpdateVersionPresenter updateVersionPresenter;
    private DepositTemplatePresenter depositPresenter;
    private MaxPayPresenter maxPayPresenter;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Poll subscription (15 s) and, on the next line, the charge tick (1 s); both are checked for
     * isUnsubscribed before a new one is made.
     */
    private Subscription orderTimer;
    private Subscription chargeTimer;
    /**
     * Gate for the panel toggle icon: a click clears it, and it is set again when a show animation
     * starts or a hide animation ends. It starts false, so the icon ignores taps until some panel
     * animation has run.
     */
    private volatile boolean animationFlag;
    /**
     * Panel state last applied by an animation, true for shown; compared with chargingShown to
     * decide whether updateChargingPanel must run.
     */
    private volatile boolean chargingShowFlag;
    /**
     * Registered when an update is offered and unregistered in onDestroy.
     */
    private DownloadReceiver downloadReceiver;
    private Subscription eventSubscription;
    /**
     * Place chosen through event 109; onResume moves the camera there and clears it.
     */
    private PoiItem pendingPoi;

    //导航相关
    private WalkRouteOverlay walkRouteOverlay;

    // 定位蓝色圆圈样式
    private final static int circleFillColor = Color.argb(50, 3, 145, 255);

    //标注相关
    Marker positionMarker = null;
    /**
     * Map coordinate a walking route starts from, copied from the user marker on each marker tap
     * while no route is drawn; once set it stays non-null, which makes resetUserMarker rebuild the
     * marker.
     */
    private LatLng userMarkerPosition;
    /**
     * Screen pixel of that same point, used by restoreUserMarker to pin the marker back to the
     * screen.
     */
    private Point userMarkerPoint;
    private MapAnimationPresenter markerHelper;
    /**
     * Last tapped marker, so a map tap can hide its info window.
     */
    private Marker clickedMarker;
    private RouteSearch routeSearch;
    /**
     * True while the user marker is fixed to a map coordinate for a drawn route, false while it is
     * pinned to the screen.
     */
    private boolean routeDrawn;
    /**
     * The 3-second version check, cancelled in onDestroy.
     */
    private Subscription updateSubscription;

    private boolean isStarted = true;
    /**
     * Full display height in pixels, used as the panel's translationY when hidden.
     */
    private int screenHeight;

    /**
     * 0 until the deposit template is requested after a fix while logged in, then 1; nothing
     * resets it, so the request goes out once per activity instance.
     */
    private int depositRequestState = 0;

    /**
     * Status of the last order seen with a status, 0 in use or 1 unpaid; when a later poll returns
     * no status it picks between opening completion and posting event 108.
     */
    private int orderStatus;
    /**
     * Amounts from the last poll as strings; both become "0" when there is no order, and realPay
     * is saved for the user center.
     */
    private String needPay;
    private String realPay;
    /**
     * Seconds of charging, incremented by event 117, saved in onPause, restored in onStart and
     * replaced from the server ride time once per start.
     */
    private long useTime;
    /**
     * Amount shown on the panel; the value "0.00" shows the lease reminder text instead.
     */
    private String orderMoney;

    /**
     * Inflated once and refilled for each marker's info window.
     */
    private View infoWindowView = null;
    /**
     * Panel state wanted; updateChargingPanel shows the panel only when this and useCharge are
     * both true.
     */
    private volatile boolean chargingShown = false;

    /**
     * True while an order is in use: cloud searches are skipped and the panel may show. Set from
     * the launch extra, events 106 and 108 and each poll.
     */
    private boolean useCharge;

    /**
     * When true, the next poll with status "0" or "1" overwrites useTime from the server; onStart
     * sets it, so each return to this screen resyncs once and local ticks take over after that.
     */
    private boolean needSyncUseTime = true;

    private int animationState = 0; // 0未初始化，1显示，2隐藏
    /**
     * Seconds subtracted from the server ride time on resync; a rideTime of "125000" ms gives 125
     * - 2 = 123.
     */
    private long timeOffset = 2;

    /**
     * The MapView gets the saved state before initMap reads its AMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_main_activity;
    }

    @Override
    protected void initViews() {
        initToolbar(getResources().getString(R.string.app_name));

        backButton.setImageResource(R.drawable.main_usercenter_button_select);
        rightImage.setImageResource(R.drawable.main_information_button_select);
        rightImage2.setImageResource(R.drawable.main_search_button);
        rightImage.setVisibility(View.VISIBLE);
        rightImage2.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the presenters, each given this activity as context and callback, subscribes to the
     * event bus, hides the charging panel off-screen, schedules the version check and asks for
     * storage and phone-state permissions.
     */
    @Override
    protected void initData() {
        LogUtils.d("checkCameraPermission", "------" + Build.VERSION.SDK_INT);
        //动效
        scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1);

        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(300);

        markerHelper = new MapAnimationPresenter(this, this);
        unfinishOrderPresenter = new UnfinishOrderPresenter(this, this);
        updateVersionPresenter = new UpdateVersionPresenter(this, this);
        depositPresenter = new DepositTemplatePresenter(this, this);
        maxPayPresenter = new MaxPayPresenter(this, this);
        userInfoPresenter = new UserInfoPresenter(this, this);
        cloudMarkers = new ArrayList<>();

        subscribeEvents();

        initScreenHeight();
        scheduleVersionCheck();
        requestStoragePermissions();
    }

    /**
     * Checks for an update 3 seconds later, only when logged in; login is tested again when the
     * timer fires, as it may have changed during the delay.
     */
    private void scheduleVersionCheck() {
        if (app.isLoggedIn()) {
            updateSubscription = Observable.timer(3L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (app.isLoggedIn()) {
                        updateVersionPresenter.checkUpdateVersion(new UpdateVersionRequest(ApiConfig.userId, ApiConfig.token, AppUtils.getVersionName()));
                    }
                }
            });
        }
    }

    /**
     * Reuses an AMap already obtained, then wires the listeners.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        initListeners();
    }

    /**
     * Wires the route and cloud search clients, the click handlers and the map-loaded and camera
     * listeners; the marker, touch, click and location-source listeners are only added by setupMap
     * once location permission is held.
     */
    private void initListeners() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Camera stops search from here on, whether or not location is allowed yet.
        initCloudSearch();

        ivMapLocation.setOnClickListener(this);
        rlScan.setOnClickListener(this);
        ivFeedback.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightImage2.setOnClickListener(this);
        ivChargeShow.setOnClickListener(this);

        btOrder.setOnClickListener(this);
        tvReminder.setOnClickListener(this);

        if (aMap != null) {
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Once the map has loaded, the user marker is placed at the screen center.
                    addUserMarker();
                }
            });
            aMap.setOnCameraChangeListener(this);
            aMap.setInfoWindowAdapter(this);
        }
    }

    /**
     * Dispatches by view id; most entries send a logged-out user to LoginActivity instead, while
     * the search entry needs no login.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.reminder:
                if (app.isLoggedIn()) {
                    startActivityWithAnim(MyOrderActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                } else {
                    startActivityWithAnim(LoginActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                }
                break;
            // Locate button: with permission it only checks that a location provider is on,
            // without it asks for permission. Either way any route is dropped and, when a fix
            // exists, the camera returns to it at zoom 15.
            case R.id.sdv_map_location:
                if (this.hasPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                    checkLocationService();
                } else {
                    requestLocationPermission();
                }
                resetUserMarker();
                if (myLocation != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.latitude, myLocation.longitude), 15));
                }
                break;
            case R.id.sdv_feedback:
                if (app.isLoggedIn()) {
                    bundle = new Bundle();
                    // Feedback receives the cached order's power bank number, or an empty string
                    // when no order is cached.
                    if (unfinishOrder != null) {
                        bundle.putString("chargingNo", unfinishOrder.getPowerBankNo());
                    } else {
                        bundle.putString("chargingNo", "");
                    }
                    startActivityWithBundleAndAnim(FeedbackActivity.class, bundle, R.anim.translate_up,
                            R.anim.translate_none);
                } else {
                    startActivityWithAnim(LoginActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                }
                break;
            // Scanning needs, in order, login, loaded account data, deposit status 1 and a balance
            // above 0; a failed deposit or balance check shows its prompt, and while loginInfo is
            // null the tap does nothing.
            case R.id.rl_scan:
                if (app.isLoggedIn()) {
                    if (loginInfo != null) {
                        if (loginInfo.getDepositStatus() == 1) {
                            if (loginInfo.getTotalBalance() > 0) {
                                requestCameraPermission();
                            } else {
                                showFirstBalanceDialog();
                            }
                        } else {
                            showFirstDepositDialog();
                        }
                    }
                } else {
                    startActivityWithAnim(LoginActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                }
                break;
            case R.id.btn_order:
                // While "is_60s_dialog" is true (its default) a tap only shows a one-time notice
                // and clears the flag; later taps open order completion. onUnfinishOrder sets the
                // flag back to true for unpaid or finished orders.
                if ((boolean) SharedPrefs.get(MainActivity.this, "is_60s_dialog", true)) {
                    SharedPrefs.put(MainActivity.this, "is_60s_dialog", false);
                    new OneButtonDialog.Builder(MainActivity.this)
                            .setContent(getString(R.string.reminder_context))
                            .setConfirm(getString(R.string.text_confirm), null)
                            .build().show();
                } else {
                    startCompleteOrder(false);
                }
                break;
            case R.id.iv_charging_show: //图标按钮触发动画
                // Ignored while a panel animation is pending; otherwise flips the wanted state and
                // animates toward it.
                if (animationFlag) {
                    animationFlag = false;
                    LogUtils.d(getClass().getSimpleName(), "-------------------ls执行--------Click_btn---------" + animationFlag + "-------");
                    chargingShown = !chargingShown;
                    updateChargingPanel();
                }
                break;
            case R.id.iv_back:
                if (app.isLoggedIn()) {
                    // The unpaid amount from the last poll is stored for the user center before it
                    // opens.
                    SharedPrefs.put(MainActivity.this, "not_finish_order_money", realPay);
                    startActivityWithAnim(UserCenterActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                } else {
                    startActivityWithAnim(LoginActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                }
                break;
            case R.id.iv_right2:
                bundle = new Bundle();
                // The search screen gets the current city code, which is null before any fix.
                bundle.putString("cityCode", cityCode);
                startActivityWithBundleAndAnim(SearchActivity.class, bundle, R.anim.translate_up,
                        R.anim.translate_none);
                break;
            case R.id.iv_right:
                if (app.isLoggedIn()) {
                    startActivityWithAnim(MyMessageActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                } else {
                    startActivityWithAnim(LoginActivity.class, R.anim.translate_up,
                            R.anim.translate_none);
                }
                break;
        }
    }

    /**
     * Only when both the GPS and the network providers are off does it show a hint and open the
     * system location settings.
     */
    private void checkLocationService() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if ((!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            ToastUtils.show(MainActivity.this, getString(R.string.open_location_service));
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
        }
    }

    /**
     * Places the user marker by screen pixels at the camera target, pinning it to the screen
     * center instead of a map coordinate; anchor (0.5, 1) puts the icon's bottom center on that
     * point. No route counts as drawn afterwards.
     */
    private void addUserMarker() {
        LatLng cameraLatLng = aMap.getCameraPosition().target;
        Point point = aMap.getProjection().toScreenLocation(cameraLatLng);

        positionMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromResource(R.drawable.main_personal_position_icon)));
        positionMarker.setPositionByPixels(point.x, point.y);

        routeDrawn = false;
    }

    /**
     * Called after each camera stop: converts the marker's position to a screen point, moves it up
     * by 125 dp as pixels, converts back to a coordinate and runs the translate animation
     * markerHelper builds toward it. Without a marker it only logs.
     */
    public void animateUserMarker() {
        if (positionMarker != null) {
            LatLng markerPosition = positionMarker.getPosition();
            Point startPoint = aMap.getProjection().toScreenLocation(markerPosition);
            startPoint.y -= DensityUtils.dip2px(this, 125);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(startPoint);
            Animation animation = markerHelper.createTranslateAnimation(endLatLng);

            positionMarker.setAnimation(animation);
            positionMarker.startAnimation();
        } else {
            LogUtils.d(getClass().getSimpleName(), "ama   screenMarker is null");
        }
    }

    /**
     * Runs on grant and on each onStart while permission is held; makes this activity the location
     * source, adds the remaining listeners, hides the built-in zoom, locate and scale controls and
     * tilt gestures. Enabling the location layer in setupLocationStyle is what makes the map call
     * activate.
     */
    private void setupMap() {
        aMap.setLocationSource(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationType(5);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapClickListener(this);

        UiSettings settings = aMap.getUiSettings();
        settings.setLogoPosition(0);
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(false);
        settings.setTiltGesturesEnabled(false);
        setupLocationStyle();
        // zoomLevel is 0 until the first camera stop, so a fresh start keeps the map's own zoom;
        // later starts restore the last one.
        if (zoomLevel != 0) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }

        LogUtils.d(getClass().getSimpleName(), aMap.getCameraPosition().zoom + "--------------------");
    }

    private void initCloudSearch() {
        cloudSearch = new CloudSearch(MainActivity.this);
        cloudSearch.setOnCloudSearchListener(this);
    }

    /**
     * Location dot with a custom icon, no ring border and an accuracy fill of alpha 50 out of 255.
     */
    private void setupLocationStyle() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        style.strokeWidth(0);
        style.radiusFillColor(circleFillColor);
        style.myLocationType(5);
        aMap.setMyLocationStyle(style);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Called by the map once the location layer is enabled; keeps the listener and starts a
     * high-accuracy client with 5000 ms updates only if none exists, so a repeated activation
     * reuses the running client.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;

        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(5000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and drops both references so the next activate builds a fresh
     * one; fixes arriving in between are ignored because the listener is null.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Adds only cloud items not yet on the map: the filter passes the items whose ID matches a
     * shown marker's object, toList gathers them, and on the main thread they are removed from
     * cloudItems before the rest become markers. Results a, b and c with a marker already for b
     * add a and c. cloudItems itself is changed.
     */
    private void showCloudItems(final ArrayList<CloudItem> cloudItems) {
        // The filter runs on an io thread, so it reads a copy of the markers taken here on the
        // main thread, which alone adds and clears them.
        final List<Marker> shownMarkers = new ArrayList<>(cloudMarkers);

        // 过滤掉已在地图上显示的数据，剩余的添加为标注
        Observable.from(cloudItems).filter(new Func1<CloudItem, Boolean>() {
            @Override
            public Boolean call(CloudItem cloudItem) {
                LogUtils.d("比较数据", "---------------------" + cloudItem.getID());
                boolean exists = false;
                for (Marker marker : shownMarkers) {
                    if (TextUtils.equals((String) marker.getObject(), cloudItem.getID())) {
                        exists = true;
                        break;
                    }
                }
                // True marks an item as already shown; the items kept here are the ones removed
                // below, not the ones added.
                return exists;
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                List<CloudItem> duplicates = (List<CloudItem>) o;
                LogUtils.d("删除重复的数据", duplicates.size() + "---------------------");
                // removeAll matches the same CloudItem objects the filter passed through.
                cloudItems.removeAll(duplicates);
                addCloudMarkers(cloudItems);
            }
        });
    }

    /**
     * 添加cloud标注
     */
    private void addCloudMarkers(ArrayList<CloudItem> cloudItems) {
        // Only items with damageStatus "0" and status "1" get a marker: isRedPackets "0" gives a
        // bottom-anchored pin whose snippet carries the two counts after '&', "1" a
        // center-anchored icon with the plain snippet, and any other value or a missing field
        // gives none.
        for (CloudItem cloudItem : cloudItems) {
            Marker marker = null;

            if (TextUtils.equals("0", cloudItem.getCustomfield().get("damageStatus"))
                    && TextUtils.equals("1", cloudItem.getCustomfield().get("status"))) {
                if (TextUtils.equals("0", cloudItem.getCustomfield().get("isRedPackets"))) {
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
                            .draggable(false)
                            .visible(true)
                            .title(cloudItem.getTitle())
                            .snippet(cloudItem.getSnippet()+"&"+ cloudItem.getCustomfield().get("isUsedNum")+"&"+ cloudItem.getCustomfield().get("notUsedNum"))
                            .position(new LatLng(cloudItem.getLatLonPoint().getLatitude(), cloudItem.getLatLonPoint().getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_vehicle_localization_icon)));
                } else if (TextUtils.equals("1", cloudItem.getCustomfield().get("isRedPackets"))) {
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .draggable(false)
                            .visible(true)
                            .title(cloudItem.getTitle())
                            .snippet(cloudItem.getSnippet())
                            .position(new LatLng(cloudItem.getLatLonPoint().getLatitude(), cloudItem.getLatLonPoint().getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_redpacket_icon)));
                }
            }

            // Each marker keeps its cloud item ID so later searches skip it, and joins
            // cloudMarkers so clearCloudMarkers can remove it.
            if (marker != null) {
                marker.setAnimation(scaleAnimation);
                marker.setObject(cloudItem.getID());

                cloudMarkers.add(marker);
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 count while the map listener is set; each updates
        // myLocation, the location dot and cityCode.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationListener.onLocationChanged(aMapLocation);
                cityCode = aMapLocation.getCityCode();
                // First fix, or first after restartLocation: recenters at zoom 15, searches 1000 m
                // around the fix unless an order is in use, and stores the coordinates as strings
                // in AppConfig, which the deposit request below reads.
                if (firstLocation) { // 首次定位， 发起云搜索
                    firstLocation = false;
                    // 移动view至定位点
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));

                    // 发起云搜索
                    searchBound = new CloudSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1000);
                    //云图数据表标识
                    try {
                        searchQuery = new CloudSearch.Query("YOUR_CLOUD_TABLE_ID", "", searchBound);
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                    if (!useCharge) {
                        cloudSearch.searchCloudAsyn(searchQuery);
                    }

                    // 记录定位坐标
                    AppConfig.latitude = String.valueOf(aMapLocation.getLatitude());
                    AppConfig.longitude = String.valueOf(aMapLocation.getLongitude());
                }

                //第一次定位成功后，如果已经登录，进行押金请求
                if (depositRequestState == 0) {
                    if (app.isLoggedIn()){
                        if (positionMarker != null) {
                            positionMarker.remove();
                            addUserMarker();
                        }

                        depositRequestState = 1;
                        depositPresenter.getDepositTemplate(new DepositTemplateRequest(ApiConfig.userId, ApiConfig.token, AppConfig.latitude, AppConfig.longitude));
                    }

                }

            } else {
                LogUtils.d(getClass().getSimpleName(), "Map location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Each finished camera move, animated ones included, records zoom and center, searches 1000 m
     * around the new center unless an order is in use, and animates the user marker.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        zoomLevel = cameraPosition.zoom;

        centerLatLng = cameraPosition.target;
        LogUtils.d(getClass().getSimpleName(), "屏幕中心点：纬度：" + centerLatLng.latitude + "精度------" + centerLatLng.longitude);

        // 发起云搜索
        searchBound = new CloudSearch.SearchBound(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 1000);

        try {
            searchQuery = new CloudSearch.Query("YOUR_CLOUD_TABLE_ID", "", searchBound);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (!useCharge) {
            cloudSearch.searchCloudAsyn(searchQuery);
        }
        animateUserMarker();

    }

    @Override
    public void onCloudSearched(CloudResult result, int rCode) {
        // 1000 is the AMap services success code; any other code is only logged.
        if (rCode == 1000) {
            showCloudItems(result.getClouds());
        } else {
            LogUtils.d(getClass().getSimpleName(), "onCloudSearched error:" + rCode);
        }
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // On success with at least one path, the old route is removed and the screen-pinned user
        // marker is replaced by one fixed at userMarkerPosition, so it stays at the route start
        // while the overlay zooms to fit. Only the first path is drawn, without node icons.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                clearWalkRoute();
                positionMarker.remove();
                positionMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).draggable(false).visible(true).position(userMarkerPosition).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_personal_position_icon))));
                routeDrawn = true;
                WalkPath walkPath = result.getPaths().get(0);
                walkRouteOverlay = new WalkRouteOverlay(
                        this, aMap, walkPath,
                        result.getStartPos(),
                        result.getTargetPos());
                walkRouteOverlay.setNodeIconVisibility(false);
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Only markers carrying an object, the cloud markers, start a route search, and only once the
     * user marker exists. While a route is drawn the saved origin is reused, so tapping another
     * marker routes from the same start and userMarkerPoint keeps the original screen point.
     * Returning false leaves the map's default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        clickedMarker = marker;
        if (marker.getObject() != null && positionMarker != null) {
            if (!routeDrawn) {
                userMarkerPosition = positionMarker.getPosition();
                userMarkerPoint = aMap.getProjection().toScreenLocation(userMarkerPosition);
            }

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(userMarkerPosition.latitude, userMarkerPosition.longitude), new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);

            routeSearch.calculateWalkRouteAsyn(query);
        }

        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    /**
     * A map tap only acts while a route is drawn: it brings back the screen-pinned user marker and
     * hides the open info window.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (walkRouteOverlay != null) {
            resetUserMarker();

            if (clickedMarker != null && clickedMarker.isInfoWindowShown()) {
                clickedMarker.hideInfoWindow();
            }
        }
    }

    /**
     * Drops the route; once a route origin has been saved, the marker is rebuilt pinned at its
     * saved screen point and the camera returns to it. With userMarkerPosition still null only the
     * route is cleared.
     */
    private void resetUserMarker() {
        clearWalkRoute();
        if (userMarkerPosition != null) {
            positionMarker.remove();

            restoreUserMarker();
        }
    }

    /**
     * Rebuilds the marker at userMarkerPoint in pixels and animates the camera to
     * userMarkerPosition at the current zoom, so the pinned marker and that coordinate line up
     * again.
     */
    private void restoreUserMarker() {
        positionMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromResource(R.drawable.main_personal_position_icon)));
        positionMarker.setPositionByPixels(userMarkerPoint.x, userMarkerPoint.y);
        CameraPosition cameraPosition = aMap.getCameraPosition();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userMarkerPosition, cameraPosition.zoom));
        routeDrawn = false;
    }

    /**
     * Marks the next fix as the first, so it recenters and searches again, restarts updates when a
     * client exists, and drops any route; the end-of-order event uses it.
     */
    private void restartLocation() {
        firstLocation = true;
        if (locationClient != null) {
            locationClient.startLocation();
        }

        resetUserMarker();
    }

    /**
     * Slides the panel to translationY 0 when an order is in use and it is wanted, otherwise down
     * by screenHeight, over 300 ms. A show records its state when it starts and a hide when it
     * ends, setting chargingShowFlag and animationState and reopening the toggle gate.
     */
    private void updateChargingPanel() {
        LogUtils.d(getClass().getSimpleName(), "-------------------ls执行if (isShow == isShowFlag)---------isShow==" + chargingShown + "-----------isShowFlag==" + chargingShowFlag + "--");
        if (useCharge && chargingShown) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rlCharging, "translationY", new float[]{0.0f});
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    LogUtils.d(getClass().getSimpleName(), "-------------------ls执行显示动画------------animationFlag-----" + animationFlag + "-------");
                    animationFlag = true;
                    chargingShowFlag = true;
                    animationState = 1;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rlCharging, "translationY", new float[]{screenHeight});
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LogUtils.d(getClass().getSimpleName(), "-------------------ls执行隐藏动画------------animationFlag-----" + animationFlag + "-------");
                    animationFlag = true;
                    chargingShowFlag = false;
                    animationState = 2;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    /**
     * Removes and destroys each cloud marker and empties the list, so the next search results are
     * no longer treated as already shown.
     */
    private void clearCloudMarkers() {
        for (Marker marker : cloudMarkers) {
            marker.remove();
            marker.destroy();
        }

        cloudMarkers.clear();
    }

    private void clearWalkRoute() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
        }
    }

    /**
     * Returning null lets the map use its default frame around the view from getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // One inflated view serves every marker and is refilled on each call.
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(this).inflate(R.layout.custom_info_window, null);
        }
        fillInfoWindow(marker, infoWindowView);

        return infoWindowView;
    }

    /**
     * Fills the title, the straight-line distance in meters from the route origin, the walking
     * minutes and, when present, the two counts from the snippet.
     */
    private void fillInfoWindow(Marker marker, View view) {
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        TextView tvBorrowCount = (TextView) view.findViewById(R.id.tv_borrow_count);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvReturnCount = (TextView) view.findViewById(R.id.tv_return_count);

        int distance = (int) AMapUtils.calculateLineDistance(marker.getPosition(), userMarkerPosition);

        //基于distance计算运动时间 - 分

        tvLocation.setText(marker.getTitle());
        // Charging-point snippets are built as "snippet&isUsedNum&notUsedNum" in addCloudMarkers.
        // Red-packet snippets carry no '&' part, so they split into a single item.
        String[] items = marker.getSnippet().split("\\&");
        tvDistance.setText(String.valueOf(distance));
        // Minutes at 1.5 m/s rounded up: 200 m gives 200 / 1.5 / 60 = 2.22, shown as 3; 0 m shows
        // 0.
        tvTime.setText(String.valueOf((int) Math.ceil(distance / 1.5 / 60)));
        // 红包标注的snippet不含借还数量
        if (items.length > 2) {
            tvBorrowCount.setText(items[1]);
            tvReturnCount.setText(items[2]);
        } else {
            tvBorrowCount.setText("");
            tvReturnCount.setText("");
        }
    }

    /**
     * Request code 0: with permission already held setupMap runs at once, otherwise
     * onPermissionsGranted runs it after the grant.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (this.hasPermissions(perms)) {
            setupMap();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request_location), 0, perms);
        }
    }

    private boolean hasPermissions(String[] permissions){
        return EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * Request code 2 for storage and phone state; a grant triggers nothing more, a denial shows
     * the settings dialog.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (!this.hasPermissions(perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request_sd), 2, perms);
        }
    }

    /**
     * Request code 1: the QR scanner opens at once with the camera permission, or after it is
     * granted.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (this.hasPermissions(perms)) {
            startActivityTo(ScanQRCodeActivity.class);
            overridePendingTransition(R.anim.translate_up,
                    R.anim.translate_none);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request_camera), 1, perms);
        }
    }

    /**
     * Codes follow the request methods: 0 location, 1 camera; code 2 has no follow-up here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 0:
                setupMap();
                break;
            case 1:
                startActivityTo(ScanQRCodeActivity.class);
                overridePendingTransition(R.anim.translate_up,
                        R.anim.translate_none);
                break;
        }
    }

    /**
     * A denial for any of the three codes shows the app-settings dialog with the matching reason.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 0:
                showAppSettingsDialog(perms, getString(R.string.need_request_location));
                break;
            case 1:
                showAppSettingsDialog(perms, getString(R.string.need_request_camera));
                break;
            case 2:
                showAppSettingsDialog(perms, getString(R.string.need_request_sd));
                break;
        }
    }

    /**
     * Each start re-reads the in-use extra, reruns the location setup and, when logged in,
     * restores the saved useTime, refreshes account data, starts polling and asks for one useTime
     * resync from the server.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getIntent().getExtras() != null) {
            useCharge = getIntent().getExtras().getBoolean("isUseCharge");
        }
        requestLocationPermission();
        if (app.isLoggedIn()) {
            // The current useTime is the fallback when nothing is stored.
            useTime = (long) SharedPrefs.get(MainActivity.this, "use_time", useTime);
            userInfoPresenter.requestUserInfo(new UserInfoRequest(ApiConfig.userId,ApiConfig.token));

            startOrderTimer();
            needSyncUseTime = true;
        }
        isStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // A place picked in the search screen arrives as event 109 while this screen is hidden; on
        // return the camera moves there at zoom 20 and the place is cleared so it applies once.
        if (pendingPoi != null) {
            LatLonPoint poiPoint = pendingPoi.getLatLonPoint();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiPoint.getLatitude(), poiPoint.getLongitude()), 20));

            pendingPoi = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Saved so onStart can carry the count on after the screen returns.
        SharedPrefs.put(MainActivity.this, "use_time", useTime);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Cancels the bus subscription, the update receiver, the version check and both order timers
     * so no callbacks reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        eventSubscription.unsubscribe();

        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }

        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
            updateSubscription = null;
        }

        stopOrderTimer();
        stopChargeTimer();
    }

    /**
     * Two back presses within 2000 ms exit: presses at 10000 ms and 11500 ms exit, while a second
     * press at 12500 ms only shows the hint again and restarts the window. Exiting tells the
     * analytics agent, finishes and ends the process; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(getApplicationContext(), R.string.main_text_twice);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 退出前通知sdk
                com.umeng.analytics.MobclickAgent.onKillProcess(getApplicationContext());
                finish();
                // 系统完全退出应用程序
                System.exit(0);
            }
            isOnKeyDown = true;
        } else {
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnKeyDown;
    }

    /**
     * Every bus event is handled on the main thread through observeOn, so the ticks posted by the
     * interval timers can update views here.
     */
    private void subscribeEvents() {
        eventSubscription = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        MessageEvent event = (MessageEvent) o;
                        switch (event.getCode()) {
                            // Order ended: clears the order preferences, stops both timers, hides
                            // the toggle icon and the panel, and restarts location so the map
                            // recenters and cloud searches resume now that useCharge is false.
                            case 108: // 订单结束
                                useCharge = false;
                                chargingShown = false;
                                SharedPrefs.put(MainActivity.this, "is_auto_pay", "");
                                SharedPrefs.put(MainActivity.this, "is_use_charge", false);
                                stopOrderTimer();
                                stopChargeTimer();
                                ivChargeShow.setVisibility(View.GONE);
                                unfinishOrder = null;

                                LogUtils.d(getClass().getSimpleName(), "-------------------ls执行subscribexBus-------USE_BIKE_SUCCESS-----------------");
                                updateChargingPanel();
                                restartLocation();
                                break;
                            // Order started: resets the counter and amount, starts the tick and
                            // the poll, shows the panel and removes the cloud markers and any
                            // route.
                            case 106: // 解锁成功
                                useCharge = true;
                                useTime = 0l;
                                orderMoney = "0.00";
                                startChargeTimer();
                                chargingShown = true;
                                LogUtils.d(getClass().getSimpleName(), "-------------------ls执行subscribexBus-------UNLOCK_SUCCESS-----------------");
                                updateChargingPanel();
                                clearCloudMarkers();
                                clearWalkRoute();
                                startOrderTimer();
                                break;
                            // Poll tick; the answer arrives in onUnfinishOrder.
                            case 107: // 查询未完成订单
                                unfinishOrderPresenter.requestUnfinishOrderDetails(new UnfinishOrderRequest(ApiConfig.userId, ApiConfig.token));
                              break;
                            // Each tick adds one second and redraws the elapsed time and the
                            // amount.
                            case 117: // 计时
                                useTime++;
                                tvChargeTime.setText(FormatUtil.formatDuration(useTime));
                                if (TextUtils.equals(orderMoney, "0.00")) {
                                    tvSpentMoney.setText(MainActivity.this.getString(R.string.lease_reminder));
                                } else {
                                    tvSpentMoney.setText(String.format(MainActivity.this.getString(R.string.amount_money), orderMoney));
                                }
                                break;
                            case 109: // 选中搜索地点
                                pendingPoi = (PoiItem) event.getData();
                                break;
                            // Stops both timers, hides the reminder and icon and slides the panel
                            // down; animationState 0 makes the next poll choose the default
                            // visibility again, and animationFlag is left untouched.
                            case 113: // 重置充电面板
                                stopOrderTimer();
                                stopChargeTimer();

                                tvReminder.setVisibility(View.GONE);
                                ivChargeShow.setVisibility(View.GONE);
                                animationState = 0;
                                chargingShowFlag = false;
                                ObjectAnimator animator = ObjectAnimator.ofFloat(rlCharging, "translationY", new float[]{screenHeight});
                                animator.setDuration(300);
                                animator.start();
                                break;
                        }
                    }
                });
    }

    /**
     * Stores the account data the scan button and order completion read, caches it as JSON and
     * asks for the unfinished order.
     */
    @Override
    public void onLoginResult(LoginResultBean result) {
        unfinishOrderPresenter.requestUnfinishOrderDetails(new UnfinishOrderRequest(ApiConfig.userId, ApiConfig.token));
        loginInfo = result;
        SharedPrefs.putJson(this, "user_info", result);


    }

    @Override
    public void onUserInfoNetworkError(Throwable e, String error) {
        //如果请求过程发生异常，会执行该回调。
    }

    @Override
    public void onUserInfoServerError(int errCode, String msg) {
        LogUtils.d(getClass().getSimpleName(), "getUserInfo---errorCode：" + errCode + "-----msg:"+msg);
    }

    /**
     * Three cases by order status: "0" in use, "1" unpaid, null none. Once the panel has animated
     * its applied state is kept; before that, in use defaults to shown and the rest to hidden, and
     * updateChargingPanel runs only when wanted and applied differ. A first in-use poll with the
     * flag false slides the panel up, later polls leave it.
     */
    @Override
    public void onUnfinishOrder(UnfinishOrderBean data) {
        unfinishOrder = data;
        needPay = data.getNeedPay();
        // Amounts of 100 or more request the max pay: "120.50" parses to 120.5 and triggers it,
        // "99.99" does not.
        if (needPay != null && Float.parseFloat(needPay) >= 100.0f) {
            maxPayPresenter.getMaxPay(new MaxPayRequest(data.getRideorderId(), ApiConfig.userId));
        }

        LogUtils.d(getClass().getSimpleName(), "------------OrderStatus-----------------" + data.getOrderStatus());
        //使用中
        if (data.getOrderStatus() != null && data.getOrderStatus().equals("0")) {
            useCharge = true;

            if (animationState > 0) { // 面板已初始化时保持当前显示状态
                chargingShown = chargingShowFlag;
            } else {
                chargingShown = true;
            }

            if (needSyncUseTime) {
                // rideTime "60000" sets useTime to 60 - 2 = 58 seconds.
                useTime = Long.parseLong(data.getRideTime()) / 1000 - timeOffset;
                needSyncUseTime = false;
            }

            orderStatus = 0;
            orderMoney = data.getNeedPay();

            clearCloudMarkers();
            clearWalkRoute();

            btOrder.setText(R.string.end_of_pay);
            // An already running tick is kept, so repeated polls leave a single tick.
            startChargeTimer();

            if (chargingShown != chargingShowFlag) {
                updateChargingPanel();
            }
            tvReminder.setVisibility(View.GONE);
            ivChargeShow.setVisibility(View.VISIBLE);
            //登录状态 存储是否有订单
            SharedPrefs.put(MainActivity.this, "is_auto_pay", data.getOrderNo());
            SharedPrefs.putJson(MainActivity.this, "unfinish_order", data);
            SharedPrefs.put(MainActivity.this, "is_use_charge", true);
        } else if (data.getOrderStatus() != null && data.getOrderStatus().equals("1")) {//未支付
            if (needSyncUseTime) {
                useTime = Long.parseLong(data.getRideTime()) / 1000 - timeOffset;
                needSyncUseTime = false;
            }

            orderStatus = 1;
            realPay = data.getRealPay();
            if (animationState > 0) { // 面板已初始化时保持当前显示状态
                chargingShown = chargingShowFlag;
            } else {
                chargingShown = false;
            }

            if (chargingShown != chargingShowFlag) {
                updateChargingPanel();
            }
            tvReminder.setVisibility(View.VISIBLE);
            ivChargeShow.setVisibility(View.GONE);
            // Unpaid orders re-arm the one-time notice on the order button.
            SharedPrefs.put(MainActivity.this, "is_60s_dialog", true);
            SharedPrefs.put(MainActivity.this, "non_payment", true);
        }
        // No order: clears the cached order values and restarts location updates when a client
        // exists.
        if (data.getOrderStatus() == null) {
            // 面板已初始化时保持当前显示状态
            if (animationState > 0) {
                chargingShown = chargingShowFlag;
            } else {
                chargingShown = false;
            }
            useCharge = false;

            if (chargingShown != chargingShowFlag) {
                updateChargingPanel();
            }
            needPay = "0";
            realPay = "0";
            tvReminder.setVisibility(View.GONE);
            SharedPrefs.put(MainActivity.this, "use_time", 0L);
            SharedPrefs.put(MainActivity.this, "non_payment", false);
            SharedPrefs.put(MainActivity.this, "not_finish_order_money", "0");
            SharedPrefs.put(MainActivity.this, "is_60s_dialog", true);
            SharedPrefs.put(MainActivity.this, "is_use_charge", false);
            if (locationClient != null) {
                locationClient.startLocation();
            }
            // The order ended since a poll saw it in use: a toast appears if another screen is on
            // top, then orderStatus from that earlier poll picks the follow-up run by the success
            // dialog, 0 opening completion in auto mode and 1 posting event 108. Each follow-up
            // clears "is_auto_pay" so it runs once.
            if (((String) SharedPrefs.get(MainActivity.this, "is_auto_pay", "")).length() > 0) {
                if (!ActivityStack.getInstance().currentActivity().getLocalClassName().contains("MainActivity")) {
                    showToastCustom();
                }
                if (orderStatus == 0) {
                    btOrder.setText(getString(R.string.load_text_view));
                    btOrder.startAnimation();
                    showSuccessDialog(ResourcesCompat.getDrawable(getResources(), R.drawable.charge_yet_icon, null), 2000, new Runnable() {
                        @Override
                        public void run() {
                            // unfinishOrder now holds this status-less response, so the order
                            // cached while it was in use is read back before completion opens.
                            unfinishOrder = SharedPrefs.getObject(MainActivity.this, "unfinish_order", UnfinishOrderBean.class);
                            SharedPrefs.put(MainActivity.this, "is_auto_pay", "");
                            btOrder.stopAnimation();
                            startCompleteOrder(true);
                        }
                    });
                }
                if (orderStatus == 1) {
                    showSuccessDialog(ResourcesCompat.getDrawable(getResources(), R.drawable.charge_yet_icon, null), 2000, new Runnable() {
                        @Override
                        public void run() {
                            unfinishOrder = SharedPrefs.getObject(MainActivity.this, "unfinish_order", UnfinishOrderBean.class);
                            SharedPrefs.put(MainActivity.this, "is_auto_pay", "");
                            RxBus.getInstance().post(new MessageEvent(108, null));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onUnfinishOrderNetworkError(Throwable e, String error) {
        LogUtils.d(getClass().getSimpleName(), "error:" + e.getMessage() + "--------------msg:" + error);
    }

    @Override
    public void onUnfinishOrderServerError(int errCode, String msg) {
        LogUtils.d(getClass().getSimpleName(), "error:" + errCode + "--------------msg:" + msg);
    }

    @Override
    public void onUpdateVersion(UpdateVersionBean bean) {
        showUpdateDialog(bean);
    }

    @Override
    public void onUpdateVersionNetworkError(Throwable e, String error) {

    }

    @Override
    public void onUpdateVersionServerError(int errCode, String msg) {

    }

    /**
     * Polls at once (initial delay 0) and then every 15 s by posting event 107; does nothing while
     * a poll subscription is still active.
     */
    private void startOrderTimer() {
        if (orderTimer == null || orderTimer.isUnsubscribed()) {
            orderTimer = Observable.interval(0L, 15L, TimeUnit.SECONDS)
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            RxBus.getInstance().post(new MessageEvent(107, null));
                        }
                    });
        }
    }

    /**
     * Ticks at once and then each second by posting event 117, so after event 106 sets useTime to
     * 0 it shows 1 straight away; a running tick is kept.
     */
    private void startChargeTimer() {
        if (chargeTimer == null || chargeTimer.isUnsubscribed()) {
            chargeTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            RxBus.getInstance().post(new MessageEvent(117, null));
                        }
                    });
        }
    }

    /**
     * After unsubscribing, the matching start method builds a new subscription.
     */
    private void stopOrderTimer() {
        if (orderTimer != null && !orderTimer.isUnsubscribed()) {
            orderTimer.unsubscribe();
        }
    }

    private void stopChargeTimer() {
        if (chargeTimer != null && !chargeTimer.isUnsubscribed()) {
            chargeTimer.unsubscribe();
        }
    }

    /**
     * Caches the deposit price and maximum price under their preference keys.
     */
    @Override
    public void onDepositTemplate(DepositTemplateBean data) {
        // 缓存押金与余额标准
        SharedPrefs.put(this, "deposit_standard", data.getPrice());
        SharedPrefs.put(this, "balance_standard", data.getMaxPrice());
    }

    @Override
    public void onDepositTemplateNetworkError(Throwable e, String error) {
        LogUtils.d(getClass().getSimpleName(), "error:" + e.getMessage() + "--------------msg:" + error);
    }

    @Override
    public void onDepositTemplateServerError(int errCode, String msg) {
        LogUtils.d(getClass().getSimpleName(), "errorCode:" + errCode + "--------------msg:" + msg);
    }

    @Override
    public void onMaxPay(MaxPayBean data) {
    }

    @Override
    public void onNetworkError(Throwable e, String error) {

    }

    @Override
    public void onServerError(int errCode, String msg) {

    }

    /**
     * Only isUpdate "1" shows the dialog; each such response also registers a new receiver for
     * download-complete broadcasts, and the field keeps the latest one for onDestroy.
     */
    private void showUpdateDialog(UpdateVersionBean data) {
        // 是否有可用更新
        if (data != null) {
            if (TextUtils.equals("1", data.getIsUpdate())) {
                // 显示更新弹层
                new UpdateDialog(MainActivity.this, data).show();
                // 注册广播
                downloadReceiver = new DownloadReceiver();
                registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            }
        }
    }

    /**
     * isAutoPay is true only from the automatic path in onUnfinishOrder and false from the order
     * button.
     */
    private void startCompleteOrder(boolean isAutoPay) {
        Bundle bundle = new Bundle();
        // Nothing opens without a cached unfinished order, nor while loginInfo is still null.
        // leaseTime is the locally counted useTime in seconds.
        if (unfinishOrder != null && loginInfo != null) {
            bundle.putString("rideorderId", unfinishOrder.getRideorderId());
            bundle.putString("chargeId", unfinishOrder.getPowerBankNo());
            bundle.putLong("leaseTime", useTime);
            bundle.putString("need_pay", unfinishOrder.getNeedPay());
            bundle.putString("real_pay", unfinishOrder.getRealPay());
            bundle.putDouble("balance", loginInfo.getTotalBalance());
            bundle.putString("orderNo", unfinishOrder.getOrderNo());
            bundle.putBoolean("auto", isAutoPay);
            bundle.putString("couponName", unfinishOrder.getCouponName());
            startActivityWithBundleAndAnim(CompleteOrderActivity.class, bundle, R.anim.translate_up,
                    R.anim.translate_none);
        }
    }


    /**
     * Shown by the scan button when the balance is 0 or less; confirm dismisses it and opens
     * balance recharge.
     */
    private void showFirstBalanceDialog() {
        balanceDialog = new TwoButtonDialog.Builder(this)
                .setContent(getString(R.string.first_balance))
                .setConfirm(getString(R.string.go_recharge), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        balanceDialog.dismiss();
                        startActivityTo(BalanceRechargeActivity.class);
                        overridePendingTransition(R.anim.translate_up,
                                R.anim.translate_none);
                    }
                })
                .setCancel(getString(R.string.permission_cancle), null)
                .build();

        balanceDialog.show();
    }

    /**
     * Shown by the scan button when the deposit status is not 1; confirm dismisses it and opens
     * deposit recharge.
     */
    private void showFirstDepositDialog() {
        depositDialog = new TwoButtonDialog.Builder(MainActivity.this)
                .setContent(getString(R.string.first_deposit))
                .setConfirm(getString(R.string.go_recharge), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        depositDialog.dismiss();
                        startActivityTo(DepositRechargeActivity.class);
                        overridePendingTransition(R.anim.translate_up,
                                R.anim.translate_none);
                    }
                })
                .setCancel(getString(R.string.permission_cancle), null)
                .build();

        depositDialog.show();
    }

    /**
     * The panel moves down by the full display height with duration 0, so it starts off-screen
     * without a visible slide.
     */
    private void initScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenHeight = dm.heightPixels;

        //首次启动时, 需要将面板下隐藏
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlCharging, "translationY", new float[]{screenHeight});
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Shows a centered toast whose view is swapped for the custom toast layout on a transparent
     * background; used when an order ends while another screen is in front.
     */
    private void showToastCustom(){

        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        //这里修改了Toast的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        //这里让Toast的背景透明
        toast.getView().setBackgroundColor(getResources().getColor(R.color.base_transparent));
        //获取Toast的设置的内容
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        //使用自定义的Toast布局
        View view = getLayoutInflater().inflate(R.layout.toast, null);
        toast.setView(view);
        toast.show();
    }
}
