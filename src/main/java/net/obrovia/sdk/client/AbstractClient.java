/*
 * A base for HTTP clients: the constructor tries to update the security provider through Google
 * Play services, and sendPayload POSTs a JSON string and returns whether a 2xx status came back.
 * Any failure makes it return false instead of throwing.
 */
package net.obrovia.sdk.client;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.security.ProviderInstaller;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import net.obrovia.sdk.ConfigStorage;

public abstract class AbstractClient {

    protected ConfigStorage configStorage;

    public AbstractClient(Context c, ConfigStorage configStorage) {
        this.configStorage = configStorage;
        try {
            // A failed provider install is only logged, and the client is still built.
            ProviderInstaller.installIfNeeded(c);
        } catch (Exception e) {
            Log.e("WGMSDK", "An error occurred while installing new provider.", e);
        }
    }

    /**
     * Blocks for the whole request. WgmSdk only reaches it from tasks on its executor.
     */
    protected boolean sendPayload(String url, String parameters) {
        HttpURLConnection urlConnection = null;
        boolean successful = false;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            // The connect and read limits are each 10000 ms.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.connect();
            // The body is written in the platform default charset.
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(parameters);
            out.close();

            // Drain the response body
            InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
            int read = 0;
            do {
                read = in.read();
            } while (read != -1);
            in.close();

            // Only 200 to 299 inclusive counts as success. Codes of 400 and above usually never
            // get this far, because getInputStream throws for them and the catch returns false.
            if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
                successful = true;
                Log.d("WGMSDK", "Received successful response code from server: " + urlConnection.getResponseCode());
            } else {
                Log.e("WGMSDK", "Received invalid response code from server: " + urlConnection.getResponseCode());
            }
        } catch (Exception e) {
            Log.e("WGMSDK", "An error occurred while sending message to backend", e);
        } finally {
            if (urlConnection != null) {
                // The connection is released on every path, including failures.
                urlConnection.disconnect();
            }
        }

        return successful;
    }
}
