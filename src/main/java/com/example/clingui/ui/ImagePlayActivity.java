/*
 * Shows pictures, or a queue of remote URLs, being cast to a UPnP media renderer and lets the user
 * control playback. onCreate builds the views, reads the items ClingManager holds, wires the
 * listeners and sets up a horizontal pager of pictures. onStart registers for EventBus and asks
 * for content "30"; the DIDLEvent answer fills the pager with pictures whose folder matches the
 * "title" extra. Play, pause, resume, stop, seek and volume go through the ControlManager
 * singleton. Its shared cast state (STOPED, TRANSITIONING, PLAYING, PAUSED) decides what
 * togglePlay does, and both command callbacks and the device's ControlEvent reports update it.
 */
package com.example.clingui.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.clingui.adapter.LocalImageAdapter2;
import com.example.clingui.ui.clinghelp.ClingHelpActivity;
import com.tool.clinglibrary2.callback.ControlCallback;
import com.tool.clinglibrary2.entity.AVTransportInfo;
import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.entity.RemoteItem;
import com.tool.clinglibrary2.entity.RenderingControlInfo;
import com.tool.clinglibrary2.event.ControlEvent;
import com.tool.clinglibrary2.event.DIDLEvent;
import com.tool.clinglibrary2.event.DeviceEvent;
import com.tool.clinglibrary2.manager.ClingManager;
import com.tool.clinglibrary2.manager.ControlManager;
import com.tool.clinglibrary2.manager.DeviceManager;
import com.vmloft.develop.library.tools.VMActivity;
import com.vmloft.develop.library.tools.utils.VMDate;
import com.vmloft.develop.library.tools.utils.VMLog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DevicePickerDialog;
import unnamed.R;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

import static com.tool.clinglibrary2.manager.ControlManager.CastState.PAUSED;
import static com.tool.clinglibrary2.manager.ControlManager.CastState.PLAYING;
import static com.tool.clinglibrary2.manager.ControlManager.CastState.STOPED;
import static com.tool.clinglibrary2.manager.ControlManager.CastState.TRANSITIONING;

public class ImagePlayActivity extends VMActivity implements View.OnClickListener {

    CommonTitleBar      titleBar;
    TextView            urlText;

    ImageView volumeIcon;
    SeekBar volumeSeekBar;
    SeekBar progressSeekBar;
    TextView playTimeText;
    TextView maxTimeText;

    ImageView playButton;
    ImageView playControlButton;
    ImageView stopButton;

    ImageView playAddButton;
    ImageView playRemoveButton;

    ImageView nextButton;

    TextView currentDeviceText;

    TextView playStatusText;
    ImageView playStatusIcon;

    ImageView voiceAddButton;
    ImageView voiceRemoveButton;

    /**
     * localItem wins over remoteItem wherever a new cast starts (togglePlay, refreshPlayIcon).
     * Settling the pager on a page replaces it with the item on that page.
     */
    public Item         localItem;
    public RemoteItem   remoteItem;
    /**
     * URLs copied from remoteItem. readIntent, the next button and playNext each remove an entry
     * as they use it, so each URL is sent once, and an empty list means there is nothing left to
     * advance to.
     */
    List<String> urlList;

    FrameLayout adLayout;


    RecyclerView imageList;
    LocalImageAdapter2 imageAdapter;



    private DevicePickerDialog deviceHelper;    // 设备选择弹窗

    /**
     * Volume sent on unmute when the remembered volume is 0, so unmuting is audible.
     */
    private int defaultVolume = 10;
    /**
     * Last known volume. Both setVolume and the device's rendering-control reports set it, and the
     * voice buttons step from it.
     */
    private int volume = defaultVolume;
    /**
     * Copy of ControlManager's mute flag taken at the start of toggleMute; inside its callback it
     * still holds the value from before the toggle.
     */
    private boolean mute = false;

    /**
     * Progress value last released on the progress bar. The step buttons in onClick use a local of
     * the same name and leave this field unchanged.
     */
    private int seekPosition = 0;
    /**
     * Null until the first usable duration report. Once it is set, later reports no longer change
     * the progress bar's maximum.
     */
    private String mediaDuration;

    /**
     * Index removed from urlList each time a URL is used; at its initial 0 that is the head of the
     * queue.
     */
    int currentIndex = 0;

