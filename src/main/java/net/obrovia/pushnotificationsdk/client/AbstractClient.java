/*
 * Base for the SDK's HTTP clients: the constructor asks Google Play services to update the
 * device's security provider, and subclasses post JSON bodies through sendPayload to endpoints
 * read from the shared ConfigStorage. Each call opens its own connection, writes the body, drains
 * the reply and returns success as a boolean rather than throwing.
 */
package net.obrovia.pushnotificationsdk.client;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.security.ProviderInstaller;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import net.obrovia.pushnotificationsdk.config.ConfigStorage;

public abstract class AbstractClient {
    private static final String TAG = "ContentValues";

    /**
     * Subclasses read endpoint URLs from this at send time, so a later saveConfig takes effect on
     * the next request.
     */
    protected ConfigStorage configStorage;

    public AbstractClient(Context context, ConfigStorage configStorage) {
        this.configStorage = configStorage;

        // Make sure the security provider is up to date
        try {
            // A failure here, such as Play services being absent, is only logged, and construction
            // still completes.
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception e) {
            Log.e(TAG, "An error occurred while installing new provider.", e);
        }
    }

    /**
     * Returns true only for a 2xx status; a malformed URL, a timeout, any other exception or a
     * non-2xx reply all yield false.
     */
    protected boolean sendPayload(String endpoint, String payload) {
        boolean success = false;

        HttpURLConnection connection = null;
        try {
            URL url = new URL(endpoint);
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            // Both limits are 10 000 ms, so a stalled server ends the call after about ten seconds
            // per phase.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestProperty("Content-Type", "application/json");

            connection.connect();

            //noinspection CharsetObjectCanBeUsed
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            // The writer uses the platform default charset, and it must be closed before the reply
            // is read so the request body is complete.
            wr.write(payload);
            wr.close();

            //noinspection CharsetObjectCanBeUsed
            InputStreamReader rd = new InputStreamReader(connection.getInputStream());
            // The reply body is read to end of stream and discarded; getInputStream throws for a
            // status of 400 or above, so such replies end in the catch block and return false.
            int r = 0;
            while (r != -1) {
                r = rd.read();
            }
            rd.close();

            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode <= 299) {
                Log.d(TAG, "Received successful response code from server: " + responseCode);
                success = true;
            } else {
                Log.e(TAG, "Received invalid response code from server: " + responseCode);
            }
        } catch (Exception e) {
            Log.e(TAG, "An error occurred while sending message to backend", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return success;
    }

}
