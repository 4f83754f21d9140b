/*
 * Covers small helpers: HMAC signing, IPv4 checks, app info, error logging and the error-message
 * resources. LogUtils' switch is static state, so tearDown turns it back on after every test;
 * otherwise a test that disables logging would silence the tests that run after it.
 */
package com.velsarix.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alivc.player.PlayerError;
import com.alivc.player.PlayerLog;
import com.alivc.player.res.ResourceIds;
import com.velsarix.core.crypto.HmacSigner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.SignatureException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @After
    public void tearDown() {
        LogUtils.setEnabled(true);
    }

    @Test
    public void hmacSignerSignsWithSha1InBase64() throws Exception {
        // RFC 2202 test case 2
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", HmacSigner.sign("what do ya want for nothing?", "Jefe"));
    }

    @Test(expected = SignatureException.class)
    public void hmacSignerTurnsAMissingKeyIntoASignatureException() throws Exception {
        // A null key must surface as SignatureException, the checked exception callers already
        // handle, rather than any other failure.
        HmacSigner.sign("msg", null);
    }

    @Test
    public void networkUtilsTellsIpv4AddressesAndFindsOneThatIsNotLoopback() {
        assertTrue(NetworkUtils.isIpv4Address("10.0.0.1"));
        assertFalse(NetworkUtils.isIpv4Address("::1"));
        // An empty string is rejected, not treated as a malformed address that throws.
        assertFalse(NetworkUtils.isIpv4Address(""));
        // This compares only against loopback, so it also passes when no address is found and the
        // result is null.
        assertFalse("127.0.0.1".equals(NetworkUtils.getLocalIpAddress()));
    }

    @Test
    public void appInfoReadsThePackageAndTheEncodedLabel() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.zenneria.zysxapp", AppInfo.getPackageName(context));
        assertEquals(context.getString(ResourceIds.StringIds.app_name), AppInfo.getAppLabel(context));
        // A null context still yields the package name, so that path does not read it from the
        // context.
        assertEquals("com.zenneria.zysxapp", AppInfo.getPackageName(null));
    }

    @Test
    public void errorReporterLogsThroughTheOneSwitch() {
        ShadowLog.clear();
        ErrorReporter.reportInvalidValue("format", "avi", Arrays.asList("mp4", "m3u8"));
        // The expected format is "ERROR: <name> set : <value> , should be one of " followed by the
        // allowed values joined with ", ".
        assertEquals("ERROR: format set : avi , should be one of mp4, m3u8",
                ShadowLog.getLogsForTag("b").get(0).msg);

        // With the switch off, reportMissing and PlayerLog.warn both write nothing: tag "b" keeps
        // its single entry and tag "w" stays empty, so one flag governs both loggers.
        LogUtils.setEnabled(false);
        ErrorReporter.reportMissing("vid");
        PlayerLog.warn("w", "dropped");
        assertEquals(1, ShadowLog.getLogsForTag("b").size());
        assertTrue(ShadowLog.getLogsForTag("w").isEmpty());
    }

    @Test
    public void playerErrorMessagesComeFromTheirPinnedStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(2131230820), PlayerError.ALIVC_ERROR_NO_INPUTFILE.getMessage(context));
        // Every enum constant must resolve to non-empty text, so a constant without a string fails
        // by name.
        for (PlayerError error : PlayerError.values()) {
            assertFalse(error.name(), error.getMessage(context).isEmpty());
        }
        assertEquals(4001, PlayerError.ALIVC_ERROR_NO_INPUTFILE.getCode());
    }
}
