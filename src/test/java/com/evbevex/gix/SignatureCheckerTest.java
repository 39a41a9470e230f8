/*
 * Robolectric tests of SignatureChecker.verifySignature that check whether, and how far ahead, it
 * schedules a task on the main looper, once with a package entry carrying a single given signature
 * and once with none.
 */
package com.evbevex.gix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    /**
     * Returns 0 when nothing is queued, since the shadow looper then reports a zero time.
     */
    private long exitDelay() {
        long start = SystemClock.uptimeMillis();
        SignatureChecker.verifySignature(RuntimeEnvironment.getApplication());
        long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        return due == 0 ? 0 : due - start;
    }

    @Test
    public void wrongCertificatePostsExit() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = app.getPackageName();
        pi.signatures = new Signature[]{new Signature("0123abcd")};
        // Registers the app's own package name with that one signature so verifySignature reads
        // it.
        shadowOf(app.getPackageManager()).installPackage(pi);
        long delay = exitDelay();
        // The scheduled task must fall 2000 to 6000 ms after the call.
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void noSignaturesPostsNothing() {
        // No package entry is installed here, so nothing should be scheduled.
        assertEquals(0, exitDelay());
    }
}
