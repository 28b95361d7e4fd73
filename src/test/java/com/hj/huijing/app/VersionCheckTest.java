/*
 * Checks MainActivity's version check at startup. With nothing stored, the activity posts its
 * version and package over HTTPS and saves the answer. When a stored answer names a newer version,
 * it shows a forced update dialog instead and does not post. The JVM's HTTPS proxy properties
 * route the request to a local MockWebServer, which tunnels CONNECT and then serves TLS.
 */
package com.hj.huijing.app;

import static com.hj.huijing.app.AppTestBase.idle;
import static com.hj.huijing.app.AppTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The update URL that MainActivity names is reached through the JVM's proxy: a local server that
 * answers its TLS with the certificate of the trust store that the pom gives the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void proxyToServer() throws Exception {
        // The trust store file and password come from system properties. Reusing the store as key
        // material makes the server present a certificate the client already trusts.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and random source select the JVM defaults.
        tls.init(keys.getKeyManagers(), null, null);
        // True makes the server expect a proxy CONNECT before TLS starts, so the first queued
        // response has to upgrade the socket.
        server.useHttps(tls.getSocketFactory(), true);
        server.start();
        // The JVM's default proxy selector reads these properties, so HTTPS connections go through
        // the mock server.
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        // Cleared so that later tests in the same JVM connect directly again.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
        // Wiping stored preferences keeps a saved answer from changing the next test's path.
        SPUtils.getInstance().clear();
    }

    @Test
    public void postsVersionOverTlsAndKeepsTheAnswer() throws Exception {
        String answer = "{\"data\":{\"appVersionCode\":1}}";
        // This first response answers the CONNECT and switches the socket to TLS; the second
        // response is the real answer.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        server.enqueue(new MockResponse().setBody(answer));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first request seen is the tunnel request to the update host on port 443.
        assertEquals("CONNECT a.app-updates.example:443 HTTP/1.1", server.takeRequest(10, TimeUnit.SECONDS).getRequestLine());
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // A TLS version is recorded only when the request arrived over TLS.
        assertNotNull(request.getTlsVersion());
        assertEquals("POST /sylas/sdk/v2/version HTTP/1.1", request.getRequestLine());
        // The fields of VersionEntity, serialised from the app's version code and package.
        assertEquals("{\"appVersionCode\":1,\"packageName\":\"com.hj.huijing.app\"}", request.getBody().readUtf8());
        // The answer is stored from the app's own thread, so the test waits for it to appear.
        idleUntil(() -> !SPUtils.getInstance().getString(MainActivity.APP_INFO).isEmpty());
        assertEquals(answer, SPUtils.getInstance().getString(MainActivity.APP_INFO));
    }

    @Test
    public void newerStoredVersionShowsForcedUpdateInsteadOfPosting() {
        // A stored answer whose version code 2 is above the app's version 1 triggers the update.
        SPUtils.getInstance().put(MainActivity.APP_INFO, "{\"data\":{\"appVersionCode\":2,\"downLoadUrl\":\"http://dl.example/app.apk\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle());
        // Not cancelable, so the update can't be dismissed with the back key.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the update queues a DownloadManager request for the stored download address.
        assertEquals("http://dl.example/app.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // Zero requests show that the check did not post when an update was already pending.
        assertEquals(0, server.getRequestCount());
    }
}
