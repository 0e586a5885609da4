/*
 * Renders one embedded video block inside a WebView and reports, through a quality tracker, when
 * the video has been watched. loadVideo builds two pages from the block HTML: an iframe or video
 * player sized to a 16:9 box, and a fallback page with a single image. It then stores a task that
 * posts the render to the injected handler; a config flag picks which page loads, and load errors
 * swap in the fallback. Scroll callbacks, a touch release and a delayed progress timer set three
 * flags, and the first resource load seen with all three set reports the video once. The inner
 * chrome client moves the player into full screen and back.
 */
package com.calrelor.nre.ui.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.nre.ui.activity.DocumentScreen;

import java.util.List;

import app.survey2.BlockContainer;
import app.nre.injection.NreComponentHolder;
import app.logging.Logger2;
import app.quality.BlockQualityTracker;
import app.quality.ResponseQualityMonitor;
import app.render.ImageTags;
import app.render.MediaTagMatcher;
import app.render.TextStyler;
import com.calrelor.rewards.R;
import app.richtext.StateTracker;
import app.richtext.LayoutHost;
import app.richtext.RichWebView;
import app.survey.ThemeProvider;

/**
 * A Web view that plays an embedded video and falls back to a poster image
 */
public class VideoWebView extends RichWebView implements StateTracker, BlockContainer.ScrollListener {

    /**
     * Package-private so VideoWebViewInjector's static setters can assign them; the constructor
     * requests that injection through injectDependencies.
     */
    Context context;
    AppCompatActivity activity;
    ThemeProvider videoInfo;
    DocumentScreen appConfig;
    Handler handler;
    TextStyler layoutHelper;
    MediaTagMatcher embedDetector;

    /**
     * Taken from the block in loadVideo; onHideCustomView calls reset on it, so leaving full
     * screen relies on loadVideo having run.
     */
    private LayoutHost controller;

