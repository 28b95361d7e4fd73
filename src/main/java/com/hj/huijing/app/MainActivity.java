/*
 * Hosts a WebView that loads the configured H5 page and gives it a JavaScript bridge named
 * "android". Through the bridge the page can request ads, check whether apps are installed,
 * download and install APKs, open a browser and read device identifiers. onCreate requests missing
 * runtime permissions, starts the update check, and then configures and loads the WebView. Native
 * results go back to the page as JavaScript calls: ad outcomes call a page-supplied function name
 * with a JSON object, while install checks and downloads call the fixed page functions
 * CheckInstall_Return and setProgress. The packageName field is shared by CheckInstall, InstallAPP
 * and the download callbacks, so the page's most recent CheckInstall decides which download's
 * progress reaches it.
 */
package com.hj.huijing.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hj.huijing.entity.ResponseEntity;
import com.hj.huijing.entity.UpdateEntity;
import com.hj.huijing.entity.VersionEntity;
import com.hj.huijing.service.DownFileService;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wj.mobads.AdSdkDialog;
import com.wj.mobads.AdSdkFullScreen;
import com.wj.mobads.AdSdkReward;
import com.wj.mobads.AdSdkSplash;
import com.wj.mobads.listener.OnAdSdkDialogListener;
import com.wj.mobads.listener.OnAdSdkFullScreenListener;
import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.model.AdError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class MainActivity extends AppCompatActivity {
    public ProgressBar progressBar;

    /**
     * SharedPreferences key for the raw update response that checkVersion stores from the server
     * and reads again on the next launch.
     */
    public static final String APP_INFO = "APP_INFO";
    /**
     * Main-thread handler; bridge methods are invoked off the UI thread, and WebView calls must
     * run on the thread that owns the view.
     */
    private Handler handlerMain = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * Package name from the page's latest CheckInstall call; InstallAPP passes it to the download
     * service, and progress and onFailed only forward events whose package matches it.
     */
    private String packageName;
    /**
     * Pending file-chooser callbacks, single and multiple; onActivityResult answers whichever one
     * is set for request code 0 and then nulls it, so each is answered once.
     */
    ValueCallback<Uri> uploadFile;
    ValueCallback<Uri[]> uploadFiles;
    private WebView webView;
    /**
     * Holder for splash ad views; it is shown while a splash ad runs and is emptied and hidden
     * when the ad closes or fails.
     */
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        container = findViewById(R.id.container);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);

        // checkSelfPermission and requestPermissions on Activity exist from API 23; older versions
        // grant manifest permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
        checkVersion();

        // The permission request is asynchronous, so the page may start loading before the user
        // answers the dialog.
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the WebView pause and resume its timers and media together
        // with the activity.
        webView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // Appending a marker to the default user agent lets the H5 page detect that it runs inside
        // this shell and can use the bridge.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; hjSDK");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);//解决web视频不自动播放问题

        // 支持 webView 加载 Meta tag(视窗达到标签) 方式设置 viewport
        // 支持 meta 属性中的 width 属性
        // 支持 wide viewport
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置缩放等级
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        // The app cache lives under the app's private files directory, in an HJ_SDK subfolder.
        webSettings.setAppCachePath(getFilesDir().getAbsolutePath() + File.separator + "HJ_SDK");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW keeps an HTTPS page from loading HTTP subresources; the
            // call is guarded because the setting exists from API 21.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The bridge is registered before loadUrl, so the first page already sees window.android.
        webView.addJavascriptInterface(new JsInteration(), "android");
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));

        webView.loadUrl(ConfigInfo.h5Url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            //选择文件回调
            if (resultCode == RESULT_OK) {
                if (uploadFile != null) {
                    // The chosen Uri is passed on, or null when the result intent carries no data;
                    // the multi-select callback gets it wrapped in a one-element array.
                    Uri result = data == null ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = data == null ? null : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
            }
        } else if (requestCode == 200 && resultCode == 200) {
            String callBack = data.getExtras().getString("callBack");
            callBackH5(webView, callBack, "");
        }
    }

    /**
     * Runs the named global JS function on the page, with parameter inserted verbatim as
     * JavaScript source, after posting to the main thread because callers include bridge-thread
     * code. Example: callBack "adDone" with {"code":1,"msg":"x"} runs
     * adDone({"code":1,"msg":"x"}), and an empty parameter runs adDone().
     */
    private void callBackH5(WebView webView, String callBack, String parameter) {
        handlerMain.post(new Runnable() {
            @Override
            public void run() {
                // Versions older than JELLY_BEAN_MR2 load a javascript: URL; newer ones use
                // evaluateJavascript, and the empty callback discards the returned value.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (TextUtils.isEmpty(parameter)) {
                        webView.loadUrl("javascript:" + callBack + "()");
                    } else {
                        webView.loadUrl("javascript:" + callBack + "(" + parameter + ")");
                    }
                } else {
                    if (TextUtils.isEmpty(parameter)) {
                        webView.evaluateJavascript("javascript:" + callBack + "()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    } else {
                        webView.evaluateJavascript("javascript:" + callBack + "(" + parameter + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Collects whichever of the three runtime permissions are not yet granted and asks for them in
     * one request with code 1024; nothing is requested when all three are already granted.
     */
    private void checkAndRequestPermission() {
        List<String> lackList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (lackList.size() != 0) {
            String[] permissionList = new String[lackList.size()];
            lackList.toArray(permissionList);
            requestPermissions(permissionList, 1024);
        }
    }

    /**
     * Two-phase update check. A response cached by an earlier launch decides whether to offer a
     * download now; when no newer version is cached, a fresh request is sent, and its reply is
     * only stored for next time. Example: installed version code 5 with cached appVersionCode 6
     * opens the download flow and skips the request, while a cached 5 or no cache sends the POST.
     */
    private void checkVersion() {
        String str = SPUtils.getInstance().getString(APP_INFO);
        if (!TextUtils.isEmpty(str)) {
            ResponseEntity<UpdateEntity> responseEntity = new Gson().fromJson(str, new TypeToken<ResponseEntity<UpdateEntity>>() {
            }.getType());
            // A cached string that parses to no data falls through to the network request.
            if (responseEntity != null && responseEntity.getData() != null) {
                UpdateEntity updateEntity = responseEntity.getData();
                if (updateEntity.getAppVersionCode() > AppUtils.getAppVersionCode()) {
                    DownloadBuilder builder = AllenVersionChecker
                            .getInstance()
                            .downloadOnly(UIData.create().setDownloadUrl(updateEntity.getDownLoadUrl()).setTitle("版本更新").setContent(""));
                    builder.setForceUpdateListener(new ForceUpdateListener() {
                        @Override
                        public void onShouldForceUpdate() {
                        }
                    });
                    builder.executeMission(this);
                    // Returning here skips the fresh version request, so the cache is not
                    // refreshed while a newer cached version exists.
                    return;
                }
            }
        }
        // The request body is the installed version code and package name, serialized by Gson
        // through VersionEntity.
        String versionInfoJson = new Gson().toJson(new VersionEntity(AppUtils.getAppVersionCode(), AppUtils.getAppPackageName()));
        OkHttpUtils.postString().url("https://a.app-updates.example/sylas/sdk/v2/version").content(
                versionInfoJson)
                .mediaType((MediaType.parse("application/json; charset=utf-8")))
                .build()
                .execute(new StringCallback() {
                    // Network failure is ignored, and any previously cached response stays in
                    // place.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is stored unparsed and only checkVersion on a later launch
                        // reads it, so a reply announcing a new version takes effect on the next
                        // start.
                        SPUtils.getInstance().put(APP_INFO, response);
                    }
                });
    }


    public class JsInteration implements DownFileService.onDownloadListener {

        public JsInteration() {
            // The static listener slot holds one receiver, so the most recently created bridge
            // receives all download callbacks.
            DownFileService.listener = this;
        }

        //开屏
        @JavascriptInterface
        public void loadSplash(final String callBack) {
            // Splash ads add views to container, which has to happen on the main thread, hence the
            // post.
            handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    loadSplashAd(callBack);
                }
            });
        }

        //插屏
        @JavascriptInterface
        public void loadInteraction(final String callBack) {
            // Called directly on the invoking thread, unlike loadSplash and loadFullScreenVideo,
            // which post to the main handler.
            loadInteractionAd(callBack);
        }

        //激励视频
        @JavascriptInterface
        public void loadPlayRewardVideo(String userId, String customData, final String callBack) {
            // The user id and custom data are handed to the reward SDK unchanged before loading.
            loadRewardVideoAd(userId, customData, callBack);
        }

        //全屏视频
        @JavascriptInterface
        public void loadFullScreenVideo(final String callBack) {
            handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    loadFullScreenVideoAd(callBack);
                }
            });
        }

        @JavascriptInterface
        public void CheckInstall(String packName) {
            // Remembered so that a later InstallAPP and the resulting download progress refer to
            // this package.
            MainActivity.this.packageName = packName;
            AppUtil.runInUiThread(new Runnable() {

                @Override
                public void run() {
                    if (context == null) {
                        return;
                    }
                    boolean isInstall = AppUtil.isApkInstalled(context, packName);
                    if (webView != null) {
                        // Answers through the fixed page function CheckInstall_Return, with 1 when
                        // the package is installed and 0 otherwise, for example
                        // CheckInstall_Return(1).
                        webView.loadUrl("javascript:CheckInstall_Return(" + (isInstall ? "1)" : "0)"));
                    }
                }
            });
        }

        @JavascriptInterface
        public void OpenAPP(String packName) {
            if (context == null) {
                return;
            }
            AppUtil.startAppByPackageName(context, packName);
        }

        @JavascriptInterface
        public void InstallAPP(String url) {
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("下载地址出错");
                return;
            }
            // When AppUtil.verCodeInMQ() is true and storage permissions are missing, the user is
            // offered the settings screen instead of a download.
            if (AppUtil.verCodeInMQ() && AppUtil.lacksPermissions(context, Constants.STORAGE_PERMISSIONS)) {
                openAppDetails();
                return;
            }
            // Uses packageName from the last CheckInstall rather than anything derived from url,
            // so progress events are matched against it; without an earlier CheckInstall this
            // passes null.
            DownFileService.startActionDownload(context, packageName, url);
        }

        @JavascriptInterface
        public void Browser(String url) {
            if (context == null) {
                return;
            }
            AppUtil.jumpToBrowser(context, url);
        }

        /**
         * Identifiers go back to the page synchronously, as the JavaScript return value.
         */
        @JavascriptInterface
        public String getOaid() {
            return DeviceIdentifier.getOAID(context);
        }

        @JavascriptInterface
        public String getImei() {
            return DeviceIdentifier.getIMEI(context);
        }

        @JavascriptInterface
        public void clearCache() {
            // Passing true clears the WebView's cache files on disk as well as its in-memory
            // cache.
            webView.clearCache(true);
        }

        @JavascriptInterface
        public int getSystemVersion() {
            return DeviceUtils.getSDKVersionCode();
        }

        /**
         * Offers to open the permission settings; choosing cancel just closes the dialog, and no
         * download is started either way.
         */
        private void openAppDetails() {
            if (context == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("你还未获取存储权限哦，现在去获取？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtil.jumpPermissionSetting(context);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }

        /**
         * Reports to callBack with code 1 when the ad is shown, 2 when the reward is earned, and 0
         * with the SDK's message on failure. Click, load success, close and completion send
         * nothing, so one ad can produce both a 1 and a 2.
         */
        private void loadRewardVideoAd(String userId, String customData, final String callBack) {
            OnAdSdkRewardListener listener = new OnAdSdkRewardListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdSucceed() {

                }

                @Override
                public void onAdExposure() {
                    // fastjson builds, for example, {"code":1,"msg":"加载成功并展现"}, and callBackH5
                    // splices it into the JS call as an object literal.
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 1);
                    resultMap.put("msg", "加载成功并展现");
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onAdFailed(AdError error) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 0);
                    resultMap.put("msg", error.msg);
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdReward() {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 2);
                    resultMap.put("msg", "奖励达成");
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onVideoComplete() {

                }
            };
            AdSdkReward adSdkReward = new AdSdkReward(MainActivity.this, ConfigInfo.rewardVideoId, listener);
            adSdkReward.setUserId(userId);
            adSdkReward.setCustomData(customData);
            adSdkReward.loadAndShow();
        }

        /**
         * Same reporting as the reward ad without code 2: 1 on exposure, 0 with the error message
         * on failure.
         */
        private void loadFullScreenVideoAd(final String callBack) {
            OnAdSdkFullScreenListener listener = new OnAdSdkFullScreenListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdSucceed() {

                }

                @Override
                public void onAdExposure() {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 1);
                    resultMap.put("msg", "加载成功并展现");
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onAdFailed(AdError error) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 0);
                    resultMap.put("msg", error.msg);
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onVideoComplete() {

                }
            };
            AdSdkFullScreen adSdkFullScreen = new AdSdkFullScreen(MainActivity.this, ConfigInfo.fullScreenVideo, listener);
            adSdkFullScreen.loadAndShow();
        }

        /**
         * Interstitial ad with the same 1 and 0 reporting; closing the ad is not reported to the
         * page.
         */
        private void loadInteractionAd(final String callBack) {
            OnAdSdkDialogListener listener = new OnAdSdkDialogListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdSucceed() {

                }

                @Override
                public void onAdExposure() {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 1);
                    resultMap.put("msg", "加载成功并展现");
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onAdFailed(AdError error) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 0);
                    resultMap.put("msg", error.msg);
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onAdClose() {

                }
            };
            AdSdkDialog adSdkDialog = new AdSdkDialog(MainActivity.this, ConfigInfo.interactionId, listener);
            adSdkDialog.loadAndShow();
        }

        /**
         * The splash SDK draws into container, which is made visible first. Close and failure both
         * empty and hide it so the page underneath shows again, but only failure reports to the
         * page, with code 0.
         */
        private void loadSplashAd(final String callBack) {
            container.setVisibility(View.VISIBLE);
            OnAdSdkSplashListener listener = new OnAdSdkSplashListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdSucceed() {

                }

                @Override
                public void onAdExposure() {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 1);
                    resultMap.put("msg", "加载成功并展现");
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }

                @Override
                public void onAdClose() {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(AdError error) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 0);
                    resultMap.put("msg", error.msg);
                    String result = JSON.toJSONString(resultMap);
                    callBackH5(webView, callBack, result);
                }
            };
            AdSdkSplash adSdkSplash = new AdSdkSplash(MainActivity.this, ConfigInfo.splashId, container, listener);
            adSdkSplash.loadAndShow();
        }

        @Override
        public void progress(final String packName, final int progress) {
            if (TextUtils.equals(packageName, packName) && progress > 0 && progress <= 100) {
                AppUtil.runInUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        webView.loadUrl("javascript:setProgress('" + packName + "'," + progress + ")");
                    }
                });
            }
        }

        @Override
        public void onFailed(final String packName, Throwable e) {
            if (TextUtils.equals(packageName, packName)) {
                AppUtil.runInUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl("javascript:setProgress('" + packName + "',-1)");

                        }
                    }
                });
                if (context == null) {
                    return;
                }
                ToastUtils.showShort("下载失败");
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            if (task != null) {
                AppUtil.runInUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl("javascript:setProgress('" + task.getTag().toString() + "',100)");
                        }
                    }
                });
                String fileName = task.getFilename();
                String path = task.getPath();
                if (context == null) {
                    return;
                }
                AppUtil.installAPK(context, new File(path, fileName));
            }
        }

    }


}
