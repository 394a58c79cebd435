/* Stand-in for io.sentry.SpotlightIntegration: holds the options and logger, opens the POST connection an envelope goes out on and closes it. */
package io.sentry;

import io.sentry.android.core.O_2;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SpotlightIntegration {
    public final SentryOptions a;
    public final O_2 b;

    public SpotlightIntegration(SentryOptions options) {
        a = options;
        b = options != null ? options.getLogger() : new O_2();
    }

    public static HttpURLConnection e(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(1000);
        connection.setConnectTimeout(1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-sentry-envelope");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Connection", "close");
        connection.connect();
        return connection;
    }

    public static void b(HttpURLConnection connection) {
        try (InputStream ignored = connection.getInputStream()) {
            // the body is not needed; opening and closing it ends the exchange
        } catch (IOException ignored) {
        } finally {
            connection.disconnect();
        }
    }
}
