package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.valnorix.guidelineshelperpool.AppTestBase;
import com.valnorix.guidelineshelperpool.MenuActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PromoBannerLoaderTest extends AppTestBase {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static HttpServer server;
    private static volatile String config;
    private static final AtomicInteger configRequests = new AtomicInteger();

    @BeforeClass
    public static synchronized void serveCdnLocally() throws IOException {
        // The server is started once; later calls return and reuse it.
        if (server != null) {
            return;
        }
        // Port 0 lets the system pick a free port, which is published below for the redirect.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promo/", exchange -> {
            // Reading the volatile field once keeps the status and the body consistent if a test
            // swaps the config meanwhile.
            String current = config;
            boolean image = exchange.getRequestURI().getPath().endsWith("1.png");
            byte[] body = image ? PNG : current == null ? new byte[0] : current.getBytes();
            if (!image) {
                configRequests.incrementAndGet();
            }
            // A null config gives 404 and an empty config gives 200; both send no body, since -1
            // means no response body.
            exchange.sendResponseHeaders(image || current != null ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("test.cdn.port", String.valueOf(server.getAddress().getPort()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s and idles the main looper each round, so posted results
        // get delivered.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private MenuActivity openMenuServing(String promoConfig) {
        config = promoConfig;
        configRequests.set(0);
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void configShowsPromoButtonWithImageAndClickOpensFirstLine() throws Exception {
        MenuActivity menu = openMenuServing("http://play.google.com/details?id=com.other.game\nhttps://ignored.example");
        waitFor(() -> menu.adButton.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, menu.adButton.getVisibility());
        menu.adButton.performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.other.game", store.getDataString());

        MenuActivity other = openMenuServing("https://promo.example/page?a=1");
        waitFor(() -> other.adButton.getVisibility() == View.VISIBLE);
        other.adButton.performClick();
        assertEquals("https://promo.example/page?a=1", shadowOf(other).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyOrMissingConfigLeavesPromoButtonHidden() throws Exception {
        for (String promoConfig : new String[] {"", null}) {
            MenuActivity menu = openMenuServing(promoConfig);
            // There is no visible change to wait for, so the test waits for the single config
            // fetch, then allows 200 ms for any late result before checking.
            waitFor(() -> configRequests.get() == 1);
            Thread.sleep(200);
            idle();
            assertEquals(View.GONE, menu.adButton.getVisibility());
        }
    }
}
