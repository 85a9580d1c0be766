/*
 * Shows an ad landing page in a dialog that holds a WebView and a thin progress bar, and turns
 * clicks on links whose file extension is apk into downloads. It also holds a set of ad fields
 * with getters and setters. showBrowserDialog wires every BrowserView callback before it loads
 * adResponse's URL and shows the dialog. In that browser, http and https links load in place and
 * other schemes are swallowed. Page progress resizes a static bar shared across calls. A download
 * goes to the system browser, straight to AdUtil.startDownload, or first through
 * showTrafficConfirmDialog, which reports the user's choice to a DownloadConfirmListener. Several
 * fields keep JSON array text, and their array getters parse it back, giving an empty array when
 * parsing fails.
 */
package com.zenrimex.android.sdk.ads.selfmedia.download.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.android.sdk.ads.self.common.AdUtil;
import com.zenrimex.android.sdk.ads.self.common.BrowserCallbacks;
import com.zenrimex.android.sdk.ads.self.ui.dialog.DownloadConfirmDialog.DownloadConfirmListener;
import com.zenrimex.android.sdk.ads.selfmedia.config.FeatureFlags;
import com.zenrimex.android.sdk.ads.selfmedia.model.AdResponse;
import com.zenrimex.android.sdk.ads.selfmedia.ui.BrowserView;
import com.zenrimex.android.sdk.ads.selfmedia.ui.DrawableLoader;
import com.zenrimex.android.sdk.ads.selfmedia.download.Logger;
import com.zenrimex.android.sdk.ads.selfmedia.download.permission.DownloadPermissionChecker;
import com.zenrimex.android.sdk.ads.selfmedia.download.param.MediaParamStore;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * APK自定义下载
 */

@SuppressLint("DefaultLocale")
public class ApkDownloadHandler {