    /**
     * URL of the embed after scheme normalisation in buildEmbedHtml; it is the key passed to the
     * tracker for both the added and the played video.
     */
    String currentUrl = "";
    /**
     * Tracker for the current load; set to null after the played report so the report happens at
     * most once, and while null the readiness timer is not armed.
     */
    BlockQualityTracker player;
    /**
     * Three flags that must all be true in onLoadResource before a play is reported: playing is
     * true between a scroll start and the next scroll end, playbackReady is set five seconds after
     * the page reaches full progress, and touchReleased is set on a finger lift.
     */
    boolean playing;
    boolean playbackReady;
    boolean touchReleased;
    /**
     * Reruns the render of the pages built by the last loadVideo; it is null before the first
     * call, so onPlaybackRestart needs loadVideo first.
     */
    Runnable loadTask;
    /**
     * Subtracted from the layout width when no display width is set; read from the padding styled
     * attribute with a default of 0, and setPadding can replace it.
     */
    private int padding;

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray customVars = context.obtainStyledAttributes(attrs, R.styleable.VideoWebView, 0, 0);
        // The TypedArray is recycled in finally, so it is released even if reading the dimension
        // throws.
        try {
            padding = customVars.getDimensionPixelSize(R.styleable.VideoWebView_padding, 0);
        } finally {
            customVars.recycle();
        }
        // Injection runs after super returns, so injected fields are not yet set while the WebView
        // superclass constructs.
        injectDependencies();
    }

    /**
     * Builds the fallback page: the block's text before and after the embed, separated by line
     * breaks, around one image whose source is videoInfo.getFontName(), HTML-encoded, under the
     * same body style as the player page.
     */
    private String buildPosterHtml(final String html, final ThemeProvider.FontStyle fontStyle) {
        Pair<Integer, Integer> bounds = findEmbedBounds(html);
        int start = bounds.first;
        int end = bounds.second;
        // Leading text is kept only when the opening tag is found past index 0, and trailing text
        // only when at least two characters follow the embed end. Example: for ab<video
        // src='x'></video>cd, start is 2 and end is 25, giving ab<br> and <br>cd.
        String htmlBefore = (start != -1 && start != 0) ? html.substring(0, start) + "<br>" : "";
        String htmlAfter = (end != -1 && end < html.length() - 1) ? "<br>" + html.substring(end) : "";
        return new StringBuilder("<html><body")
                .append(layoutHelper.toStyleAttribute(fontStyle))
                .append(">")
                .append(htmlBefore)
                .append("<img src='").append(TextUtils.htmlEncode(String.valueOf(videoInfo.getFontName()))).append("' />")
                .append("<br>")
                .append(htmlAfter)
                .append("</body></html>").toString();
    }

    /**
     * Returns the index of the first opening tag and the index just past the embed, with -1 for
     * either when not found. Iframe tags are searched when the detector reports one, otherwise
     * video tags. Without a closing tag, the end is just after the first /> in the whole string,
     * which covers self-closing embeds.
     */
    private Pair<Integer, Integer> findEmbedBounds(String html) {
        String openTag = embedDetector.hasIframeTag(html) ? "<iframe " : "<video ";
        String closingTag = embedDetector.hasIframeTag(html) ? "</iframe>" : "</video>";
        int start = html.indexOf(openTag);
        int end = html.indexOf(closingTag);
        if (end != -1) {
            end += closingTag.length();
        } else {
            end = html.indexOf("/>");
            end = end != -1 ? end + 2 : end;
        }
        return new Pair<>(start, end);
    }

    private void renderHtml(String htmlBody, String posterHtml) {
        loadHtmlContent(htmlBody, posterHtml);
    }

    /**
     * Rendering goes through the handler, so loadVideo and onPlaybackRestart return before the
     * page loads, and the load runs on the handler's thread.
     */
    private void postRender(final String htmlBody, final String posterHtml) {
        handler.post(() -> renderHtml(htmlBody, posterHtml));
    }

    /**
     * Only records a finger lift; returning false leaves the event unconsumed, so the WebView
     * still receives it for scrolling and taps.
     */
    private boolean onTouchReleased(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            touchReleased = true;
        }
        return false;
    }

    private void loadHtmlContent(String htmlBody, String posterHtml) {
        // The player page goes base64-encoded through loadData, using the platform default charset
        // for its bytes; the fallback uses the app asset folder as base URL, so relative paths
        // resolve against the assets.
        if (appConfig.getProgressState().isVideoEnabled()) {
            loadData(Base64.encodeToString(htmlBody.getBytes(), Base64.DEFAULT), "text/html; charset=UTF-8", "base64");
        } else {
            loadDataWithBaseURL("file:///android_asset/", posterHtml, "text/html", "utf-8", null);
        }
    }

    /**
     * Used for error codes: any code other than -1 counts, so a code of -1 leaves the current page
     * in place.
     */
    private boolean isValidIndex(int index) {
        return index != -1;
    }

    @Override
    public void onScrollStarted(int start, int end) {
        // Both positions are ignored; only whether a scroll is in progress matters.
        playing = true;
    }

    @Override
    public void onPlaybackRestart() {
        // Clears readiness and touch but not playing, then rerenders; readiness returns only if
        // the tracker is still present when the new load reaches full progress.
        playbackReady = false;
        touchReleased = false;
        loadTask.run();
    }

    @Override
    public void onScrollEnded(int start, int end) {
        playing = false;
    }

    /**
     * Builds the player page from the first img tag match, keeping the text around the original
     * embed and sizing the player to the available width at 16:9 in CSS pixels.
     */
    String buildEmbedHtml(String html, List<ImageTags.Match> imgTags, ThemeProvider.FontStyle fontStyle) {
        Pair<Integer, Integer> bounds = findEmbedBounds(html);
        int start = bounds.first;
        int end = bounds.second;
        String htmlBefore = (start != -1 && start != 0) ? html.substring(0, start) + "<br>" : "";
        String htmlAfter = (end != -1 && end < html.length() - 1) ? "<br>" + html.substring(end) : "";
        // imgTags must hold at least one match; an empty list throws here.
        ImageTags.Match match = imgTags.get(0);
        String url = match.url.startsWith("http://") || match.url.startsWith("https://") ? match.url:
            match.url.startsWith("//") ? "https:" + match.url : "https://" + match.url;
        // Set here as a side effect, which is why loadVideo builds this page before it hands
        // currentUrl to the tracker.
        currentUrl = url;

        // Width in device pixels, divided by density for the CSS size. Example: no display width,
        // max width 1080, padding 40 and density 2.0 give 1040, a width of 520 and a height of
        // 1040*9/16/2 = 292.
        int smallestWith = displayWidth > 0 ? displayWidth : layoutHelper.getMaxWidthPx() - padding;
        float density = getResources().getDisplayMetrics().density;
        int iFrameWidth = (int) (smallestWith / density);
        int iFrameHeight = (int) ((float) (smallestWith * 9.0 / 16.0) / density);
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<html><body").append(layoutHelper.toStyleAttribute(fontStyle)).append(">");
        //scale images to fit the view width
        htmlBuilder.append("<style> img { display: block; max-width: 100%; height: auto; } </style>");
        htmlBuilder.append(htmlBefore);
        // When the original HTML has neither tag kind, no player is written and only the
        // surrounding text remains.
        if (embedDetector.hasIframeTag(html)) {
            htmlBuilder.append("<iframe width=\"").append(iFrameWidth).append("\" ")
                .append("height=\"").append(iFrameHeight).append("\"")
                .append(" src=\"").append(TextUtils.htmlEncode(url)).append("\"")
                .append(" frameborder=\"0\"")
                .append(" allowfullscreen>")
                .append("</iframe>");
        } else if (embedDetector.hasVideoTag(html)) {
            htmlBuilder.append("<video playsinline controls");
            // An empty poster or type counts as absent; the type then defaults to video/mp4.
            if (!match.poster.isEmpty()) {
                htmlBuilder.append(" poster=\"").append(TextUtils.htmlEncode(match.poster)).append("\" ");
            }
            String videoType = !match.type.isEmpty() ? match.type : "video/mp4";
            htmlBuilder.append(" width=\"").append(iFrameWidth).append("\" ")
                .append("height=\"").append(iFrameHeight).append("\"")
                .append(" <source src=\"").append(TextUtils.htmlEncode(url)).append("\"")
                .append(" type=\"").append(TextUtils.htmlEncode(videoType)).append("\">")
                .append("</video>");
        }
        htmlBuilder.append(htmlAfter);
        htmlBuilder.append("</body></html>");
        return htmlBuilder.toString();
    }

    /**
     * Sets the layout host and load task that onPlaybackRestart and full-screen exit depend on.
     * The tracker entry and the scroll and touch listeners are added only when a current tracker
     * exists; without one, no play is ever reported.
     */
    public void loadVideo(String html, List<ImageTags.Match> imgTags, BlockContainer basicDocumentBlock, ThemeProvider.FontStyle fontStyle) {
        controller = basicDocumentBlock.getLayoutHost();

        // Built first because it sets currentUrl, which the tracker registration below reads.
        final String htmlBody = this.buildEmbedHtml(html, imgTags, fontStyle);
        final String posterHtml = this.buildPosterHtml(html, fontStyle);
        loadTask = () -> postRender(htmlBody, posterHtml);
        controller.track(this);

        player = ResponseQualityMonitor.Companion.getCurrentTracker();
        if (player != null) {
            player.addVideo(currentUrl);
            basicDocumentBlock.getScrollRegistrar().addScrollListener(this);
            setOnTouchListener((view, motionEvent) -> onTouchReleased(view, motionEvent));
        }

        WebChromeClient chromeClient = new VideoChromeClient();

        setWebChromeClient(chromeClient);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Both error callbacks log the failure and swap in the fallback page, bypassing
                // the video-enabled check in loadHtmlContent.
                if (isValidIndex(errorCode)) {
                    Logger2.error("failed to load video - failingUrl: " + failingUrl
                            + ", description: " + description
                            + ", errorCode: " + errorCode);
                    view.loadDataWithBaseURL("file:///android_asset/", posterHtml, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A null error becomes code 0, which passes the -1 check, so it is still logged as
                // unknown error and the fallback is shown.
                int errorCode = error != null ? error.getErrorCode() : 0;
                if (isValidIndex(errorCode)) {
                    String errorDescription = error != null ? (String) error.getDescription() : "unknown error";
                    Logger2.error("failed to load video - htmlBody: " + htmlBody
                            + ", error: code" + errorCode + ": " + errorDescription);
                    view.loadDataWithBaseURL("file:///android_asset/", posterHtml, "text/html", "utf-8", null);
                }
            }

            /**
             * Reports the video as played once all playback flags are set
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // The tracker reference is cleared right after reporting, so later resource loads
                // on the same page do not report again.
                if (player != null && playing && playbackReady && touchReleased) {
                    player.addPlayedVideo(currentUrl);
                    player = null;
                }
            }

            /**
             * Blocks navigation away from the loaded content
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        //Help load html5 video
        WebSettings webSettings = getSettings();
        // Settings are applied before loadTask runs, and the render itself is posted, so the page
        // always loads with JavaScript enabled.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        loadTask.run();

        //transparent background
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Places the player's full-screen view over the activity content, restores the saved system UI
     * flags and orientation on exit, and arms the playback-ready timer.
     */
    class VideoChromeClient extends WebChromeClient {

        private int originalOrientation;
        private int originalUiVisibility;
        private FrameLayout customViewContainer;
        private CustomViewCallback customViewCallback;
        /**
         * Pending readiness task, kept so a later full-progress report can cancel it and restart
         * the delay.
         */
        Runnable postedHide;

        private void markPlaybackReady() {
            playbackReady = true;
        }

        private void forceLandscape() {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return BitmapFactory.decodeResource(
                    activity.getApplicationContext().getResources(),
                    2130837573);
        }

        @Override
        public void onHideCustomView() {

            // a customViewContainer means that we are full screen playing video
            if (customViewContainer == null) {
                return;
            }

            // Removes the container from the content root and restores the values captured in
            // onShowCustomView.
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            rootView.removeView(customViewContainer);
            customViewContainer = null;

            //reverse full screen settings and orientation
            activity.getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
            activity.setRequestedOrientation(originalOrientation);

            if (customViewCallback != null) {
                // The WebView callback is notified once and then cleared; a repeated hide returns
                // early on the null container check.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            controller.reset();

        }

        /**
         * Marks playback as ready five seconds after the page has fully loaded
         * @param view webview that renders the video
         * @param newProgress current loading progress as an integer from 0 to 100
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Arms the timer only while a tracker is present and readiness is not yet set.
            if (player != null && !playbackReady) {
                if (newProgress == 100) {
                    if (postedHide != null) {
                        // Cancels any earlier pending task, so repeated reports of 100 restart the
                        // five-second delay instead of stacking.
                        handler.removeCallbacks(postedHide);
                        postedHide = null;
                    }
                    postedHide = () -> markPlaybackReady();
                    handler.postDelayed(postedHide, 5000L);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // if a view already exists then hide it instead of showing the new one
            if (customViewContainer != null) {
                // A second show request while one is open closes the current view and leaves the
                // new one unshown; its callback is not stored.
                onHideCustomView();
                return;
            }

            // Only FrameLayout views are accepted, because the container is kept and later removed
            // as a FrameLayout.
            if (!(view instanceof FrameLayout)) {
                return;
            }

            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (rootView == null) {
                return;
            }
            customViewCallback = callback;
            customViewContainer = (FrameLayout) view;
            customViewContainer.setClickable(false);
            customViewContainer.setBackgroundColor(Color.BLACK);

            //save current settings in case we change them
            final View decorView = activity.getWindow().getDecorView();
            // Captured before any change, so onHideCustomView can put both back.
            originalUiVisibility = decorView.getSystemUiVisibility();
            originalOrientation = activity.getRequestedOrientation();

            // hide status bar and go full screen
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            rootView.addView(customViewContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            // Landscape is requested 600 ms after the view is added, through the injected handler.
            handler.postDelayed(() -> forceLandscape(), 600L);
        }
    }

    /**
     * Inject dependencies via the component injection mechanism
     */
    protected void injectDependencies() {
        // Hands this view to the component's visitor, which fills the injected fields.
        NreComponentHolder.Instance.getVisitor(getContext()).visitVideoWebView(this);
    }

    /**
     * Width in device pixels set by the owner; 0 or less makes buildEmbedHtml fall back to the
     * layout helper's max width minus padding.
     */
    private int displayWidth;

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    /**
     * Overloads rather than overrides View.setPadding, so only the player width calculation uses
     * this value, not the view's layout padding.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }
}
