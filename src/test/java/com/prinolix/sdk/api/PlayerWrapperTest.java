/*
 * Drives a PlayerWrapper under Robolectric with the a_2 engine stub behind it. Each test sets a
 * source and then idles the main looper, so the stub's posted prepared callback runs and the
 * listener bumps the counter. Player state is read by reflection from the wrapper's field named
 * player. Engine state is read from a_2.latest(), the engine built last. Refused commands and
 * error reports are observed only through ShadowLog output under their tags.
 */
package com.prinolix.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alivc.player.PlayerError;
import com.alivc.player.a_2;
import com.b.c.player.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerWrapperTest {
    private PlayerWrapper wrapper;
    /**
     * Counts prepared callbacks. JUnit builds a new instance for each test, so the count starts at
     * 0 every time.
     */
    private int prepared;

    @Before
    public void setUp() {
        // Clears earlier output so log assertions see only what this test logs.
        ShadowLog.clear();
        wrapper = new PlayerWrapper(RuntimeEnvironment.getApplication());
        wrapper.setListener(() -> prepared++);
    }

    private static SourceConfig source(String url) {
        SourceConfig.Builder builder = new SourceConfig.Builder();
        builder.setMediaUrl(url);
        return builder.build();
    }

    private Player.PlayerState state() {
        // The field is looked up by the name "player", so renaming it in PlayerWrapper breaks
        // every state assertion here at run time, not at compile time.
        VideoPlayer player = ReflectionHelpers.getField(wrapper, "player");
        return player.getState();
    }

    private static void idle() {
        // Runs every task queued on the main looper. The stub posts its prepared, seek and end
        // callbacks there, so none of them arrive without this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAUrlOnceTheEngineIsPrepared() {
        wrapper.setSource(source("http://media.test/v.m3u8"));
        // Prepared is posted, not called inline, so the count is still 0 until the looper is
        // idled.
        assertEquals(0, prepared);

        idle();

        assertEquals(1, prepared);
        assertEquals(Player.PlayerState.Prepared, state());
        a_2 engine = a_2.latest();
        assertEquals("http://media.test/v.m3u8", engine.getUrl());
        assertTrue(engine.isPrepared());
        assertEquals("od", engine.getOptions().get("definition"));
    }

    @Test
    public void commandsReachTheEngineUnderTheTrackersRules() {
        wrapper.setSource(source("http://media.test/v.mp4"));
        idle();
        a_2 engine = a_2.latest();

        wrapper.pause();
        // A pause while only Prepared is refused: the state does not move, and the refusal is
        // logged under tag "b".
        assertEquals(Player.PlayerState.Prepared, state());
        assertTrue(ShadowLog.getLogsForTag("b").stream().anyMatch(item -> item.msg.contains("Pause")));

        wrapper.start();
        assertTrue(engine.o());
        assertEquals(Player.PlayerState.Started, state());

        wrapper.pause();
        assertTrue(engine.k());
        assertEquals(Player.PlayerState.Paused, state());

        wrapper.seekTo(5000);
        assertEquals(5000, engine.e());
        assertEquals(5000L, wrapper.getDuration());

        wrapper.resume();
        assertTrue(engine.o());

        wrapper.stop();
        // The stub posts its end callback, so the state only reaches Stopped after idling.
        idle();
        assertFalse(engine.o());
        assertFalse(engine.isPrepared());
        assertEquals(Player.PlayerState.Stopped, state());
    }

    @Test
    public void aSeekBeforePrepareBecomesTheStartPosition() {
        // No source exists yet. The wrapper must keep 3000 and pass it to the engine's open call
        // as the start position; the stub copies the start position into its position, so e() also
        // reads 3000.
        wrapper.seekTo(3000);
        wrapper.setSource(source("http://media.test/v.mp4"));
        idle();

        assertEquals(3000, a_2.latest().getStartPosition());
        assertEquals(3000, a_2.latest().e());
    }

    @Test
    public void anEmptyUrlEndsInTheNoInputFileError() {
        // An empty URL never reaches prepared. The wrapper reports event 3002 with the
        // no-input-file code and its message, and ends Stopped.
        wrapper.setSource(source(""));
        idle();

        assertEquals(0, prepared);
        // The message is resolved from the app's resources as the wrapper does, so the check
        // follows the string resource rather than a fixed text.
        String message = PlayerError.ALIVC_ERROR_NO_INPUTFILE.getMessage(RuntimeEnvironment.getApplication());
        assertTrue(ShadowLog.getLogsForTag("EventReporter").stream().anyMatch(item -> item.msg.contains("e=3002")
                && item.msg.contains("error_code=" + PlayerError.ALIVC_ERROR_NO_INPUTFILE.getCode())
                && item.msg.contains("error_msg=" + message)));
        assertEquals(Player.PlayerState.Stopped, state());
    }

    @Test
    public void sdkVersionIsTheEngines() {
        assertEquals(a_2.h(), PlayerWrapper.getSdkVersion());
    }
}
