/*
 * Checks the static report senders of the player and the SDK. Each send logs one line under tag
 * EventReporter holding its event id as "e=NNNN, ", fields from its info object or arguments, and
 * the app, module and type taken from the PlayerConfig. setUp builds a config with module, type
 * vod and a flow name, then clears the log. Reports are read back in log order with no looper
 * idling, so each sender must log before it returns, and in call order.
 */
package com.sdk.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alivc.player.report.CacheReport;
import com.alivc.player.report.CostReport;
import com.alivc.player.report.DownloadReport;
import com.alivc.player.report.EagleReport;
import com.alivc.player.report.ErrorReport;
import com.alivc.player.report.IntervalReport;
import com.alivc.player.report.LoadCostReport;
import com.alivc.player.report.LoadingEvent;
import com.alivc.player.report.MirrorEvent;
import com.alivc.player.report.PlaybackEvents;
import com.alivc.player.report.RenderTimeReport;
import com.alivc.player.report.RotationEvent;
import com.alivc.player.report.SeekEvent;
import com.alivc.player.report.StartPlayEvent;
import com.alivc.player.report.StartTimeReport;
import com.alivc.player.report.ViewEvent;
import com.alivc.player.report.WaitTimesEvent;
import com.prinolix.sdk.report.DefinitionReport;
import com.prinolix.sdk.report.LiveShiftEvents;
import com.prinolix.sdk.report.ReplayReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    /**
     * One config is shared by every sender, so every report must carry its module and type.
     */
    private PlayerConfig config;

    @Before
    public void setUp() {
        config = new PlayerConfig(RuntimeEnvironment.getApplication());
        config.setModule("saas_player");
        config.setType(PlayerConfig.PlayType.vod);
        config.setFlowName("flow1");
        // Cleared after the config is built, so only reports sent in the test body are counted.
        ShadowLog.clear();
    }

    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        // getLogsForTag keeps logging order, which lets index i be matched with the i-th send
        // below.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            reports.add(item.msg);
        }
        return reports;
    }

    @Test
    public void everySenderReportsItsEventWithTheConfigAndItsParams() {
        CacheReport.DecodeInfo decode = new CacheReport.DecodeInfo();
        // Only one field is set per info object, and only that field is checked. For example,
        // videoDecode 1 must appear as vd=1.
        decode.videoDecode = 1;
        CacheReport.sendDecodeInfo(decode, config);
        CacheReport.CacheInfo cache = new CacheReport.CacheInfo();
        cache.cacheSize = 1500;
        CacheReport.sendCacheInfo(cache, config);
        CostReport.CostInfo cost = new CostReport.CostInfo();
        // A boolean true must appear as cbs=1, so flags are reported as 1 or 0.
        cost.cbsEnabled = true;
        CostReport.sendCost(cost, config);
        DownloadReport.DownloadInfo download = new DownloadReport.DownloadInfo();
        download.downloadBytes = 1048576;
        DownloadReport.sendDownloadStats(download, config);
        EagleReport.EagleInfo eagle = new EagleReport.EagleInfo();
        eagle.eagleId = "eid";
        EagleReport.sendEagle(eagle, config);
        ErrorReport.ErrorInfo error = new ErrorReport.ErrorInfo();
        error.errorCode = "4001";
        ErrorReport.sendError(error, config);
        IntervalReport.IntervalInfo interval = new IntervalReport.IntervalInfo();
        // A negative interval is reported as -5, unchanged.
        interval.interval = -5;
        IntervalReport.sendInterval(interval, config);
        LoadCostReport.LoadCostInfo loadCost = new LoadCostReport.LoadCostInfo();
        loadCost.cost = 7;
        LoadCostReport.sendLoadCost(loadCost, config);
        LoadingEvent.sendLoading(3, config);
        MirrorEvent.sendMirror(2, config);
        // Stall start and end take no values, so only the config's module key is checked for them.
        PlaybackEvents.sendStallStart(config);
        PlaybackEvents.sendStallEnd(config);
        RenderTimeReport.RenderTimeInfo render = new RenderTimeReport.RenderTimeInfo();
        render.audioRenderTime = 9;
        RenderTimeReport.sendRenderTime(render, config);
        RotationEvent.sendRotation(90, config);
        // Seek and wait-times take the config first and the value second, unlike most other
        // senders.
        SeekEvent.sendSeek(config, 120);
        StartPlayEvent.sendStartPlay(config);
        StartTimeReport.sendStartTime(4, config);
        ViewEvent.sendView(5, config);
        WaitTimesEvent.sendWaitTimes(config, 6);
        // Only the target definition is checked: after_definition=HD.
        DefinitionReport.reportDefinitionChange(config, "SD", "HD", 350);
        // true is reported as liveshift=1; below, reportResult with false gives suc=0.
        LiveShiftEvents.reportLiveShift(config, "saas", true);
        LiveShiftEvents.reportResult(config, false);
        ReplayReport.reportReplay(config, true);

        // Pairs of event prefix and expected field. The ", " after each id keeps "e=2002" from
        // matching a longer id that starts with the same digits.
        String[] expected = {"e=2024, ", "vd=1", "e=2023, ", "cache_size=1500", "e=3001, ", "cbs=1",
                "e=3005, ", "db=1048576", "e=2011, ", "eagleID=eid", "e=3002, ", "error_code=4001",
                "e=9001, ", "interval=-5", "e=2010, ", "cost=7", "e=2003, ", "vt=3", "e=2029, ", "mirror=2",
                "e=2025, ", "module", "e=2026, ", "module", "e=9004, ", "art=9", "e=2028, ", "rotation=90",
                "e=2030, ", "seit=120", "e=1005, ", "module", "e=2002, ", "vt=4", "e=2012, ", "vt=5",
                "e=3003, ", "wait_times=6", "e=2008, ", "after_definition=HD", "e=1003, ", "liveshift=1",
                "e=1004, ", "suc=0", "e=2009, ", "replay_sucess=1"};
        List<String> reports = reports();
        // 46 strings make 23 pairs against 23 sends, so an extra or missing report fails here
        // before any pair is compared.
        assertEquals(expected.length / 2, reports.size());
        for (int i = 0; i < reports.size(); i++) {
            String report = reports.get(i);
            // The report itself is the failure message, so a mismatch shows the offending line.
            assertTrue(report, report.contains(expected[2 * i]) && report.contains(expected[2 * i + 1]));
            assertTrue(report, report.contains("app=" + RuntimeEnvironment.getApplication().getPackageName())
                    && report.contains("module=saas_player") && report.contains("type=vod"));
        }
    }

    @Test
    public void clearDropsOnlyThePlaysOwnFields() {
        // clear must drop the play's own values, such as the flow name, but keep the module, as
        // the next report shows.
        config.clear();
        LoadingEvent.sendLoading(1, config);

        String report = reports().get(0);
        assertTrue(report, report.contains("module=saas_player"));
        assertTrue(report, !report.contains("flow1"));
    }
}
