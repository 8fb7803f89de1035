package fenrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.MIAllThemesActivity;
import com.sun.net.httpserver.HttpServer;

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

/**
 * A category's theme list on the all-themes page: the server's page of themes (a local server
 * here, that server.url points at) fills the grid, which leaves its loading state.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeListFragmentTest {
    private HttpServer server;
    private String serverUrl;
    private String vmName;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            String result = uri.contains("getCategory") ? "[{\"id\":1,\"category\":\"Nature\",\"enCategory\":\"Nature\"}]"
                    : uri.contains("curPage=1&") ? "{\"themeInfoList\":[{\"id\":\"t1\",\"themeName\":\"Forest\"},{\"id\":\"t2\",\"themeName\":\"Sea\"}]}"
                    : "{\"themeInfoList\":[]}";
            byte[] body = ("{\"ret\":200,\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        serverUrl = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Retrofit answers on the main thread only on Android's VM, which it tells by name.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.setProperty("server.url", serverUrl);
        System.setProperty("java.vm.name", vmName);
    }

    @Test
    public void categoryPageShowsTheServersThemes() throws Exception {
        MIAllThemesActivity activity = Robolectric.buildActivity(MIAllThemesActivity.class).setup().get();
        ThemeListFragment list = null;
        for (int i = 0; i < 100 && (list == null || list.recyclerView.getChildCount() < 2); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
                list = fragment instanceof ThemeListFragment ? (ThemeListFragment) fragment : list;
            }
        }
        assertEquals(2, list.recyclerView.getChildCount());
        assertTrue(list.recyclerView.isShown());
        assertEquals(null, list.stateLayout.loadingView.getParent());
        TextView name = list.recyclerView.getChildAt(1).findViewById(R.id.theme_title);
        assertEquals("Sea", name.getText().toString());
    }
}
