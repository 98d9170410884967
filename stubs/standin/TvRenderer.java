// Stand-in for a DLNA TV on the LAN (a UPnP MediaRenderer), which tests and the start command cannot
// have: it announces itself on Cling's in-process network, keeps AVTransport and RenderingControl
// state, sends change events (and one a second while playing) and, as a TV does, opens the URI it
// is given over HTTP on Play, failing Play when the link can't be fetched.
package standin;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.transport.LocalNetwork;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvRenderer {

    private final RemoteDevice device;
    private final Service avTransport;
    private final Service renderingControl;
    private ScheduledExecutorService clock;

    private String uri;
    private String state = "STOPPED";
    private long durationMs;
    private long positionMs;
    private long playingSince;
    private int volume = 20;
    private boolean mute;

    public TvRenderer(String friendlyName) {
        avTransport = new Service(new UDAServiceType("AVTransport"), new Service.Implementation() {
            @Override
            public void invoke(ActionInvocation invocation) throws ActionException {
                transport(invocation);
            }

            @Override
            public Map<String, ?> getEventedValues() {
                return transportValues();
            }
        });
        renderingControl = new Service(new UDAServiceType("RenderingControl"), new Service.Implementation() {
            @Override
            public void invoke(ActionInvocation invocation) throws ActionException {
                rendering(invocation);
            }

            @Override
            public Map<String, ?> getEventedValues() {
                return renderingValues();
            }
        });
        device = new RemoteDevice(new UDADeviceType("MediaRenderer"), new DeviceDetails(friendlyName), avTransport, renderingControl);
    }

    /** Switched on: says alive on the network. */
    public TvRenderer start() {
        clock = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "tv-clock");
                thread.setDaemon(true);
                return thread;
            }
        });
        clock.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1, 1, TimeUnit.SECONDS);
        LocalNetwork.alive(device);
        return this;
    }

    /** Switched off: says byebye and stops answering. */
    public void stop() {
        LocalNetwork.byebye(device);
        clock.shutdownNow();
    }

    public synchronized String getState() {
        return state;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized long getPositionSeconds() {
        return position() / 1000;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMute() {
        return mute;
    }

    private void transport(ActionInvocation invocation) throws ActionException {
        String action = invocation.getActionName();
        if (action.equals("Play")) {
            play();
            return;
        }
        synchronized (this) {
            if (action.equals("SetAVTransportURI")) {
                uri = (String) invocation.getInput("CurrentURI");
                Matcher duration = Pattern.compile("duration=\"([^\"]+)\"").matcher(String.valueOf(invocation.getInput("CurrentURIMetaData")));
                durationMs = duration.find() ? millis(duration.group(1)) : 0;
                positionMs = 0;
                state = "STOPPED";
            } else if (action.equals("Pause")) {
                if (!state.equals("PLAYING")) {
                    throw new ActionException(701, "Transition not available");
                }
                positionMs = position();
                state = "PAUSED_PLAYBACK";
            } else if (action.equals("Stop")) {
                positionMs = 0;
                state = "STOPPED";
            } else if (action.equals("Seek")) {
                // Target is always read as a time, whatever the Unit argument says, while a
                // standard Seek also accepts other units such as a track number.
                long target = millis((String) invocation.getInput("Target"));
                if (uri == null || target < 0 || durationMs > 0 && target > durationMs) {
                    throw new ActionException(711, "Illegal seek target");
                }
                positionMs = target;
                playingSince = System.currentTimeMillis();
            } else {
                // Any other action fails with 401 here, including GetTransportInfo and
                // GetPositionInfo, which the UPnP AVTransport standard requires every renderer to
                // answer.
                throw new ActionException(401, "Invalid action " + action);
            }
            // Changes go out as separate evented variables, whereas standard AVTransport and
            // RenderingControl services wrap them in the single LastChange variable.
            avTransport.fireEvent(transportValues());
        }
    }

    /** A stopped TV opens the URI first (TRANSITIONING), a paused one goes on. */
    private void play() throws ActionException {
        String link;
        synchronized (this) {
            if (uri == null) {
                throw new ActionException(701, "No media to play");
            }
            if (state.equals("PLAYING")) {
                return;
            }
            link = state.equals("PAUSED_PLAYBACK") ? null : uri;
            state = link == null ? "PLAYING" : "TRANSITIONING";
            playingSince = System.currentTimeMillis();
            avTransport.fireEvent(transportValues());
        }
        if (link == null) {
            return;
        }
        String error = fetch(link);
        synchronized (this) {
            state = error == null ? "PLAYING" : "STOPPED";
            playingSince = System.currentTimeMillis();
            avTransport.fireEvent(transportValues());
        }
        if (error != null) {
            throw new ActionException(716, "Resource not found: " + error);
        }
    }

    private synchronized void rendering(ActionInvocation invocation) throws ActionException {
        if (invocation.getActionName().equals("SetVolume")) {
            int desired = Integer.parseInt((String) invocation.getInput("DesiredVolume"));
            if (desired < 0 || desired > 100) {
                throw new ActionException(402, "Invalid volume " + desired);
            }
            volume = desired;
        } else if (invocation.getActionName().equals("SetMute")) {
            String desired = (String) invocation.getInput("DesiredMute");
            // Only "1" and "true" mean muted, so the UPnP boolean "yes" reads as false here,
            // though the standard counts it as true.
            mute = "1".equals(desired) || "true".equalsIgnoreCase(desired);
        } else {
            throw new ActionException(401, "Invalid action " + invocation.getActionName());
        }
        renderingControl.fireEvent(renderingValues());
    }

    private synchronized void tick() {
        if (state.equals("PLAYING")) {
            if (durationMs > 0 && position() >= durationMs) {
                positionMs = 0;
                state = "STOPPED";
            }
            // RelativeTimePosition is sent in these events, whereas in standard AVTransport it is
            // not evented and controllers poll GetPositionInfo for it.
            avTransport.fireEvent(transportValues());
        }
    }

    private long position() {
        return state.equals("PLAYING") ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
    }

    private synchronized Map<String, String> transportValues() {
        Map<String, String> values = new HashMap<>();
        values.put("TransportState", state);
        values.put("AVTransportURI", uri == null ? "" : uri);
        values.put("CurrentMediaDuration", time(durationMs));
        values.put("RelativeTimePosition", time(position()));
        return values;
    }

    private synchronized Map<String, String> renderingValues() {
        Map<String, String> values = new HashMap<>();
        values.put("Volume", String.valueOf(volume));
        values.put("Mute", mute ? "1" : "0");
        return values;
    }

    /** Null when the first byte of the link could be read, else what went wrong. */
    private static String fetch(String link) {
        HttpURLConnection connection = null;
        try {
            URL url;
            try {
                url = new URI(link).toURL();
            } catch (URISyntaxException e) {
                URL raw = new URL(link);
                url = new URI(raw.getProtocol(), null, raw.getHost(), raw.getPort(), raw.getPath(), raw.getQuery(), null).toURL();
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Range", "bytes=0-");
            int code = connection.getResponseCode();
            if (code >= 400) {
                return "HTTP " + code;
            }
            connection.getInputStream().read();
            return null;
        } catch (Exception e) {
            return e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** "1:02:03.500" gives 3723500. */
    private static long millis(String time) {
        long seconds = 0;
        String[] parts = time.split("\\.")[0].split(":");
        for (String part : parts) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
