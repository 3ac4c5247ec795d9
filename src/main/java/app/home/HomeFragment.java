package app.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.lib.applet.client.FinAppClient;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.home.widget.UpDownTextView;
import com.zenrotor.osm.offline.scan.ScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppUtils;
import app.dialog.ConfirmDialog;
import app.dialog.ToastDialog;
import app.model.CountHolder;
import app.model.GenericRecord;
import app.model.ListHolder;
import app.model.MenuItem;
import app.model.ReferenceInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Home tab: banners, the notice ticker, the fast / commonly used / equipment menus, the
 * version check and the QR scan entry.
 */
public class HomeFragment extends Fragment {

    public static final int INITIAL_OFFSET = 0;
    /** Base of the app's API; the HTTP client points the placeholder host at the configured server. */
    public static final String API = "https://www.app-service.example/api/osm/app/v1/";
    /**
     * Applet id used by every startApplet call, including the ones in MineFragment.
     */
    public static final String APPLET_ID = "osm-web-bff";
    /**
     * Sent as artifactVersion in the version-check body of both tabs.
     */
    public static final String VERSION = "2.23.96-vivo";
    /**
     * These paths are appended to API by post, e.g. API + BANNER_PATH.
     */
    public static final String BANNER_PATH = "home/tenantmp/banner/banner-list";
    public static final String NOTICE_PATH = "home/tenantmp/notice/notice-page";
    public static final String WIDGET_PATH = "home/tenantmp/widget/home-widget-list";
    public static final String RED_NUM_PATH = "home/tenantmp/widget/red-num";
    public static final String VERSION_PATH = "home/tenantmp/appversion/version-check";

    public LinearLayout bannerLayout;
    public UpDownTextView noticeTextView;
    public View fastLineView;
    public View commonlyLineView;
    public View equipmentLineView;
    public View versionUpView;
    public NoticeAdapter fastWidgetAdapter;
    public NoticeIconAdapter commonlyAdapter;
    public MenuAdapter equipmentAdapter;

    /**
     * Paging state of the notice ticker; pageIndex goes into each loadNotices body.
     */
    public List<ReferenceInfo> noticeItems = new ArrayList<>();
    public int pageIndex;
    public boolean isLastPage;
    /** Red number of the to-do entry, from the red-num request. */
    public String todoCount = "";

    public String pendingOne;
    public String pendingTwo;
    public String downloadUrl;

    public ToastDialog errorDialog;
    public ConfirmDialog permissionDialog;
    public PopupWindow permissionPopup;
    public ActivityResultLauncher<Intent> scanLauncher;

    public TencentLocationManager locationManagerTencent;
    public TencentLocationRequest locationRequest;
    public TencentLocationListener locationListener;
    public String unusedTextW;
    public String unusedTextX;
    public String unusedTextY;
    public String unusedTextZ;

