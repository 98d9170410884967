/*
 * Runs a search-and-browse screen that loads pages in the shared WebVideoParser web view and
 * collects the media links it sees, so they can be played on the current device through
 * ClingManager. A tapped history entry, the search button or the keyboard's search action each
 * turn text into targetUrl and pass it to loadTargetUrl. While a page loads, the parse listener
 * puts intercepted mp4/m3u8 links and extracted YouTube stream URLs at the front of urlList. The
 * cast button, the link dialog and the add-to-home button read that shared list, and clearUrlList
 * empties it on new searches and on back navigation. Playing needs a current device; without one
 * the device list opens, and onActivityResult starts playback if a device is then set.
 */
package com.example.clingui.ui.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commit451.youtubeextractor.YouTubeExtraction;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.example.clingui.BaseActivity;
import com.example.clingui.adapter.HistoryAdapter;
import com.example.clingui.model.MainMenuBean;
import com.example.clingui.model.MainMenuEvent;
import com.example.clingui.model.ShowRemind;
import com.example.clingui.model.ToMainEvent;
import com.example.clingui.ui.DeviceListActivity;
import com.example.clingui.ui.MediaPlayActivity;
import com.tool.clinglibrary2.entity.RemoteItem;
import com.tool.clinglibrary2.manager.ClingManager;
import com.tool.clinglibrary2.manager.DeviceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ClingCache;
import unnamed.DevicePickerDialog;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.R;
import unnamed.SourceChooserDialog;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.WebVideoParser;

