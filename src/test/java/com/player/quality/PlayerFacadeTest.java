/*
 * Checks how PlayerFacade and the two choosers pick a stream from a parsed list. With the flag
 * true a name is matched as given; with it false, a missing name falls to the nearest level
 * present. The default provider keys streams by Definition alone. The Mts provider also keys by
 * height, drops duplicate entries and ranks definitions without regard to case. Each test builds
 * streams from JSON in the server's format and asserts the URL chosen and the quality recorded.
 */
package com.player.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alivc.player.h;
import com.b.c.player.PlayerFacade;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerFacadeTest {

    /** Streams from GetPlayInfo JSON, the way the server sends them. */
    static PlayInfoList streams(String json) throws Exception {
        // The JSON uses single quotes and unquoted keys, which org.json accepts; the keys carry
        // the server's capitalised names.
        return new PlayInfoList(StreamInfo.parseList(new JSONArray(json)));
    }

    @Test
    public void saasChoosesNearestLevelWithItsLevelAndBitrate() throws Exception {
        PlayerFacade facade = new PlayerFacade(streams("[{Definition:'SD',Format:'mp4',PlayURL:'sd.mp4',Bitrate:800},"
                + "{Definition:'HD',Format:'mp4',PlayURL:'hd.mp4',Bitrate:1500}]"), "");

        // LD is absent, and with the flag false the nearest level present is chosen: SD, not HD.
        StreamInfo chosen = facade.selectPlayInfo("LD", false);

        assertEquals("sd.mp4", chosen.getUrl());
        assertEquals("SD", facade.getSelectedQuality());
        assertEquals(h.a_2.sd, facade.getQualityLevel(facade.getSelectedQuality()));
        // getBitrate returns the Bitrate given in the JSON, 1500 for HD.
        assertEquals(1500.0, facade.getBitrate("HD", true), 0.0);
        assertEquals("HD", facade.getQualityName(facade.selectPlayInfo("HD", true)));
    }

    @Test
    public void saasUnknownNameFindsNoLevelAndOdIsOnlyChosenByName() throws Exception {
        PlayerFacade unknownOnly = new PlayerFacade(streams("[{Definition:'weird',Format:'mp4',PlayURL:'w.mp4'}]"), "");
        // With only an unrecognised definition there is no level to search from, so the
        // nearest-level search returns null.
        assertNull(unknownOnly.selectPlayInfo("HD", false));

        PlayerFacade odOnly = new PlayerFacade(streams("[{Definition:'OD',Format:'mp4',PlayURL:'od.mp4'}]"), "");
        // OD is skipped by the nearest-level search and is returned only when asked for by name
        // with the flag true.
        assertNull(odOnly.selectPlayInfo("XX", false));
        assertEquals("od.mp4", odOnly.selectPlayInfo("OD", true).getUrl());
        assertEquals(h.a_2.custom, odOnly.getQualityLevel("hd"));
    }

    @Test
    public void saasPrefersTheBetterFormatOfOneDefinition() throws Exception {
        PlayerFacade facade = new PlayerFacade(streams("[{Definition:'HD',Format:'flv',PlayURL:'a.flv'},"
                + "{Definition:'HD',Format:'m3u8',PlayURL:'b.m3u8'},{Definition:'HD',Format:'mp4',PlayURL:'c.mp4'},"
                + "{Definition:'SD',Format:'mp3',PlayURL:'d.mp3'},{Definition:'SD',Format:'flv',PlayURL:'e.flv'},"
                + "{Definition:'LD',PlayURL:'f'},{Definition:'LD',Format:'mp4',PlayURL:'g.mp4'}]"), "");

        // Within one definition the format decides: m3u8 beats flv and mp4 for HD, flv beats mp3
        // for SD, and mp4 beats a missing format for LD.
        assertEquals("b.m3u8", facade.selectPlayInfo("HD", true).getUrl());
        assertEquals("e.flv", facade.selectPlayInfo("SD", true).getUrl());
        assertEquals("g.mp4", facade.selectPlayInfo("LD", true).getUrl());
    }

    @Test
    public void saasEncryptionModeDecidesWhichKindMayBeReturned() throws Exception {
        PlayInfoList list = streams("[{Definition:'HD',Format:'mp4',PlayURL:'plain.mp4'},"
                + "{Definition:'HD',Format:'mp4',PlayURL:'enc.mp4',Encrypt:1,Rand:'r',Plaintext:'p'},"
                + "{Definition:'SD',Format:'mp4',PlayURL:'sd.mp4'}]");
        QualityChooser chooser = new QualityChooser(list, "");

        // With both kinds present, the facade returns the encrypted HD entry; the chooser's
        // NormalOnly and EncryptionOnly modes restrict the result to one kind.
        assertEquals("enc.mp4", new PlayerFacade(list, "").selectPlayInfo("HD", true).getUrl());
        assertEquals("plain.mp4", chooser.selectPlayInfo("HD", true, PlayInfoChooser.EncryptionMode.NormalOnly).getUrl());
        assertEquals("enc.mp4", chooser.selectPlayInfo("HD", true, PlayInfoChooser.EncryptionMode.EncryptionOnly).getUrl());
        // No encrypted SD exists, so null is returned, yet the requested name is still recorded as
        // the selected quality.
        assertNull(chooser.selectPlayInfo("SD", true, PlayInfoChooser.EncryptionMode.EncryptionOnly));
        assertEquals("SD", chooser.getSelectedQuality());
    }

    @Test
    public void mtsKeysByDefinitionAndHeightAfterDroppingDuplicates() throws Exception {
        PlayInfoList list = streams("[{Definition:'HD',Format:'mp4',Height:1080,Width:1920,PlayURL:'hd1080.mp4',Bitrate:3000},"
                + "{Definition:'HD',Format:'mp4',Height:720,Width:1280,PlayURL:'hd720.mp4'},"
                + "{Definition:'HD',Format:'mp4',Height:720,Width:1280,PlayURL:'hd720-copy.mp4'},"
                + "{Definition:'HD',Format:'mp4',Height:720,Width:1280,PlayURL:'hd720-enc.mp4',Encrypt:1},"
                + "{Definition:'SD',Format:'flv',Height:480,Width:640,PlayURL:'sd.flv'},"
                + "{Definition:'SD',Format:'m3u8',Height:480,Width:854,PlayURL:'sd.m3u8'}]");
        PlayerFacade facade = new PlayerFacade(list, "", PlayInfoChooser.Provider.Mts);

        // Bare "HD" matches the 720 entries, of which the encrypted one is returned; the 1080
        // entry is keyed "HD_1080", and no "HD_720" key exists.
        assertEquals("hd720-enc.mp4", facade.selectPlayInfo("HD", true).getUrl());
        assertEquals("hd1080.mp4", facade.selectPlayInfo("HD_1080", true).getUrl());
        // Both SD entries have height 480, and the m3u8 one is chosen over the flv one.
        assertEquals("sd.m3u8", facade.selectPlayInfo("SD", true).getUrl());
        assertNull(facade.selectPlayInfo("HD_720", true));
        // Under Mts the bitrate is looked up by the height key, giving 3000 for HD_1080.
        assertEquals(3000.0, facade.getBitrate("HD_1080", false), 0.0);
        assertEquals(h.a_2.custom, facade.getQualityLevel("HD"));
    }

    @Test
    public void mtsRanksDefinitionsThatDifferOnlyInCaseTogether() throws Exception {
        PlayInfoList list = streams("[{Definition:'HD',Format:'mp4',Height:720,PlayURL:'upper.mp4'},"
                + "{Definition:'hd',Format:'m3u8',Height:1080,PlayURL:'lower.m3u8'}]");
        MtsQualityChooser chooser = new MtsQualityChooser(list, "");

        // Asked for "HD" by name, this chooser returns null, while the search with the flag false
        // returns the lowercase entry.
        assertNull(chooser.selectPlayInfo("HD", true, PlayInfoChooser.EncryptionMode.EncryptionNormal));
        StreamInfo better = chooser.selectPlayInfo("anything", false, PlayInfoChooser.EncryptionMode.EncryptionNormal);
        // The m3u8 entry at height 1080 wins, and its lowercase definition is what
        // getSelectedQuality() and getQualityName() report.
        assertEquals("lower.m3u8", better.getUrl());
        assertEquals("hd", chooser.getSelectedQuality());
        assertEquals("hd", chooser.getQualityName(better));
    }

    @Test
    public void mtsRanksAnUnknownFormatBelowTheKnownOnes() throws Exception {
        MtsQualityChooser chooser = new MtsQualityChooser(streams("[{Definition:'HD',Format:'avi',PlayURL:'a.avi'},"
                + "{Definition:'SD',Height:360,PlayURL:'s'},{Definition:'SD',Format:'mp4',Height:480,PlayURL:'s.mp4'}]"), "");

        // An unknown format is still returned when it is the only HD entry.
        assertEquals("a.avi", chooser.selectPlayInfo("HD", true, PlayInfoChooser.EncryptionMode.EncryptionNormal).getUrl());
        // For SD the mp4 entry at height 480 wins over the one at 360 that has no format.
        assertEquals("s.mp4", chooser.selectPlayInfo("SD", true, PlayInfoChooser.EncryptionMode.EncryptionNormal).getUrl());
    }
}