    /** Parses the home widget list into fast / commonly used / equipment menus, caching a "200" answer. */
    public final Function fallbackWidgetLoader = new Function<String, GenericRecord>() {
        @Override
        public GenericRecord apply(String response) throws JSONException {
            JSONObject json = new JSONObject(response);
            GenericRecord<ListHolder> record = AppUtils.parseResponse(json);
            if ("200".equals(record.label)) {
                // The raw response text is cached rather than the parsed menus, and only when the
                // code is "200".
                App.appManager.getPrefs().edit().putString("homeOptions", response).apply();
            }
            JSONObject data = json.optJSONObject("data");
            // value is filled whenever data exists, even for other codes; showHomeOptions then
            // ignores records whose code is not "200".
            if (data != null) {
                ListHolder holder = new ListHolder();
                holder.first = parseMenus(data.optJSONArray("fastWidgets"));
                holder.second = parseMenus(data.optJSONArray("commonlyWidgets"));
                holder.third = parseMenus(data.optJSONArray("equipmentWidgets"));
                record.value = holder;
            }
            return record;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult must be called before the fragment is started, so it sits in
        // onCreate rather than in the scan click; ScanResultListener receives every scan result.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bannerLayout = view.findViewById(R.id.ll_banner);
        noticeTextView = view.findViewById(R.id.tv_notice);
        noticeTextView.itemClickListener = new NoticeItemClickListener(this);
        fastLineView = view.findViewById(R.id.ll_fast);
        commonlyLineView = view.findViewById(R.id.ll_commonly);
        equipmentLineView = view.findViewById(R.id.ll_equipment);
        versionUpView = inflater.inflate(R.layout.dialog_version_up, null);
        view.findViewById(R.id.iv_scan).setOnClickListener(new LoginCameraClickListener(this));

        // Each grid has its own adapter and click listener, and setupList gives all three the same
        // four-column layout.
        fastWidgetAdapter = new NoticeAdapter(this, R.layout.layout_home_widget_item);
        fastWidgetAdapter.setOnItemClickListener(new WebItemClickListener(this));
        setupList(view, R.id.rv_fast, fastWidgetAdapter);
        commonlyAdapter = new NoticeIconAdapter(this, R.layout.layout_home_widget_item);
        commonlyAdapter.setOnItemClickListener(new ItemClickListener(this));
        setupList(view, R.id.rv_commonly, commonlyAdapter);
        equipmentAdapter = new MenuAdapter(this, R.layout.layout_home_equipment_item);
        equipmentAdapter.setOnItemClickListener(new MenuItemClickListener(this));
        setupList(view, R.id.rv_equipment, equipmentAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the matching call in onDestroyView.
        EventBus.getDefault().register(this);
        // These requests are independent and their callbacks can arrive in any order; only the
        // widget load waits, because loadRedNum starts it.
        loadBanners();
        loadNotices();
        loadRedNum();
        checkVersion();
        // Location updates start only if fine location was already granted; no permission is
        // requested here.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Home opens only after the privacy consent was given.
            TencentLocationManager.setUserAgreePrivacy(true);
            locationManagerTencent = new TencentLocationManager(requireContext().getApplicationContext());
            locationRequest = TencentLocationRequest.create();
            locationListener = new LocationUpdateListener(this);
            // Posting to the main looper defers the location request until the current main-thread
            // work, including this view setup, has finished.
            new Handler(Looper.getMainLooper()).post(new LocationRequestTask(this));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here keeps onLogin from running without views, and lets the next
        // onViewCreated register again, which EventBus refuses for a subscriber already
        // registered.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A login (LoginSuccessHandler) changes the red number and the menus: both load again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(CountHolder login) {
        loadRedNum();
    }

    public final void setupList(View view, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = view.findViewById(id);
        // Four columns per row for every home menu grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
    }

    /** A POST of json to the API path, with the stored Authorization when there is one. */
    public static Observable<String> post(String path, String json) {
        String auth = App.appManager.getPrefs().getString("Authorization", "");
        // A missing or empty token sends no header map at all instead of an empty Authorization
        // header.
        Map<String, String> headers = TextUtils.isEmpty(auth) ? null : Collections.singletonMap("Authorization", auth);
        // Answers are delivered on the computation scheduler, so a parser chained with map runs
        // off the main thread.
        return App.asyncHttpClient.request(API + path, 2, null, json, headers, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    /**
     * Sends a request, runs its answer through parser off the main thread and hands the result to
     * next, or the failure to error, on the main thread while owner lives.
     */
    public static void request(Fragment owner, String path, String json, Function parser, Consumer next, Consumer error) {
        // The raw Function is applied unchecked; if the parser throws, e.g. JSONException on bad
        // text, error is called instead of next.
        Observable<Object> answer = post(path, json).map(parser);
        // Switching to the main thread before subscribing lets next and error touch views; the
        // lifecycle binding disposes the chain, so a late answer is dropped.
        answer.observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.<Object>bindLifecycle(owner))
                .subscribe(next, error);
    }

    public void loadBanners() {
        request(this, BANNER_PATH, "{}", new HomeBannerMapper(this), new BannerConsumer(this), new BannerLoadHandler(this));
    }

    /** Banner list: data[] of {bannerTitle, bannerImg, menuPath} as ReferenceInfo target/source/note. */
    public GenericRecord parseBannerResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        GenericRecord<List<ReferenceInfo>> record = AppUtils.parseResponse(json);
        // A missing or non-array data leaves value null, and BannerConsumer treats that as nothing
        // to show.
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            List<ReferenceInfo> banners = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                ReferenceInfo banner = new ReferenceInfo();
                banner.source = item.optString("bannerImg");
                banner.target = item.optString("bannerTitle");
                banner.note = item.optString("menuPath");
                banners.add(banner);
            }
            record.value = banners;
        }
        return record;
    }