/**
 * Also acts as the search field's editor-action listener, so the keyboard's search key goes to
 * onEditorAction.
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    EditText searchEdit;
    ImageView clearButton;
    TextView cancelButton;
    ImageView deleteHistoryButton;
    RecyclerView historyList;
    ImageView clingButton;
    ImageView backButton;
    ImageView forwardButton;
    ImageView homeButton;
    ImageView clingPlayButton;
    ImageView addHomeButton;
    FrameLayout adLayout;
    TextView sourceText;
    ImageView closeButton;

    /**
     * Collected playable links, newest first, because every source adds at index 0. The first
     * entry is the one played, and the whole list is handed to the player.
     */
    List<String> urlList;

    private HistoryAdapter historyAdapter;
    private View emptyView;
    private String targetUrl;
    /**
     * Set to the Baidu prefix in bindViews and replaced by the source dialog. A change only
     * affects searches made after it, not the page already loaded.
     */
    private String searchPrefix;
    private boolean hasMediaUrl;
    private DevicePickerDialog urlListDialog;
    private SourceChooserDialog sourceSelectDialog;
    TextView clingHintView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy. The ShowRemind handler runs on the main
        // thread.
        EventBus.getDefault().register(this);
        StatusBarHelper.setTranslucent(this, 0, null);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // attach runs before bindViews, which reads the parser's container to hide it.
        WebVideoParser.getInstance().attach(this, "");


        // Order matters: initHistoryList needs historyList and emptyView from bindViews, and
        // setListeners needs the historyAdapter it creates.
        bindViews();
        initHistoryList();
        setListeners();
        // Collect playable video links (direct files and YouTube pages) while browsing
        WebVideoParser.getInstance().setParseListener(new WebVideoParser.ParseListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onUrlIntercepted(String url) {
                String[] split = url.split("\\?");
                if (split != null && split.length > 0) {
                    String processedLink = split[0];
                    // The full URL, query string included, is the one stored in urlList. The check
                    // uses only the path ending.
                    if (processedLink.endsWith("mp4") || processedLink.endsWith("m3u8")) {
                        // Shows the "can cast" hint through onEventBus, and the cast button
                        // switches to its active icon.
                        EventBus.getDefault().post(new ShowRemind());
                        if (!hasMediaUrl) {
                            hasMediaUrl = true;
                        }
                        urlList.add(0, url);
                        clingPlayButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_cling));

                    }
                    // Checked separately from the file-extension test, on the original URL with
                    // its query.
                    if (url.contains("youtube.com/watch?v=")) {
                        Log.d("----youtube ", url);
                        String videoId = url.split("v=")[1];
                        YouTubeExtractor extractor = new YouTubeExtractor.Builder().build();
                        // Extraction runs on the io scheduler and the result arrives on the main
                        // thread, so the consumer can update views directly.
                        extractor.extract(videoId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<YouTubeExtraction>() {
                                    @Override
                                    public void accept(YouTubeExtraction youTubeExtraction) throws Exception {
                                        // Takes the first stream in the extraction's iteration
                                        // order, serializes it to JSON and reads its "url" field
                                        // as the link to play.
                                        String json = JsonUtils.toJson(youTubeExtraction.getStreams().iterator().next());
                                        JSONObject jsonObject = JsonUtils.fromJson(json, JSONObject.class);
                                        urlList.add(0, jsonObject.getString("url"));
                                        Log.d("----toJSON ", jsonObject.getString("url"));
                                        clingPlayButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_cling));
                                        EventBus.getDefault().post(new ShowRemind());
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // No stream found: the page simply has nothing to cast.
                                        Log.w("----youtube ", throwable);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onError(String url) {

            }
        });

        // Runs after bindViews because it reads searchPrefix and searchEdit, which are set there.
        handleSourceIntent();


    }

    /**
     * Only makes the hint visible; clearUrlList is what hides it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ShowRemind showRemind) {
        clingHintView.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        searchEdit = findViewById(R.id.edt_search);
        clearButton = findViewById(R.id.img_clear);
        cancelButton = findViewById(R.id.tv_cancel);
        deleteHistoryButton = findViewById(R.id.img_delete);
        historyList = findViewById(R.id.rv_his_list);
        clingButton = findViewById(R.id.img_cling);
        backButton = findViewById(R.id.img_to_back);
        forwardButton = findViewById(R.id.img_to_next);
        homeButton = findViewById(R.id.img_to_main);
        clingPlayButton = findViewById(R.id.img_to_cling);
        addHomeButton = findViewById(R.id.img_to_add);
        sourceText = findViewById(R.id.tv_source);
        closeButton = findViewById(R.id.img_close);
        adLayout = findViewById(R.id.layout_ad);
        clingHintView = findViewById(R.id.tv_can_cling);
        // Inflated once and reused as the history list's footer when there is no history.
        emptyView = activity.getLayoutInflater().inflate(R.layout.item_empty, null);
        urlList = new ArrayList<>();
        // Baidu is the default engine until the source dialog picks another.
        searchPrefix = "https://www.baidu.com/s?wd=";
        sourceText.setText(getString(R.string.baidu));
        urlListDialog = new DevicePickerDialog(activity);
        // "google" and "baidu" select their engines; any other value falls through to Sogou.
        sourceSelectDialog = new SourceChooserDialog(activity, new SourceChooserDialog.OnSourceSelectedListener() {
            @Override
            public void onSourceSelected(String source) {
                if (source.equals("google")) {
                    sourceText.setText(getResources().getString(R.string.google));
                    searchPrefix = "https://www.google.com/search?q=";
                } else if (source.equals("baidu")) {
                    sourceText.setText(getResources().getString(R.string.baidu));
                    searchPrefix = "https://www.baidu.com/s?wd=";
                } else {
                    sourceText.setText(getResources().getString(R.string.souhu));
                    searchPrefix = "https://www.sogou.com/sogou?query=";
                }
            }
        });
        // The browser stays hidden until loadTargetUrl first shows it, so the history list is what
        // the user sees at first.
        WebVideoParser.getInstance().getContainer().setVisibility(View.GONE);
    }

    /**
     * If the launching intent carries a "source" extra, it is loaded at once; otherwise the
     * keyboard opens on the search field after a 200 ms delay.
     */
    private void handleSourceIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("source")) {
            String searchInput = intent.getStringExtra("source");
            // setText fires afterTextChanged, which shows the search controls again. loadTargetUrl
            // must come after it so the controls end up hidden and the close button shown.
            searchEdit.setText(searchInput);
            // Input starting with "http" (which covers "https") is loaded as a URL. Anything else
            // becomes a search, e.g. "hello world" becomes searchPrefix + "hello%20world".
            if (searchInput.startsWith("http")) {
                targetUrl = searchInput;
            } else {
                targetUrl = searchPrefix + Uri.encode(searchInput);
            }
            loadTargetUrl();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput(searchEdit);
                }
            }, 200);

        }
    }

    private void initHistoryList() {
        historyAdapter = new HistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(layoutManager);
        historyList.setAdapter(historyAdapter);
        // Fills the list from the cached search history before the empty-footer check.
        historyAdapter.setNewData(ClingCache.getInstance(getApplicationContext()).getSearchHistory());
        updateHistoryEmptyView();
    }

    /**
     * The footer is always removed first, so calling this again never adds it twice. It is
     * re-added only when the adapter has no data.
     */
    private void updateHistoryEmptyView() {
        if (historyAdapter.getData().size() == 0) {
            historyAdapter.removeFooterView(emptyView);
            historyAdapter.addFooterView(emptyView, 1);
        } else {
            historyAdapter.removeFooterView(emptyView);
        }
    }


    private void setListeners() {
        searchEdit.setOnEditorActionListener(this);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A history tap loads the entry straight away. Unlike the search button, it
                // neither adds history nor clears urlList.
                searchEdit.setText(historyAdapter.getData().get(i));
                if (historyAdapter.getData().get(i).startsWith("http")) {
                    targetUrl = historyAdapter.getData().get(i);
                } else {
                    targetUrl = searchPrefix + Uri.encode(historyAdapter.getData().get(i));
                }
                loadTargetUrl();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher below relabels this button "search" while there is text. So with
                // text it searches, and with empty text it closes the screen.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    ClingCache.getInstance(getApplicationContext()).addSearchHistory(searchEdit.getText().toString());
                    clearUrlList();
                    if (searchEdit.getText().toString().startsWith("http")) {
                        targetUrl = searchEdit.getText().toString();
                    } else {
                        targetUrl = searchPrefix + Uri.encode(searchEdit.getText().toString());
                    }
                    loadTargetUrl();

                    urlList.clear();
                } else {
                    activity.finish();
                }
                KeyboardUtils.hideSoftInput(activity);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit puts the toolbar back into search mode: close and cast-list buttons
                // hidden, source and cancel/search shown.
                clingButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                sourceText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(s.toString())) {
                    cancelButton.setText(getString(R.string.search));
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setText(getString(R.string.cancel));
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        deleteHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the persisted history and the adapter's list in place. The empty
                // check then adds the footer back.
                ClingCache.getInstance(activity.getApplicationContext()).clearSearchHistory();
                historyAdapter.getData().clear();
                historyAdapter.notifyDataSetChanged();
                updateHistoryEmptyView();
            }
        });
        clingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the same shared urlList, newest link first.
                urlListDialog.show();
                urlListDialog.setUrlList(urlList);

            }
        });

        sourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sourceSelectDialog.show();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving a page drops its collected links and resets the cast button and hint.
                // Going forward keeps them.
                clearUrlList();
                if (WebVideoParser.getInstance().getWebView().canGoBack()) {
                    WebVideoParser.getInstance().getWebView().goBack();
                }
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WebVideoParser.getInstance().getWebView().canGoForward()) {
                    WebVideoParser.getInstance().getWebView().goForward();
                }
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before finish, so the main screen can react as this one
                // closes.
                EventBus.getDefault().post(new ToMainEvent());
                finish();
            }
        });
        clingPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until at least one link has been collected.
                if (urlList.size() == 0) return;
                if (DeviceManager.getInstance().getCurrClingDevice() == null) {
                    ToastUtil.show(getString(R.string.no_device_connect));
                    // Request code 10000 opens the device list. onActivityResult resumes playback
                    // when the result code is 10001 and a device is then current.
                    startActivityForResult(new Intent(SearchActivity.this, DeviceListActivity.class), 10000);
                    return;
                }

                if (urlList.size() > 0) {
                    // After starting playback, the current page (address, icon, title and time, id
                    // fixed at 3) is saved to the main-menu history in the cache.
                    playInCling();
                    String currentUrl = WebVideoParser.getInstance().getCurrentUrl();
                    final MainMenuBean menuBean = new MainMenuBean();
                    menuBean.setUrl(currentUrl);
                    menuBean.setId(3);
                    String iconUrl = WebVideoParser.getInstance().getIconUrl();
                    String title = WebVideoParser.getInstance().getTitle();
                    menuBean.setImgUrl(iconUrl);
                    menuBean.setTitle(title);
                    menuBean.setTime(System.currentTimeMillis());
                    ClingCache.getInstance(activity.getApplicationContext()).addMainMenuHistory(menuBean);

                }


            }
        });
        addHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentUrl = WebVideoParser.getInstance().getCurrentUrl();
                // Needs a loaded page; with no current URL nothing is added.
                if (TextUtils.isEmpty(currentUrl)) return;
                final MainMenuBean menuBean = new MainMenuBean();
                menuBean.setUrl(currentUrl);
                menuBean.setId(3);
                menuBean.setTime(System.currentTimeMillis());
                String iconUrl = WebVideoParser.getInstance().getIconUrl();
                String title = WebVideoParser.getInstance().getTitle();
                // Without a page title, the newest collected media link is used as the title, or
                // the page's address while no link has been collected.
                if (TextUtils.isEmpty(title)) {
                    menuBean.setTitle(urlList.isEmpty() ? currentUrl : urlList.get(0));
                } else {
                    menuBean.setTitle(title);
                }
                menuBean.setImgUrl(iconUrl);
                // Unlike the cast path, this posts a MainMenuEvent and does not write the cache
                // itself.
                EventBus.getDefault().post(new MainMenuEvent(menuBean));
                ToastUtil.show(getString(R.string.added_home));
            }
        });
    }


    /**
     * Builds the item from fixed metadata and the newest collected link, so urlList must hold at
     * least one entry. The player screen reads it back from ClingManager.
     */
    private void playInCling() {

        RemoteItem remoteItem = new RemoteItem("平凡之路 - 朴树", "p1302", "朴树", 25203597l, "00:00:00", "640x352", urlList.get(0));
        // The whole list goes with the item, not just the first link.
        remoteItem.setUrlLists(urlList);
        ClingManager.getInstance().setRemoteItem(remoteItem);
        activity.startActivity(new Intent(activity, MediaPlayActivity.class));

    }

    /**
     * Undoes what the parse listener sets: empties the list, restores the inactive cast icon and
     * hides the hint.
     */
    private void clearUrlList() {
        urlList.clear();
        clingPlayButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_cling_un));
        clingHintView.setVisibility(View.GONE);


    }

    /**
     * Shows the browser and the close button, and hides search-mode controls. The text watcher
     * shows them again on the next edit.
     */
    private void loadTargetUrl() {
        WebVideoParser.getInstance().setUrl(targetUrl);
        WebVideoParser.getInstance().startLoading();
        WebVideoParser.getInstance().getContainer().setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        sourceText.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view's history first, and closes the screen only when there
        // is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && WebVideoParser.getInstance().getWebView().canGoBack()) {
            WebVideoParser.getInstance().getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with EventBus.getDefault().register(this) in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Follows the same steps as the search button: store history, clear links, build the URL,
        // load, hide the keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ClingCache.getInstance(activity.getApplicationContext()).addSearchHistory(searchEdit.getText().toString());
            clearUrlList();
            if (searchEdit.getText().toString().startsWith("http")) {
                targetUrl = searchEdit.getText().toString();
            } else {
                targetUrl = searchPrefix + Uri.encode(searchEdit.getText().toString());
            }
            loadTargetUrl();
            urlList.clear();
            KeyboardUtils.hideSoftInput(activity);
        }
        // Returns true for every action, so the editor treats all actions as handled.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Playback resumes only when the device list returns result code 10001 and a device has
        // been selected.
        if (resultCode == 10001 && DeviceManager.getInstance().getCurrClingDevice() != null) {
            playInCling();
        }
    }
}
