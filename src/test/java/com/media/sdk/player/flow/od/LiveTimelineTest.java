/*
 * Tests GetTimeShiftRequest and LiveTimeUpdater against a loopback server that answers /timeline
 * with whatever body the current test put in reply. The request tests call run() directly on the
 * test thread, so the callback has stored its result before the assertions read it. The updater
 * test goes through start(), which uses execute(), and then drives the main looper by hand so each
 * one-second tick can be observed.
 */
package com.media.sdk.player.flow.od;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alivc.player.PlayerError;
import com.media.sdk.net.BaseRequest;
import com.media.sdk.player.flow.od.model.TimelineInfo;
import com.media.sdk.player.flow.od.request.GetTimeShiftRequest;
import com.prinolix.sdk.api.SourceConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A small HTTP server on loopback stands in for the timeline server. */
@RunWith(RobolectricTestRunner.class)
public class LiveTimelineTest {
    private HttpServer server;
    /**
     * volatile because the server's own thread reads it.
     */
    private volatile String reply;
    private Object result;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which source() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/timeline", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private SourceConfig source() {
        SourceConfig.Builder builder = new SourceConfig.Builder();
        builder.setMediaUrl("http://live.test/a.m3u8");
        // The request URL points at the loopback server, using the port the server was bound to.
        builder.setRequestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/timeline");
        return builder.build();
    }

    private GetTimeShiftRequest request() {
        return new GetTimeShiftRequest(RuntimeEnvironment.getApplication(), source(), new BaseRequest.Callback() {
            @Override
            public void onSuccess(Object data, String requestId) {
                result = data;
            }

            @Override
            public void onFailure(int code, String msg, String requestId) {
                result = code;
            }
        });
    }

    @Test
    public void fetchesTheTimelineOfTheSource() {
        // The bodies use unquoted keys and single quotes, which org.json's lenient parser accepts.
        reply = "{retCode:0,content:{current:1000,timeline:[{start:900,end:1000},{start:1100,end:1200}]}}";
        request().run();

        TimelineInfo info = (TimelineInfo) result;
        assertEquals(1000L, info.current);
        assertEquals(2, info.timeline.size());
        assertEquals(900L, info.timeline.get(0).start);
        assertEquals(1200L, info.timeline.get(1).end);
    }

    @Test
    public void failsOnARefusalABadBodyOrAStop() {
        // A non-zero retCode is expected to give the request error code.
        reply = "{retCode:5,description:'no such stream'}";
        request().run();
        assertEquals(PlayerError.ALIVC_ERR_REQUEST_ERROR.getCode(), result);

        // A body that cannot be parsed is expected to give the data error code.
        reply = "not json";
        request().run();
        assertEquals(PlayerError.ALIVC_ERR_DATA_ERROR.getCode(), result);

        // A timeline that is not an array leaves timeline null but keeps current.
        reply = "{retCode:0,content:{current:5,timeline:'none'}}";
        request().run();
        assertEquals(5L, ((TimelineInfo) result).current);
        assertNull(((TimelineInfo) result).timeline);

        GetTimeShiftRequest stopped = request();
        // Stopped before it runs, the request is expected to fail with code -1.
        stopped.stop();
        stopped.run();
        assertEquals(-1, result);
    }

    @Test
    public void updaterReportsProgressWhileItRuns() throws Exception {
        reply = "{retCode:0,content:{current:1000,timeline:[{start:900,end:1000}]}}";
        List<long[]> progress = new ArrayList<>();
        LiveTimeUpdater updater = new LiveTimeUpdater(RuntimeEnvironment.getApplication(), source());
        updater.setListener((play, live, earliest) -> progress.add(new long[]{play, live, earliest}));
        updater.setStartTime(950);
        updater.start();
        // Waits up to about 5 s (250 rounds of 20 ms) for the fetch on the request's thread,
        // idling the main looper so the posted onTimeline() runs.
        for (int i = 0; i < 250 && progress.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, progress.size());
        // The start time 950 is used instead of the live time 1000, and 900 is the start of the
        // first timeline entry.
        assertEquals("[950, 1000, 900]", java.util.Arrays.toString(progress.get(0)));
        // Advancing the looper clock by 2 s fires two ticks, each adding 1 to play and live time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[952, 1002, 900]", java.util.Arrays.toString(progress.get(2)));

        updater.pause();
        // Ticks keep firing while paused but report nothing, so the size stays 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, progress.size());
        updater.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[953, 1003, 900]", java.util.Arrays.toString(progress.get(3)));

        updater.stop();
        // After stop() has removed the tick, 3 more seconds add nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, progress.size());
    }
}
