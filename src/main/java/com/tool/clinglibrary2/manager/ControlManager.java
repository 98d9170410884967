/*
 * Turns play, pause, stop, seek, volume and mute requests into UPnP actions on the current
 * renderer and reports each result at most once on the main thread. Every action goes through
 * execute. It finds the service with findService, fills the invocation from name, value pairs and
 * runs it on ClingManager's control point; answer then posts onSuccess or onError. A new cast
 * takes two actions in order: SetAVTransportURI with DIDL-Lite built by metadata, then Play. Event
 * subscriptions turn renderer state changes into ControlEvent posts on EventBus.
 */
package com.tool.clinglibrary2.manager;

import android.os.Handler;
import android.os.Looper;

import com.tool.clinglibrary2.VError;
import com.tool.clinglibrary2.callback.ControlCallback;
import com.tool.clinglibrary2.entity.AVTransportInfo;
import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.entity.RemoteItem;
import com.tool.clinglibrary2.entity.RenderingControlInfo;
import com.tool.clinglibrary2.event.ControlEvent;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Casts to the current renderer (DeviceManager) through its AVTransport and RenderingControl
 * services. Callbacks answer on the main thread; failures carry VError's codes.
 */
public class ControlManager {

    /**
     * The cast states callers keep through setState; the manager starts in STOPED and never
     * changes the value on its own.
     */
    public enum CastState {
        TRANSITIONING, PLAYING, PAUSED, STOPED
    }

    /**
     * subscribe compares its argument to AV_TRANSPORT by reference, so it must be given these
     * constants.
     */
    private static final ServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    private static final ServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl");
    private static final ControlManager INSTANCE = new ControlManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile, so a value set on one thread is seen by reads on another.
     */
    private volatile CastState state = CastState.STOPED;
    private volatile boolean mute;
    /**
     * The live event subscriptions, swapped only under the instance lock in initScreenCastCallback
     * and unInitScreenCastCallback; null when there is none.
     */
    private SubscriptionCallback avtSubscription;
    private SubscriptionCallback rcSubscription;

    public static ControlManager getInstance() {
        return INSTANCE;
    }

    public CastState getState() {
        return state;
    }

