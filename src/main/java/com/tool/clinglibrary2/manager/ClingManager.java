package com.tool.clinglibrary2.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tool.clinglibrary2.callback.ContentBrowseCallback;
import com.tool.clinglibrary2.entity.RemoteItem;
import com.tool.clinglibrary2.event.DIDLEvent;
import com.tool.clinglibrary2.service.ClingService;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

/**
 * Starts the app's UPnP service (ClingService) and browses the phone's own media server. Also holds
 * the item the play screens cast: a local one or a link from the web, never both.
 */
public class ClingManager {

    private static final ClingManager INSTANCE = new ClingManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AndroidUpnpService upnpService;
    private final List<String> pendingSearches = new ArrayList<>();
    private Item localItem;
    private RemoteItem remoteItem;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof AndroidUpnpService)) {
                return;
            }
            AndroidUpnpService service = (AndroidUpnpService) binder;
            // A service bound anew (after a restart of it) replaces the one before.
            if (upnpService != null && upnpService.get() != service.get()) {
                upnpService.get().shutdown();
            }
            upnpService = service;
            DeviceManager.getInstance().watch(service.getRegistry());
            service.getControlPoint().search();
            List<String> ids;
            synchronized (pendingSearches) {
                ids = new ArrayList<>(pendingSearches);
                pendingSearches.clear();
            }
            for (String id : ids) {
                searchLocalContent(id);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            upnpService = null;
        }
    };

    public static ClingManager getInstance() {
        return INSTANCE;
    }

    /** Binds ClingService, which announces the media server and starts the file server; then searches renderers. */
    public void startClingService() {
        Context context = AppContextHolder.getContext();
        context.bindService(new Intent(context, ClingService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Browses container id ("10" music, "20" videos, "30" pictures) of the phone's media server and
     * posts a DIDLEvent. Asked before the service is up, it runs once the service is. The event is
     * posted from the main thread after the caller's current work there, so a screen that asks while
     * being built and registers on start still gets it.
     */
    public void searchLocalContent(final String id) {
        AndroidUpnpService service = upnpService;
        if (service == null) {
            synchronized (pendingSearches) {
                pendingSearches.add(id);
            }
            return;
        }
        Service contentDirectory = null;
        for (LocalDevice device : service.getRegistry().getLocalDevices()) {
            if (contentDirectory == null) {
                contentDirectory = device.findService(new UDAServiceType("ContentDirectory"));
            }
        }
        if (contentDirectory == null) {
            post(new DIDLEvent(id, null));
            return;
        }
        service.getControlPoint().execute(new ContentBrowseCallback(contentDirectory, id) {
            @Override
            public void received(ActionInvocation actionInvocation, DIDLContent didl) {
                post(new DIDLEvent(id, didl));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                post(new DIDLEvent(id, null));
            }
        });
    }

    private void post(final DIDLEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /** Null before the service is up. */
    ControlPoint getControlPoint() {
        AndroidUpnpService service = upnpService;
        return service == null ? null : service.getControlPoint();
    }

    public Item getLocalItem() {
        return localItem;
    }

    public void setLocalItem(Item item) {
        localItem = item;
        remoteItem = null;
    }

    public RemoteItem getRemoteItem() {
        return remoteItem;
    }

    public void setRemoteItem(RemoteItem item) {
        remoteItem = item;
        localItem = null;
    }
}
