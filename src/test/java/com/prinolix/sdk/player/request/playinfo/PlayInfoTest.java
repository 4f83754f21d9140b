/*
 * Tests the GetPlayInfo response parser and the two request-parameter builders, feeding org.json
 * the lenient syntax it accepts (unquoted keys, single quotes). The parser is expected to accept
 * both capitalised and lower-case keys and Url in place of PlayURL. Each top-level section must
 * parse on its own: a bad section becomes null while the others survive. Array entries that are
 * not objects are skipped. StreamInfo.copy must return a separate object with equal fields.
 */
package com.prinolix.sdk.player.request.playinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.alivc.player.a_2;
import com.prinolix.sdk.player.flow.playauth.PlayAuthParams;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoResponse;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayInfoTest {

    @Test
    public void parsesAGetPlayInfoResponse() throws Exception {
        // The second stream uses lower-case definition and format, Url instead of PlayURL, and
        // encryption 0. The test expects its Rand to come back as "".
        PlayInfoResponse response = PlayInfoResponse.parse(new JSONObject("{RequestId:'req',"
                + "VideoBase:{VideoId:'v1',Title:'T',CoverURL:'c.jpg',Status:'Normal',Duration:12},"
                + "PlayInfoList:{PlayInfo:[{Definition:'HD',Format:'m3u8',PlayURL:'hd.m3u8',Height:720,Width:1280,"
                + "Bitrate:1500.5,Size:99,Fps:25,JobId:'j',Encrypt:1,Rand:'r',Plaintext:'p'},"
                + "{definition:'SD',format:'mp4',Url:'sd.mp4',encryption:0,Rand:'ignored'}]}}"));

        assertEquals("v1", response.getVideoBase().getVideoId());
        assertEquals("T", response.getVideoBase().getTitle());
        List<StreamInfo> streams = response.getPlayInfoList().getStreams();
        assertEquals(2, streams.size());
        StreamInfo hd = streams.get(0);
        assertEquals("hd.m3u8", hd.getUrl());
        // A delta of 0.0 demands that 1500.5 is kept exactly as a double, with no rounding to an
        // int.
        assertEquals(1500.5, hd.getBitrate(), 0.0);
        assertEquals(99L, hd.getSize());
        assertEquals("r", hd.getRand());
        StreamInfo sd = streams.get(1);
        assertEquals("sd.mp4", sd.getUrl());
        assertEquals("SD", sd.getDefinition());
        assertEquals("", sd.getRand());

        StreamInfo copy = StreamInfo.copy(hd);
        // Checks reference identity only; the field checks below show that the encryption flag,
        // plaintext and job id carry over.
        assertNotSame(hd, copy);
        assertEquals(hd.getUrl(), copy.getUrl());
        assertEquals(hd.isEncrypted(), copy.isEncrypted());
        assertEquals(hd.getPlaintext(), copy.getPlaintext());
        assertEquals(hd.getJobId(), copy.getJobId());
    }

    @Test
    public void aMissingOrBadSectionLeavesOnlyThatSectionOut() throws Exception {
        // With VideoBase absent, its getter gives null while the one-entry stream list still
        // parses.
        PlayInfoResponse noBase = PlayInfoResponse.parse(new JSONObject("{PlayInfoList:{PlayInfo:[{PlayURL:'a'}]}}"));
        assertNull(noBase.getVideoBase());
        assertEquals(1, noBase.getPlayInfoList().getStreams().size());

        // A string where an object belongs nulls only PlayInfoList; VideoBase is still read.
        PlayInfoResponse badList = PlayInfoResponse.parse(new JSONObject("{VideoBase:{VideoId:'v'},PlayInfoList:'oops'}"));
        assertEquals("v", badList.getVideoBase().getVideoId());
        assertNull(badList.getPlayInfoList());

        // PlayInfo given as an object instead of an array makes the whole list null, not an empty
        // list.
        assertNull(PlayInfoList.parse(new JSONObject("{PlayInfo:{}}")));
        // The bare 3 is skipped without failing the parse, so two streams remain out of three
        // entries.
        assertEquals(2, StreamInfo.parseList(new JSONArray("[{PlayURL:'a'},3,{PlayURL:'b'}]")).size());
    }

    @Test
    public void buildsTheRequestParameters() {
        // The constructor takes its arguments in the order video id, auth info, security token,
        // play domain, rand, as the map lookups below confirm.
        Map<String, String> playInfo = new PlayInfoParams("vid", "auth", "token", "play.example", "rand").buildParams();
        assertEquals("GetPlayInfo", playInfo.get("Action"));
        assertEquals("vid", playInfo.get("VideoId"));
        assertEquals("auth", playInfo.get("AuthInfo"));
        assertEquals("token", playInfo.get("SecurityToken"));
        assertEquals("play.example", playInfo.get("PlayDomain"));
        assertEquals("rand", playInfo.get("Rand"));
        assertEquals("mp4|m3u8|flv", playInfo.get("Formats"));
        assertEquals(a_2.h(), playInfo.get("PlayerVersion"));
        // Ten entries: the eight checked by name plus two more the test does not name.
        assertEquals(10, playInfo.size());

        // A null security token reads back as null, and the map holds four entries in all.
        Map<String, String> playAuth = new PlayAuthParams("vid", null).buildParams();
        assertEquals("GetVideoPlayAuth", playAuth.get("Action"));
        assertEquals("vid", playAuth.get("VideoId"));
        // The timeout is a string, since every parameter value is a String.
        assertEquals("7200", playAuth.get("AuthInfoTimeout"));
        assertNull(playAuth.get("SecurityToken"));
        assertEquals(4, playAuth.size());
    }
}