    public void setState(CastState state) {
        this.state = state;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Gives the renderer the item's first resource with its metadata, then plays. */
    public void newPlayCast(Item item, ControlCallback callback) {
        Res res = item.getFirstResource();
        // The third field of protocolInfo is the MIME type. For example, "http-get:*:audio/mpeg:*"
        // gives "audio/mpeg" and so audioItem. Anything that is not audio or image is sent as
        // videoItem.
        String mime = res.getProtocolInfo().split(":")[2];
        String upnpClass = mime.startsWith("audio") ? "audioItem" : mime.startsWith("image") ? "imageItem" : "videoItem";
        // Size and duration come from the resource; no resolution is sent for local items.
        newPlayCast(res.getValue(), metadata(item.getId(), item.getTitle(), item.getCreator(), upnpClass,
                res.getProtocolInfo(), res.getSize(), res.getDuration(), null, res.getValue()), callback);
    }

    public void newPlayCast(RemoteItem item, ControlCallback callback) {
        // Web links are always described as MP4 video, whatever the URL points at.
        newPlayCast(item.getUrl(), metadata(item.getId(), item.getTitle(), item.getCreator(), "videoItem",
                "http-get:*:video/mp4:*", item.getSize(), item.getDuration(), item.getResolution(), item.getUrl()), callback);
    }

    /**
     * Play runs only from the success of SetAVTransportURI, so the renderer has the new URI before
     * it starts. If the first step fails, the caller gets that error and Play is not sent.
     */
    private void newPlayCast(String url, String metadata, final ControlCallback callback) {
        execute(AV_TRANSPORT, "SetAVTransportURI", new ControlCallback() {
            @Override
            public void onSuccess() {
                playCast(callback);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }, "CurrentURI", url, "CurrentURIMetaData", metadata);
    }

    public void playCast(ControlCallback callback) {
        // Speed "1" asks for normal playback speed.
        execute(AV_TRANSPORT, "Play", callback, "Speed", "1");
    }

    public void pauseCast(ControlCallback callback) {
        execute(AV_TRANSPORT, "Pause", callback);
    }

    public void stopCast(ControlCallback callback) {
        execute(AV_TRANSPORT, "Stop", callback);
    }

    /** target is "HH:mm:ss". */
    public void seekCast(String target, ControlCallback callback) {
        // REL_TIME measures from the start of the current track, so "00:01:30" jumps to ninety
        // seconds in.
        execute(AV_TRANSPORT, "Seek", callback, "Unit", "REL_TIME", "Target", target);
    }

    public void setVolumeCast(int volume, ControlCallback callback) {
        // Sets the Master channel; the volume goes as its decimal text, e.g. 35 becomes "35".
        execute(RENDERING_CONTROL, "SetVolume", callback, "Channel", "Master", "DesiredVolume", String.valueOf(volume));
    }

    public void muteCast(boolean mute, ControlCallback callback) {
        // The UPnP boolean is sent as "1" or "0".
        execute(RENDERING_CONTROL, "SetMute", callback, "Channel", "Master", "DesiredMute", mute ? "1" : "0");
    }

    /** Subscribes to the current renderer's events, which arrive as ControlEvent; drops earlier subscriptions. */
    public synchronized void initScreenCastCallback() {
        // Ending the old subscriptions first stops events of a previous renderer from still
        // arriving after a device switch.
        unInitScreenCastCallback();
        avtSubscription = subscribe(AV_TRANSPORT);
        rcSubscription = subscribe(RENDERING_CONTROL);
    }

    public synchronized void unInitScreenCastCallback() {
        if (avtSubscription != null) {
            avtSubscription.end();
        }
        if (rcSubscription != null) {
            rcSubscription.end();
        }
        avtSubscription = rcSubscription = null;
    }

    private SubscriptionCallback subscribe(final ServiceType type) {
        // No callback is passed here, so a missing device, service or control point just leaves
        // that subscription null and no events come from it.
        Service service = findService(type, null);
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        if (service == null || controlPoint == null) {
            return null;
        }
        SubscriptionCallback subscription = new SubscriptionCallback(service) {
            @Override
            protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg) {
            }

            @Override
            protected void eventReceived(GENASubscription subscription) {
                Map<String, StateVariableValue> values = subscription.getCurrentValues();
                // type is one of the two constants, so anything but AV_TRANSPORT is handled as
                // RenderingControl.
                if (type == AV_TRANSPORT) {
                    EventBus.getDefault().post(new ControlEvent(new AVTransportInfo(value(values, "TransportState"),
                            value(values, "CurrentMediaDuration"), value(values, "RelativeTimePosition")), null));
                } else {
                    String muteValue = value(values, "Mute");
                    int volume;
                    try {
                        // A missing Volume makes value return null, and parseInt throws
                        // NumberFormatException for null as for non-numbers, so both give volume
                        // 0.
                        volume = Integer.parseInt(value(values, "Volume"));
                    } catch (NumberFormatException e) {
                        volume = 0;
                    }
                    // Mute counts as on for "1" or "true" in any case; "0", "false" or a missing
                    // value give false.
                    EventBus.getDefault().post(new ControlEvent(null,
                            new RenderingControlInfo(volume, "1".equals(muteValue) || "true".equalsIgnoreCase(muteValue))));
                }
            }
        };
        controlPoint.execute(subscription);
        return subscription;
    }

    private static String value(Map<String, StateVariableValue> values, String name) {
        // Null when the event did not carry that variable, otherwise the value's text form.
        StateVariableValue value = values.get(name);
        return value == null ? null : value.toString();
    }

    /** Runs action on the current renderer's service of that type; args are name, value pairs. */
    private void execute(ServiceType type, String action, final ControlCallback callback, String... args) {
        Service service = findService(type, callback);
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        // findService has already told the callback when it returns null, so execute only stops
        // here.
        if (service == null) {
            return;
        }
        if (controlPoint == null) {
            answer(callback, VError.SYSTEM, "The UPnP service is not running");
            return;
        }
        ActionInvocation invocation = new ActionInvocation(service, action);
        // args pair up as name, value; with an odd count the last name has no value and is
        // skipped. For Seek this sets Unit to REL_TIME and Target to the time.
        for (int i = 0; i + 1 < args.length; i += 2) {
            invocation.setInput(args[i], args[i + 1]);
        }
        // Cling's control point runs the action off the calling thread; both outcomes go through
        // answer, so callbacks still land on the main thread.
        controlPoint.execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                answer(callback, VError.NO_ERROR, null);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // Every renderer failure maps to VError.UNKNOWN with Cling's default message.
                answer(callback, VError.UNKNOWN, defaultMsg);
            }
        });
    }

    /** Null, after telling callback (if any), when there is no current device or it lacks the service. */
    private Service findService(ServiceType type, ControlCallback callback) {
        // The current device is read at each call, so an action goes to whichever renderer is
        // current at that moment.
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        if (device == null) {
            answer(callback, VError.DEVICE_IS_NULL, "No device selected");
            return null;
        }
        Service service = device.getDevice().findService(type);
        if (service == null) {
            answer(callback, VError.SERVICE_IS_NULL, "The device has no " + type.getType() + " service");
        }
        return service;
    }

    /**
     * A null callback drops the result. Otherwise the result is always posted, even when known at
     * once, so a callback never runs inside the caller's own call.
     */
    private void answer(final ControlCallback callback, final int code, final String msg) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == VError.NO_ERROR) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /** DIDL-Lite description of the resource, which renderers show and take the duration from. */
    private static String metadata(String id, String title, String creator, String upnpClass, String protocolInfo,
                                   Long size, String duration, String resolution, String url) {
        // For protocolInfo "http-get:*:video/mp4:*", size 0 and duration "00:02:00", the tag opens
        // as <res protocolInfo="http-get:*:video/mp4:*" duration="00:02:00". Size is left out
        // because it is not above 0. The closing ">" is added below, before the URL.
        StringBuilder res = new StringBuilder("<res protocolInfo=\"").append(escape(protocolInfo)).append('"');
        if (size != null && size > 0) {
            res.append(" size=\"").append(size).append('"');
        }
        if (duration != null) {
            res.append(" duration=\"").append(escape(duration)).append('"');
        }
        if (resolution != null) {
            res.append(" resolution=\"").append(escape(resolution)).append('"');
        }
        // parentID 0 and restricted 1 are fixed; id, title, creator and URL are escaped, and a
        // null one is written as empty text.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"" + escape(id) + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + escape(title) + "</dc:title><dc:creator>" + escape(creator) + "</dc:creator>"
                + "<upnp:class>object.item." + upnpClass + "</upnp:class>" + res + ">" + escape(url) + "</res></item></DIDL-Lite>";
    }

    private static String escape(String text) {
        // & is replaced first; done later, the & in the entities just made for <, > and quotes
        // would be escaped again, turning "<" into "&amp;lt;".
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