    /**
     * 1 by default. readIntent sets it to 0 when the intent carries sign 0. refreshPlayIcon then
     * only shows the playing icons after a device is chosen, instead of starting a new cast.
     */
    private int playMode = 1;   //  播放模式


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clingui_activity_image_play);
        StatusBarHelper.setStatusBar(this, 0, null);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Order matters here: readIntent writes into views that initViews finds, and bindListeners
        // attaches to deviceHelper, which exists only after initTitleBar.
        initViews();
        readIntent();
        initTitleBar();
        bindListeners();

        // The adapter is created here, before onStart registers for events, because the DIDLEvent
        // handler fills it.
        setupImageList();


        // With no device chosen yet, the device list opens at once. onActivityResult picks up the
        // choice when it returns result code 10001.
        if(DeviceManager.getInstance().getCurrClingDevice() == null){
            Intent intentTo = new Intent(this, DeviceListActivity.class);
            startActivityForResult(intentTo,10000);
        }


    }



    /**
     * Builds the horizontal picture pager and casts each picture the user settles on.
     */
    private void setupImageList(){
        // Horizontal, together with PagerSnapHelper, gives one image per page.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        imageList = findViewById(R.id.rv_images);
        imageList.setLayoutManager(layoutManager);

        imageAdapter = new LocalImageAdapter2();

        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(imageList);
        imageList.setAdapter(imageAdapter);

        // A picture is cast only when scrolling comes to rest, so a fling past several pages sends
        // one command. Comparing with lastPosition stops a settle on the same page from recasting.
        // Because lastPosition starts at 0, returning to page 0 before settling on any other page
        // casts nothing.
        imageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With one page per screen, the first visible position is the page being shown.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastPosition != pos) {
                        Log.d("---pos", " pospos  " + pos);
                        Item item = (Item) imageAdapter.getData().get(pos);
                        localItem = item;
                        playLocalItem();
                        lastPosition = pos;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Page index of the picture the scroll listener last cast. The scrollToPosition in the
     * DIDLEvent handler does not update it.
     */
    private int lastPosition;

    /**
     * Handles the answer to loadPictures. Only id "30" is used. Containers are taken when there
     * are any, otherwise items, so a single answer never mixes both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent event) {
        if (event.content == null) {
            return;
        }

        if(event.id.equals("30")){
            List<DIDLObject> results = new ArrayList<>();
            List<DIDLObject> folderItems = new ArrayList<>();

            if (event.content.getContainers().size() > 0) {
                results.addAll(event.content.getContainers());
            } else if (event.content.getItems().size() > 0) {
                results.addAll(event.content.getItems());
            }

            for(DIDLObject obj : results){


                // 获取地址是为了分类
                String folderName = obj.getFirstResource().getValue().split("/")[obj.getFirstResource().getValue().split("/").length-2];
                // Only objects whose folder equals the "title" extra are kept. Without that extra,
                // getStringExtra gives null, nothing matches, and the pager ends up empty.
                if(folderName.equals(getIntent().getStringExtra("title"))){
                    folderItems.add(obj);
                }

            }


            // The pager's data is replaced on each answer, and onStart asks again each time the
            // activity becomes visible.
            imageAdapter.setNewData(folderItems);

            // With a "position" extra, the pager jumps to that index and casts the picture there.
            // The index refers to the filtered list, so it has to be below that list's size.
            if(getIntent().hasExtra("position")){
                int currentPosition = getIntent().getIntExtra("position",0);
                imageList.scrollToPosition(currentPosition);
                localItem = (Item) imageAdapter.getData().get(currentPosition);
                playLocalItem();
            }
        }

    }


    //选择设备后刷新播放按钮图标
    protected void refreshPlayIcon(){
        // With playMode 0 only the playing icons are shown. Otherwise a new cast starts on the
        // chosen device, of localItem when it is set, else of remoteItem.
        if(playMode == 0){      // 播放暂停图标
            playButton.setImageResource(R.drawable.ic_pause_circle_outline_24dp);
            playControlButton.setImageResource(R.mipmap.icon_cling_playing);
        }else{
            if(localItem != null){
                playLocalItem();
            }else{
                playRemoteItem();
            }

        }

    }




    /**
     * Finds the views and sets the status and device labels according to whether DeviceManager
     * already has a current device. The next button gets its own listener in bindListeners, not
     * this one.
     */
    private void initViews() {
        titleBar = findViewById(R.id.nv_title);

        urlText = findViewById(R.id.text_content_url);

        volumeIcon = findViewById(R.id.img_volume);
        volumeIcon.setOnClickListener(this);
        volumeSeekBar = findViewById(R.id.seek_bar_volume);
        progressSeekBar = findViewById(R.id.seek_bar_progress);
        playTimeText = findViewById(R.id.text_play_time);
        maxTimeText = findViewById(R.id.text_play_max_time);

        adLayout = findViewById(R.id.layout_ad);

        playButton = findViewById(R.id.img_play);
        playButton.setOnClickListener(this);
        nextButton = findViewById(R.id.img_next);
        stopButton = findViewById(R.id.img_stop);
        stopButton.setOnClickListener(this);

        findViewById(R.id.img_to_help).setOnClickListener(this);
        playStatusText = findViewById(R.id.tv_play_status);

        playStatusIcon = findViewById(R.id.img_play_status);

        playControlButton = findViewById(R.id.img_play_control);
        playControlButton.setOnClickListener(this);

        playAddButton = findViewById(R.id.img_play_add);
        playAddButton.setOnClickListener(this);
        playRemoveButton = findViewById(R.id.img_play_remove);
        playRemoveButton.setOnClickListener(this);

        voiceAddButton = findViewById(R.id.img_voice_add);
        voiceAddButton.setOnClickListener(this);
        voiceRemoveButton = findViewById(R.id.img_voice_remove);
        voiceRemoveButton.setOnClickListener(this);

        currentDeviceText = findViewById(R.id.tv_current_device);
        currentDeviceText.setOnClickListener(this);

        if(DeviceManager.getInstance().getCurrClingDevice() != null){
            playStatusText.setText("投屏中");
        }else{
            playStatusText.setText("未连接到投屏设备");
        }

        ClingDevice clingDevice = DeviceManager.getInstance().getCurrClingDevice();
        if(clingDevice != null){
            String name = clingDevice.getDevice().getDetails().getFriendlyName();
            currentDeviceText.setText(name);
        }else{
            currentDeviceText.setText("未连接");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs deviceHelper, which initTitleBar creates. Choosing a device in the dialog runs
     * togglePlay, which starts, pauses or resumes according to the cast state.
     */
    private void bindListeners() {
        deviceHelper.setOnSelectListener(new DevicePickerDialog.OnSelectListener() {
            @Override
            public void onSelect() {
                togglePlay();
            }
        });
        // Moves the head of urlList into remoteItem, shows it and calls togglePlay. togglePlay
        // starts a new cast only when STOPED and prefers localItem, so the new URL is sent right
        // away only when stopped with no local item.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(urlList.size() <= 0) {
                    return;
                }
                if(urlList.size() > 0) {
                    String currentURL = urlList.remove(currentIndex);
                    remoteItem.setUrl(currentURL);
                    urlText.setText(currentURL);
                    togglePlay();
                }
            }

        });

        // A long press copies the shown URL to the clipboard. Returning false leaves the
        // long-click event unconsumed.
        urlText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", urlText.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtil.show(ImagePlayActivity.this.getString(R.string.long_click_copy));
                return false;
            }
        });
    }



    /**
     * Takes the items to cast from ClingManager. The intent supplies only the sign flag here.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if(intent.hasExtra("sign") && intent.getIntExtra("sign",1) == 0){
            playMode = 0;
        }
        urlList = new ArrayList<>();
        localItem = ClingManager.getInstance().getLocalItem();
        remoteItem = ClingManager.getInstance().getRemoteItem();
        if(remoteItem != null){
            urlList.addAll(remoteItem.getUrlLists());
        }
        // When both items exist, the remote item's duration overrides the local one.
        String durationString = "";
        if(localItem != null) {
            String url = localItem.getFirstResource().getValue();
            urlText.setText(url);
            durationString = localItem.getFirstResource().getDuration();
        }
        if(remoteItem != null) {
            durationString = remoteItem.getDuration();

        }

        // urlList is filled only when remoteItem is non-null, so setUrl here always has a remote
        // item. The first queued URL becomes the current one and replaces the local URL in the
        // label.
        if(urlList.size() > 0){
            String currentURL = urlList.remove(currentIndex);
            remoteItem.setUrl(currentURL);
            urlText.setText(currentURL);
        }

        if(!TextUtils.isEmpty(durationString)){
            maxTimeText.setText(durationString);

            // The bar's maximum uses the unit VMDate.fromTimeString returns. seekTo converts back
            // with toTimeString, so the two have to agree.
            progressSeekBar.setMax((int) VMDate.fromTimeString(durationString));
        }
    }

    /**
     * The back button finishes without stopping the cast, while the right button stops the cast
     * and then finishes.
     */
    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.device_media_back));
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getCenterTextView().setText("正在投屏");
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
            }
        });
        setupVolumeSeek();
        setupProgressSeek();

        // 设备选择弹窗
        deviceHelper = new DevicePickerDialog(ImagePlayActivity.this);
    }

    /**
     * The volume is sent only when the thumb is released, so a drag sends one command rather than
     * one per step.
     */
    private void setupVolumeSeek() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VMLog.d("Volume seek position: %d", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVolume(seekBar.getProgress());
            }
        });
    }

    private void setupProgressSeek() {
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released position is kept, shown at once and sent to the device; later
                // position reports from the device move the bar again.
                seekPosition = seekBar.getProgress();
                playTimeText.setText(VMDate.toTimeString(seekPosition));
                seekTo(seekPosition);
            }
        });
    }

    /**
     * Sends the opposite of ControlManager's mute flag. In the callback, mute still holds the old
     * value, so mute true means the device was just unmuted. In that case the volume is sent
     * again, with 0 replaced by defaultVolume. Example: muted at volume 0, so unmute is sent, then
     * setVolume(10), then the speaker-on icon.
     */
    private void toggleMute() {
        mute = ControlManager.getInstance().isMute();
        ControlManager.getInstance().muteCast(mute?false:true, new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setMute(mute?false:true);
                if(mute){
                    if(volume == 0) {
                        volume = defaultVolume;
                    }
                    setVolume(volume);
                }
                // Views change through runOnUiThread, so the callback can run on any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mute){
                            volumeIcon.setImageResource(R.drawable.ic_volume_up_24dp);
                        }else {
                            volumeIcon.setImageResource(R.drawable.ic_volume_off_24dp);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // On failure neither ControlManager's flag nor the icon changes.
                showToast(String.format("Mute cast failed %s", msg));
            }

        });
    }

    private void setVolume(final int currVolume) {
        // The local value is stored before the device answers, and failures are ignored. The voice
        // buttons step from this value, which the device's volume reports also update.
        volume = currVolume;
        ControlManager.getInstance().setVolumeCast(currVolume, new ControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });

    }

    /**
     * Acts on the shared cast state. STOPED starts a new cast (local item first), PAUSED resumes,
     * PLAYING pauses.
     */
    private void togglePlay() {
        if(ControlManager.getInstance().getState() == STOPED){
            if(localItem != null){
                playLocalItem();
            }else{
                playRemoteItem();
            }
        }else if(ControlManager.getInstance().getState() == PAUSED){
            resumeCast();
        }else if(ControlManager.getInstance().getState() == PLAYING) {
            pauseCast();
        }else {
            // TRANSITIONING, set while a new cast is pending or reported by the device, only shows
            // a wait message, so a second command is not sent.
            Toast.makeText(activity, getString(R.string.connecting_please_await), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Before stopping, drops the callback that a successful new cast registered with
     * initScreenCastCallback, then stops the cast and finishes.
     */
    private void stopPlayback() {
        ControlManager.getInstance().unInitScreenCastCallback();

        stopCastAndFinish();
    }

    private void playLocalItem(){
        // TRANSITIONING is set before sending, so togglePlay presses during the request show the
        // wait toast instead of sending another command.
        ControlManager.getInstance().setState(TRANSITIONING);
        // On success the state becomes PLAYING, the screen-cast callback is registered and the
        // pause icons are shown. On failure the state goes back to STOPED with no message, unlike
        // playRemoteItem.
        ControlManager.getInstance().newPlayCast(localItem, new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(PLAYING);
                ControlManager.getInstance().initScreenCastCallback();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setImageResource(R.drawable.ic_pause_circle_outline_24dp);
                        playControlButton.setImageResource(R.mipmap.icon_cling_playing);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ControlManager.getInstance().setState(STOPED);
            }
        });
    }

    private void playRemoteItem(){
        // Same sequence as playLocalItem, but for remoteItem, whose URL may have come from
        // urlList. A failure here also shows a toast.
        ControlManager.getInstance().setState(TRANSITIONING);
        ControlManager.getInstance().newPlayCast(remoteItem, new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(PLAYING);
                ControlManager.getInstance().initScreenCastCallback();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setImageResource(R.drawable.ic_pause_circle_outline_24dp);
                        playControlButton.setImageResource(R.mipmap.icon_cling_playing);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ControlManager.getInstance().setState(STOPED);
                showToast(String.format("New play cast remote content failed %s", msg));
            }
        });
    }
    /**
     * 继续播放
     */
    private void resumeCast() {
        // The state becomes PLAYING only on success. On failure it stays PAUSED, so the next press
        // tries to resume again.
        ControlManager.getInstance().playCast( new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(PLAYING);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setImageResource(R.drawable.ic_pause_circle_outline_24dp);
                        playControlButton.setImageResource(R.mipmap.icon_cling_playing);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showToast(String.format("Play cast failed %s", msg));
            }
        });
    }


    /**
     * 暂停播放
     */
    private void pauseCast() {
        // The state becomes PAUSED only on success. On failure it stays PLAYING, so the next press
        // tries to pause again.
        ControlManager.getInstance().pauseCast( new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(PAUSED);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                        playControlButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showToast(String.format("Pause cast failed %s", msg));
            }
        });
    }


    private void stopCastAndFinish() {
        // onFinish runs whether the stop succeeds or fails. On success, the icons and onFinish go
        // through runOnUiThread only while the activity is not destroyed. On failure, onFinish is
        // called directly on the callback's thread.
        ControlManager.getInstance().stopCast(new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(STOPED);
                if(!isDestroyed()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                            playControlButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                            onFinish();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                onFinish();
            }
        });
    }


    private void seekTo(int position) {
        // Turns a progress-bar value back into a time string with VMDate.toTimeString, the inverse
        // of the conversion used for the bar's maximum.
        String target = VMDate.toTimeString(position);
        ControlManager.getInstance().seekCast(target, new ControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {
                showToast(String.format("Seek cast failed %s", msg));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ControlEvent evt) {
        // Device reports arrive on the main thread (ThreadMode.MAIN), so views are set directly.
        // The transport state string maps onto ControlManager's state. Both STOPPED and any
        // unlisted state also advance with playNext.
        AVTransportInfo avt = evt.getAvtInfo();
        if(avt != null) {
            if (!TextUtils.isEmpty(avt.getState())) {
                if (avt.getState().equals("TRANSITIONING")) {// 设备正在缓冲资源
                    ControlManager.getInstance().setState(TRANSITIONING);
                } else if (avt.getState().equals("PLAYING")){   // 播放中
                    ControlManager.getInstance().setState(PLAYING);

                    playButton.setImageResource(R.drawable.ic_pause_circle_outline_24dp);
                    playControlButton.setImageResource(R.mipmap.icon_cling_playing);

                } else if (avt.getState().equals("PAUSED_PLAYBACK")){   // 暂停播放
                    ControlManager.getInstance().setState(PAUSED);
                    playButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                    playControlButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                } else if (avt.getState().equals("STOPPED")){   // 停止播放
                    ControlManager.getInstance().setState(STOPED);
                    playButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                    playControlButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                    playNext();
                } else {    // 其他状态按停止处理
                    ControlManager.getInstance().setState(STOPED);
                    playButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                    playControlButton.setImageResource(R.drawable.ic_play_circle_outline_24dp);
                    playNext();
                }

            }

            // The duration label follows every report. The bar's maximum is set only once, from
            // the first non-empty duration other than 00:00:00; a 00:00:00 report leaves the
            // maximum alone.
            if (!TextUtils.isEmpty(avt.getMediaDuration())) {
                if (TextUtils.isEmpty(mediaDuration)
                        && !avt.getMediaDuration().equals("00:00:00")) {
                    mediaDuration = avt.getMediaDuration();

                    progressSeekBar.setMax((int) VMDate.fromTimeString(mediaDuration));
                }
                maxTimeText.setText(avt.getMediaDuration());
            }

            if (!TextUtils.isEmpty(avt.getTimePosition())) {
                // The position is converted with the same fromTimeString used for the maximum, so
                // progress and maximum stay in one unit.
                long position = VMDate.fromTimeString(avt.getTimePosition());
                progressSeekBar.setProgress((int) position);
                playTimeText.setText(avt.getTimePosition());
            }
        }

        RenderingControlInfo rc = evt.getRcInfo();
        // Volume reports are ignored while STOPED. A volume of 0 counts as muted for the icon and
        // for ControlManager's flag. volume is updated so the voice buttons step from the device's
        // value.
        if (rc != null) {
            if(ControlManager.getInstance().getState() != STOPED) {
                if (rc.isMute() || rc.getVolume() == 0){
                    volumeIcon.setImageResource(R.drawable.ic_volume_off_24dp);
                    ControlManager.getInstance().setMute(true);
                } else {
                    volumeIcon.setImageResource(R.drawable.ic_volume_up_24dp);
                    ControlManager.getInstance().setMute(false);
                }
                volumeSeekBar.setProgress(rc.getVolume());
                volume = rc.getVolume();
            }
        }
    }
    //自动播放下一个
    private void playNext(){
        // Called on STOPPED or unknown states. The next URL moves into remoteItem. The state is
        // STOPED at this point, so togglePlay starts a new cast, of localItem when it is set,
        // otherwise of remoteItem with this URL. With urlList empty, nothing happens.
        if(urlList.size() > 0) {
            String currentURL = urlList.remove(currentIndex);
            remoteItem.setUrl(currentURL);
            togglePlay();
        }
    }

    private void showToast(final String msg) {
        // Posts through runOnUiThread so command callbacks can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so device, control and content events are
        // handled only while the activity is visible. loadPictures runs after registering, so its
        // answer can reach the DIDLEvent handler.
        EventBus.getDefault().register(this);
        loadPictures();
    }

    /** Asks for the pictures; MediaPlayActivity, which has no picture list, asks for nothing. */
    protected void loadPictures() {
        ClingManager.getInstance().searchLocalContent("30");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 发现新设备
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent event) {
        // Each device discovery event refreshes the picker dialog's list from DeviceManager.
        refreshDevices();

    }
    //解析刷新设备
    private void refreshDevices() {
        deviceHelper.updateDevices(DeviceManager.getInstance().getClingDeviceList());
    }

    @Override
    public void onClick(View v) {
        // The img_previous and img_next branches do nothing.
        int vid = v.getId();
        if (vid == R.id.img_volume) {
            toggleMute();
        } else if (vid == R.id.img_stop) {
            stopPlayback();
        } else if (vid == R.id.img_previous) {
        } else if (vid == R.id.img_play) {
            togglePlay();
        } else if (vid == R.id.img_play_control) {
            togglePlay();
        } else if (vid == R.id.img_next) {
        } else if (vid == R.id.img_to_help) {
            Intent helpIntent = new Intent(ImagePlayActivity.this, ClingHelpActivity.class);
            startActivity(helpIntent);
        } else if (vid == R.id.tv_current_device) {
            //点击当前设备选择设备
            Intent it = new Intent(ImagePlayActivity.this, DeviceListActivity.class);
            startActivityForResult(it,10000);
        } else if (vid == R.id.img_play_add) {
            // 进度+
            if (ControlManager.getInstance().getState() == PLAYING) {
                int seekPosition = progressSeekBar.getProgress();
                if (seekPosition < progressSeekBar.getMax()) {
                    int curProgress = seekPosition + 1;
                    seekTo(curProgress);
                }
            }

        } else if (vid == R.id.img_play_remove) {
            if (ControlManager.getInstance().getState() == PLAYING) {
                int seekPosition = progressSeekBar.getProgress();
                if (seekPosition > 0) {
                    int curProgress = seekPosition - 1;
                    seekTo(curProgress);
                }
            }
        } else if (vid == R.id.img_voice_add) {
            // No upper limit is checked here. The minus button stops at 0, so the lowest value it
            // sends is 0.
            int curVolume = volume + 1;
            setVolume(curVolume);
        } else if (vid == R.id.img_voice_remove) {
            if (volume > 0) {
                int curVolume = volume - 1;
                setVolume(curVolume);
            }
        }
    }


    /**
     * 获取设备 返回事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on result code 10001 whatever the request code. With a current device, it shows the
        // device's name and refreshPlayIcon casts or updates the icons according to playMode.
        if(resultCode == 10001) {
            ClingDevice clingDevice = DeviceManager.getInstance().getCurrClingDevice();
            if(clingDevice != null){
                String name = clingDevice.getDevice().getDetails().getFriendlyName();
                currentDeviceText.setText(name);

                refreshPlayIcon();
            }else{
                currentDeviceText.setText("未连接");
            }
        }
    }
}
