/*
 * Supplies the shared test helpers, a fake connectivity state and a launcher-style start, plus a
 * runnable entry that starts the app online and prints what shows. networks must be called before
 * launch, because the launched activity checks connectivity while it is set up.
 */
package com.bk.winline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.webkit.WebView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as the phone's launcher does, under Robolectric, which stands in for the phone:
 * {@code mvn -q test -Dtest=Start}. Surefire's default run leaves this class out; the tests use its
 * helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** A network of the given type and type name, connected or not. */
    static NetworkInfo network(int type, String typeName, boolean connected) {
        // The arguments are the state, type, subtype 0, available and connected; the type name is
        // not among them, so it is set by reflection below.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED
                : DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** Gives the phone's stand-in just these networks. */
    static void networks(NetworkInfo... infos) {
        // Robolectric's default networks have no type name, and clearAllNetworks leaves them.
        ReflectionHelpers.<Map<Integer, NetworkInfo>>getStaticField(
                ShadowConnectivityManager.class, "networkTypeToNetworkInfo").clear();
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        for (NetworkInfo info : infos) {
            // Entries are keyed by type, so a later network of the same type replaces an earlier
            // one; with no arguments the map stays empty and the app sees no network.
            manager.setNetworkInfo(info.getType(), info);
        }
    }

    /** Builds and sets up the activity that the package manager names as the launcher's. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher entry declared in the manifest, so the tests
        // start whatever activity the manifest marks rather than a hard-coded class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, so its onCreate work,
        // including the network check, has already run when this returns.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    @Test
    public void start() throws Exception {
        networks(network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
        Activity activity = launch().get();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("Shows: " + activity.getClass().getSimpleName());
        System.out.println("Loads: " + shadowOf(webView).getLastLoadedUrl());
    }
}
