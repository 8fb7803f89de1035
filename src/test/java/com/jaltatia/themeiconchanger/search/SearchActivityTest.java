package com.jaltatia.themeiconchanger.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import net.ellazo.ServerDataApiProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The search screen lists the recommended themes on open, and the server's results for the typed
 * keyword after the search button; the server here is a local one that server.url points at.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private HttpServer server;
    private String vmName;
    private String serverUrl;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String theme = "{\"id\":\"t1\",\"themeName\":\"Love\",\"iconCount\":30}";
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().toString());
            String result = exchange.getRequestURI().getPath().endsWith("/search")
                    ? "{\"themePager\":{\"themeInfoList\":[" + theme + "]}}" : "{\"themeInfoList\":[" + theme + "," + theme.replace("t1", "t2") + "]}";
            byte[] body = ("{\"ret\":200,\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        serverUrl = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ServerDataApiProvider.instance = null;
        // Retrofit answers on the main thread only on Android's VM, which it tells by name.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (serverUrl == null) {
            System.clearProperty("server.url");
        } else {
            System.setProperty("server.url", serverUrl);
        }
        ServerDataApiProvider.instance = null;
        System.setProperty("java.vm.name", vmName);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsRecommendationsThenSearchResults() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> activity.tipAdapter != null);
        assertEquals(2, activity.tipAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.searchTipRecycler.getVisibility());

        activity.searchInput.setText("love");
        activity.searchButton.performClick();
        waitFor(() -> activity.searchRecycler.getAdapter() != null);
        assertTrue(queries.toString(), queries.get(queries.size() - 1).contains("param=love"));
        assertEquals(1, activity.searchRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.searchRecycler.getVisibility());
        assertEquals(View.GONE, activity.searchTipRecycler.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }
}