    /**
     * 对话框形式显示一个网页浏览器，链接点击时间将在在该对话框中进行
     */
    public static void showBrowserDialog(final Activity context, final AdResponse adResponse,
            DialogInterface.OnDismissListener dismissListener) {

        // 创建对话框
        final Dialog dialog = AdUtil.createDialog(context);
        // The caller's listener runs whenever this dialog is dismissed: from the close callback,
        // after a permitted download, or when the traffic confirmation takes over.
        dialog.setOnDismissListener(dismissListener);

        // 定义内容控件
        FrameLayout contentLayout = new FrameLayout(context);
        // 设置浏览器
        BrowserView browserView = new BrowserView(context);
        // The browser fills the frame; the progress strip added after it is drawn on top of the
        // page.
        contentLayout.addView(browserView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 进度条
        FrameLayout progressLayout = new FrameLayout(context);
        // The strip is the full width and 2dp tall; the bar inside it starts at width 0 and grows
        // as the page loads.
        FrameLayout.LayoutParams layoutParam =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AdUtil.dipToPx(context, 2));
        // Assigned to a static field on each call, so the progress callback below resizes the bar
        // of the most recently built dialog.
        progressView = new View(context);
        progressView.setBackgroundColor(0xff1fbaf2);
        FrameLayout.LayoutParams progressParam =
                new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
        // Anchored to the left, so a growing width fills the strip from left to right.
        progressParam.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // The screen width in pixels serves as the 100% width when the progress callback computes
        // the bar width.
        progressWidth = context.getResources().getDisplayMetrics().widthPixels;
        progressLayout.addView(progressView, progressParam);
        contentLayout.addView(progressLayout, layoutParam);

        dialog.setContentView(contentLayout);

        browserView.setUrlListener(new BrowserCallbacks.UrlListener() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("DownloadAPkBrowserHandler", url);
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String scheme = uri.getScheme();
                    // A link whose scheme is neither http nor https, including one with no scheme,
                    // is answered with true and never loaded, so the WebView does nothing further
                    // with it.
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        return true;
                    }
                }
                // An http or https link loads in this same view; returning true stops the WebView
                // from handling the navigation a second time.
                view.loadUrl(url);
                return true;
            }
        });

        browserView.setCloseListener(new BrowserCallbacks.CloseListener() {

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        browserView.setChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100 and shown again when a later load
                // reports less than 100.
                if (newProgress < 100) {
                    progressView.setVisibility(View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);
                }
                // Multiplying before dividing keeps integer precision: on a 1080 px screen at 45%,
                // 1080 * 45 / 100 = 486 px, while 45 / 100 first would give 0.
                int w = progressWidth * newProgress / 100;
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) progressView.getLayoutParams();
                param.width = w;
                progressView.setLayoutParams(param);
                super.onProgressChanged(view, newProgress);
            }
        });
        browserView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {

                Logger.d("DownloadAPkBrowserHandler", new StringBuilder("点击了一个下载链接：").append(url).toString()); // 此处是点击后的下载链接
                String ext = AdUtil.getFileExtension(url);
                Logger.d("DownloadAPkBrowserHandler", new StringBuilder("链接指向的文件后缀为：").append(ext).toString());
                // Trimming and lower-casing make "APK" or " apk" match as well; any other
                // extension goes to the log-only branch, and the dialog stays open.
                if (ext.trim().toLowerCase().equals("apk")) {
                    // When the flag is on, the link goes to an ACTION_VIEW intent and this dialog
                    // stays open; an exception from startActivity, such as no app to handle the
                    // URL, is swallowed.
                    if (FeatureFlags.isSystemBrowserEnabled()) {
                        Logger.d("DownloadAPkBrowserHandler", "点击打开系统浏览器");
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (DownloadPermissionChecker.check(context)) {
                        // The permission check passed, so the download starts at once, with no
                        // prompt.
                        Logger.d("DownloadAPkBrowserHandler", "指向一个apk文件，开始进行下载...");
                        // Overwrites the URL of the caller's AdResponse with the clicked link, so
                        // startDownload gets the file URL and not the landing page loaded below.
                        adResponse.setUrl(url);
                        AdUtil.startDownload(context, adResponse, false);
                        // Closing here runs the caller's dismiss listener after the download has
                        // been started.
                        dialog.dismiss();
                    } else {
                        // The permission check failed, so the user is asked first; the download
                        // starts only if onConfirm receives true, and a cancel does nothing more.
                        showTrafficConfirmDialog(context, new DownloadConfirmListener() {
                            @Override
                            public void onConfirm(boolean ok) {
                                if (ok) {
                                    Logger.d("DownloadAPkBrowserHandler", "指向一个apk文件，开始进行下载...");
                                    adResponse.setUrl(url);
                                    AdUtil.startDownload(context, adResponse, false);
                                }
                            }
                        });
                        // The browser dialog closes at once, before the user answers, leaving only
                        // the confirmation visible; the callback still works because it uses the
                        // captured context and adResponse.
                        dialog.dismiss();
                    }
                } else {
                    Logger.d("DownloadAPkBrowserHandler", "非指向一个apk文件，不进行任何处理...");
                }
            }
        });
        // The page loads only after every listener is in place, so even the first navigation,
        // progress update and download are handled.
        browserView.loadUrl(adResponse.getUrl());

        dialog.show();
    }

    /**
     * 确认流量
     */
    public static void showTrafficConfirmDialog(final Activity context, final DownloadConfirmListener listener) {
        // Builds a modal yes/no prompt whose result reaches the listener only through one of its
        // two buttons.
        final Dialog dialog = AdUtil.createDialog(context);
        // Not cancelable, so the back key and outside touches cannot close the dialog; only the
        // two buttons dismiss it, and each reports a result.
        dialog.setCancelable(false);
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);
        // A translucent black backdrop covers the screen behind the centered card.
        rootLayout.setBackgroundColor(0x88000000);
        LinearLayout contentLayout = new LinearLayout(context);
        Drawable background = DrawableLoader.loadNinePatchDrawable("zplayad_btn_confirm_bg.9", context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundDrawable(background);
        contentLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams contentParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The card spans the width less 20dp on the left and 30dp on the right, and its height
        // follows its content.
        contentParam.setMargins(AdUtil.dipToPx(context, 20), 0, AdUtil.dipToPx(context, 30), 0);

        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(0xff333333);
        title.setGravity(Gravity.CENTER);
        title.setText("\u5f53\u524d\u4f7f\u7528\u6d41\u91cf\n\u786e\u8ba4\u4e0b\u8f7d\uff1f");
        title.setPadding(0, AdUtil.dipToPx(context, 20), 0, AdUtil.dipToPx(context, 10));

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contentLayout.addView(title, params);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        // Vertical padding around the button row; the title's own padding sets the space above it.
        buttonLayout.setPadding(0, AdUtil.dipToPx(context, 10), 0, AdUtil.dipToPx(context, 20));

        TextView cancelBtn = new TextView(context);
        cancelBtn.setClickable(true);
        cancelBtn.setText("\u53d6\u6d88");
        cancelBtn.setTextColor(0xff486382);
        cancelBtn.setPadding(0, AdUtil.dipToPx(context, 8), 0, AdUtil.dipToPx(context, 8));
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextSize(16);
        cancelBtn.setBackgroundDrawable(DrawableLoader.loadButtonDrawable("zplayad_btn_cancel", context));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal weight with the confirm button at zero base width gives the two buttons equal
        // width.
        cancelParams.weight = 1;
        cancelParams.setMargins(AdUtil.dipToPx(context, 30), 0, AdUtil.dipToPx(context, 30), 0);
        buttonLayout.addView(cancelBtn, cancelParams);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with a null listener the click
                // only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(false);
                }
            }
        });

        TextView confirmBtn = new TextView(context);
        confirmBtn.setClickable(true);
        confirmBtn.setText("\u786e\u8ba4");
        confirmBtn.setTextColor(0xffffffff);
        confirmBtn.setPadding(0, AdUtil.dipToPx(context, 8), 0, AdUtil.dipToPx(context, 8));
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setTextSize(16);
        confirmBtn.setBackgroundDrawable(DrawableLoader.loadButtonDrawable("zplayad_btn_confirm", context));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.weight = 1;
        confirmParams.setMargins(AdUtil.dipToPx(context, 30), 0, AdUtil.dipToPx(context, 30), 0);
        buttonLayout.addView(confirmBtn, confirmParams);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same order as cancel, but reports true, which the browser download path takes as
                // consent to download.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(true);
                }
            }
        });

        contentLayout.addView(buttonLayout);
        rootLayout.addView(contentLayout, contentParam);

        dialog.setContentView(rootLayout);
        dialog.show();
    }

    /**
     * 广告ID
     */
    private String adId;

    /**
     * 标题
     */
    private String title;

    /**
     * 流程状态
     */
    private int status;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 单个广告请求的唯一标识
     */
    private String requestId;

    /**
     * 广告优先级
     */
    private int priority;

    /**
     * Plain value with a getter and setter; nothing in this code reads it.
     */
    private int limit;

    /**
     * apk的版本号
     */
    private int versionCode;

    private int downloadCount;

    /**
     * 下载地址
     */
    private String resourceUrl;

    /**
     * 本地保存地址
     */
    private String path;

    /**
     * 激活地址
     */
    private String activateTrackerUrl;

    /**
     * APK下载完成后的跟踪地址
     */
    private String downloadedTracker;

    /**
     * JSON array text when written by setInitBackDataArray; setInitBackData stores whatever string
     * it is given.
     */
    private String initBackData;

    /**
     * 广告关联的key
     */
    private String appKey;

    /**
     * 样式的布局属性
     */
    private int left, top, bottom;

    /**
     * 多个请求链接
     */
    private String extraUrls;

    private String trackerUrl;

    /**
     * 当前广告的一次播放序列
     */
    private int sequence;

    /**
     * session
     */
    private int sessionId;

    private int count;

    private int offset;

    /**
     * 结果处理的参数
     */
    private MediaParamStore callback;

    /**
     * Holds raw JSON array text from setImageUrls; getImageUrls parses it.
     */
    private String imageUrls;

    private String videoUrls;

    /**
     * Read by both getClickUrlsArray and getClickUrls, which return the same array.
     */
    private String clickUrls;

    /** 无参构造函数 **/
    public ApkDownloadHandler() {
    }

    /** get/set方法 **/

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Parses clickUrls as a JSON array of strings, e.g. ["a","b"] gives {"a","b"}; text that is
     * not a JSON array yields an empty array.
     */
    public String[] getClickUrlsArray() {
        try {
            JSONArray array = new JSONArray(clickUrls);
            int length = array.length();
            String[] arrays = new String[length];
            for (int i = 0; i < length; i++) {
                arrays[i] = array.getString(i);
            }
            return arrays;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public String getInitBackData() {
        return initBackData;
    }

    public void setInitBackData(String initBackData) {
        this.initBackData = initBackData;
    }

    /**
     * Serializes the array to JSON text; a null array throws inside the try, is caught, and stores
     * "[]".
     */
    public void setInitBackDataArray(String[] array) {
        JSONArray jsArray = new JSONArray();
        try {
            for (int i = 0; i < array.length; i++)
                jsArray.put(array[i]);

            this.initBackData = jsArray.toString();

        } catch (Exception e) {
            this.initBackData = "[]";
        }
    }

    /**
     * Parses the same field that getActivateTrackerUrl returns raw; on a JSONException it returns
     * an empty array.
     */
    public String[] getActivateTrackerUrls() {
        try {
            JSONArray array = new JSONArray(activateTrackerUrl);
            int length = array.length();
            String[] arrays = new String[length];
            for (int i = 0; i < length; i++) {
                arrays[i] = array.getString(i);
            }
            return arrays;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public String getActivateTrackerUrl() {
        return activateTrackerUrl;
    }

    /**
     * Stores the URLs as JSON array text; a null array is caught and stores "[]".
     */
    public void setActivateTrackerUrls(String[] trackerUrls) {

        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < trackerUrls.length; i++) {
                array.put(trackerUrls[i]);
            }
            activateTrackerUrl = array.toString();

        } catch (Exception e) {
            activateTrackerUrl = "[]";

        }

    }

    /**
     * Stores the text as given, so getActivateTrackerUrls returns an empty array if it is not a
     * JSON array.
     */
    public void setActivateTrackerUrl(String activateTrackerUrl) {
        this.activateTrackerUrl = activateTrackerUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDownloadedTracker() {
        return downloadedTracker;
    }

    public void setDownloadedTracker(String downloadedTracker) {
        this.downloadedTracker = downloadedTracker;
    }

    public String getTrackerUrl() {
        return trackerUrl;
    }

    public void setTrackerUrl(String trackerUrl) {
        this.trackerUrl = trackerUrl;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public MediaParamStore getCallback() {
        return callback;
    }

    public void setCallback(MediaParamStore callback) {
        this.callback = callback;
    }

    /**
     * Same parsing as getClickUrlsArray, applied to imageUrls.
     */
    public String[] getImageUrls() {
        try {
            JSONArray array = new JSONArray(imageUrls);
            int length = array.length();
            String[] arrays = new String[length];
            for (int i = 0; i < length; i++) {
                arrays[i] = array.getString(i);
            }
            return arrays;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Same parsing, applied to videoUrls; invalid JSON gives an empty array.
     */
    public String[] getVideoUrls() {
        try {
            JSONArray array = new JSONArray(videoUrls);
            int length = array.length();
            String[] arrays = new String[length];
            for (int i = 0; i < length; i++) {
                arrays[i] = array.getString(i);
            }
            return arrays;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public void setVideoUrls(String videoUrls) {
        this.videoUrls = videoUrls;
    }

    public String[] getClickUrls() {
        try {
            JSONArray array = new JSONArray(clickUrls);
            int length = array.length();
            String[] arrays = new String[length];
            for (int i = 0; i < length; i++) {
                arrays[i] = array.getString(i);
            }
            return arrays;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public void setClickUrls(String clickUrls) {
        this.clickUrls = clickUrls;
    }

    /**
     * Same parsing, applied to extraUrls.
     */
    public String[] getExtraUrls() {
        try {
            JSONArray array = new JSONArray(extraUrls);
            int length = array.length();
            String[] arrays = new String[length];
            for (int i = 0; i < length; i++) {
                arrays[i] = array.getString(i);
            }
            return arrays;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public void setExtraUrls(String extraUrls) {
        this.extraUrls = extraUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Static, so all instances and every showBrowserDialog call share it; it is written when a
     * dialog is built and read in that dialog's progress callback.
     */
    private static View progressView;

    /**
     * Screen width in pixels from the last showBrowserDialog call; it is the full-width value the
     * progress bar scales against.
     */
    private static int progressWidth;
}
