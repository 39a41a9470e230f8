/*
 * Compares the string hash of the app's first signing certificate with a fixed constant and, on
 * mismatch, schedules a process exit on the main thread two to six seconds later; lookup failures
 * leave the process running.
 */
package com.evbevex.gix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
    // Exits the process after a random delay when the signing certificate's hash does not match.
    public static void verifySignature(Context context) {
        Signature[] verifiedSignature = null;
        // Any exception from the package lookup is swallowed, so verifiedSignature stays null and
        // no exit is scheduled.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            verifiedSignature = packageInfo.signatures;
        } catch (Exception ex) {
        }

        if (verifiedSignature != null) {
            // Only the first signature is compared; any further entries are ignored.
            if (verifiedSignature[0] != null) {
                String signatureChars = verifiedSignature[0].toCharsString();

                if (signatureChars != null) {
                    if (signatureChars.hashCode() != Integer.valueOf("1064545897").intValue()) {
                        // The handler is bound to the main looper, so the exit runs on the main
                        // thread whatever thread calls this method.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // nextInt(5) returns 0 to 4, giving 2000 to 6000 ms; for example, 3 gives
                        // (3 + 2) * 1000 = 5000.
                        final int delay = (new Random().nextInt(5) + 2) * 1000;

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, delay);
                    }
                }
            }
        }
    }
}
