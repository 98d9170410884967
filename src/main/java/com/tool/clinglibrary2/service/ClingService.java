/*
 * Extends Cling's Android UPnP service so that it also runs the phone's file server. It then adds
 * a local MediaServer device whose ContentDirectory links point at that file server. The server
 * starts when the service is created and stops when it is destroyed.
 */
package com.tool.clinglibrary2.service;

import android.os.Build;
import android.util.Log;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * The app's UPnP service: Cling's, plus the phone's own media server (a ContentDirectory over
 * MediaStore) and the file server its links point to.
 */
public class ClingService extends AndroidUpnpServiceImpl {

    @Override
    public void onCreate() {
        super.onCreate();
        // One address serves both for binding the file server and for the links the content
        // directory publishes, so the links name the interface the server listens on.
        String host = FileServer.localAddress(this);
        try {
            FileServer.start(host);
        } catch (Exception e) {
            Log.e("ClingService", "file server failed to start", e);
        }
        upnpService.getRegistry().addDevice(new LocalDevice(new UDADeviceType("MediaServer"),
                new DeviceDetails(Build.MODEL + " media"),
                new Service(new UDAServiceType("ContentDirectory"), new MediaContentDirectory(this, host))));
    }

    @Override
    public void onDestroy() {
        // Stops the file server before Cling's own shutdown in super.
        FileServer.stop();
        super.onDestroy();
    }
}