    public void loadNotices() {
        // The page index is built into the body, e.g. pageIndex 0 gives
        // {"pageIndex":0,"pageSize":10}.
        request(this, NOTICE_PATH, "{\"pageIndex\":" + pageIndex + ",\"pageSize\":10}", new NoticeListParser(this), new PagedListCallback(this), IgnoreErrorCallbackE.INSTANCE);
    }

    /** The to-do red number goes onto the menus, which are loaded after it either way. */
    public void loadRedNum() {
        request(this, RED_NUM_PATH, "{}", RedNumParser.INSTANCE, (Consumer) record -> {
            todoCount = (String) ((GenericRecord) record).value;
            loadFastWidgets();
        }, new ErrorHandler2(this));
    }

    public void loadFastWidgets() {
        request(this, WIDGET_PATH, "{}", fallbackWidgetLoader, (Consumer<GenericRecord>) this::showHomeOptions, new OptionsErrorHandler(this));
    }

    public final List<MenuItem> parseMenus(JSONArray array) {
        List<MenuItem> menus = new ArrayList<>();
        // A null array yields an empty list, and showHomeOptions then hides that section.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            MenuItem menu = new MenuItem();
            menu.title = item.optString("menuName");
            menu.icon = item.optString("menuImg");
            menu.type = item.optString("menuSchemeKind");
            menu.kindCode = item.optString("kindCode");
            menu.path = item.optString("menuPath");
            menu.url = item.optString("menuUri");
            menu.scheme = item.optString("menuScheme");
            boolean todo = "mytodo".equals(item.optString("menuCode")) && !"0".equals(todoCount);
            menu.count = todo ? todoCount : "";
            menu.badgeText = menu.count;
            menus.add(menu);
        }
        return menus;
    }

    public void showHomeOptions(GenericRecord record) {
        if (!"200".equals(record.label) || record.value == null) {
            return;
        }
        ListHolder holder = (ListHolder) record.value;
        fastWidgetAdapter.setList(holder.first);
        commonlyAdapter.setList(holder.second);
        equipmentAdapter.setList(holder.third);
        // A section header is hidden when its list is empty; the adapter still receives the empty
        // list.
        fastLineView.setVisibility(holder.first.isEmpty() ? View.GONE : View.VISIBLE);
        commonlyLineView.setVisibility(holder.second.isEmpty() ? View.GONE : View.VISIBLE);
        equipmentLineView.setVisibility(holder.third.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void checkVersion() {
        // The body is built from VERSION, e.g.
        // {"artifactVersion":"<VERSION>","platform":"android"}.
        request(this, VERSION_PATH, "{\"artifactVersion\":\"" + VERSION + "\",\"platform\":\"android\"}", new VersionInfoParser(this), new ForcedUpdateCallback(this), new ErrorRetryConsumer(this));
    }

    public void startMiniProgram(String path, String source) {
        Map<String, String> params = new HashMap<>();
        // A new map is built on every call; banner taps pass source "banner".
        params.put("path", path);
        params.put("source", source);
        FinAppClient.getAppletApiManager().startApplet(requireActivity(), APPLET_ID, params);
    }

    public void startHomeApplet() {
        FinAppClient.getAppletApiManager().startApplet(requireActivity(), APPLET_ID);
    }

    public void jumpToAppStore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }

    public void openScanPage() {
        // The result comes back through the ScanResultListener registered in onCreate.
        scanLauncher.launch(new Intent(getActivity(), ScanActivity.class));
    }

    public void showPermissionPopup(String title, String content) {
        // The tip is kept in permissionPopup so it can be dismissed when the permission answer
        // comes.
        permissionPopup = AppUtils.showPermissionTip(getActivity(), title, content);
    }
}
