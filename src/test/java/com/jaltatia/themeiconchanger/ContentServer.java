package com.jaltatia.themeiconchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in of the app's server (stubs/server/Server.java, README) in a JVM of its own on
 * a free port, once per test JVM, and points the setting server.url at it.
 */
public final class ContentServer {
    /**
     * Stays null until the first start; after that, every test in this JVM shares the one server.
     */
    private static String url;

    /**
     * Synchronized, so two callers at once cannot launch two servers.
     */
    public static synchronized String start() {
        if (url == null) {
            try {
                // The running JVM's own java binary runs the single source file; "0" asks the
                // server for a free port.
                Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                        "stubs/server/Server.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                // The shutdown hook stops the server process when the test JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                // The server's first output line is its URL; readLine blocks until it is printed
                // and gives null if the server exits first.
                url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // The property is set on every call, not only the first, so each caller finds it set even
        // if something cleared it in between.
        System.setProperty("server.url", url);
        // Retrofit and OkHttp answer on the main thread only on Android's VM, which they tell by name.
        System.setProperty("java.vm.name", "Dalvik");
        return url;
    }

    /**
     * Runs the main looper until done (at most 10 s) while the answers come in. Each round asks the
     * screen for a layout pass, as a device's next frame would: views that ask for one during a pass
     * wait for the next frame, which Robolectric otherwise never draws.
     */
    public static void waitFor(Activity screen, BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 100 ms idling is the 10 s limit. It returns quietly when time runs out,
        // and the caller's assertions report the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            screen.getWindow().getDecorView().requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A real sleep gives the network threads time to answer.
            Thread.sleep(20);
        }
    }

    /**
     * Accepts the app's login dialog over the screen and hands back what Google's sign-in screen
     * gives a device: a signed-in account with that id.
     */
    public static void signIn(Activity screen, String googleId) {
        // The newest dialog is taken to be the login dialog.
        Dialog login = ShadowDialog.getLatestDialog();
        ((CompoundButton) login.findViewById(R.id.mi_cb_user_rule)).setChecked(true);
        // The rule box is checked before the login button is clicked.
        login.findViewById(R.id.mi_tv_login_wx).performClick();
        // The login starts Google's screen for a result, which is answered below instead of being
        // shown.
        Intent google = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The account uses googleId as its ids and builds an example.com address from it.
        shadowOf(screen).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa(googleId, null, googleId + "@example.com", null, null, null, null, 0L, googleId, new HashSet<>())));
    }
}
