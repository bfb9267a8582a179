/*
 * Persists the endpoint config as a properties file in app-private storage and caches it in
 * memory. saveConfig writes the file and then replaces the cache. getConfig loads lazily from the
 * file on first use and returns null while no file exists or it cannot be read.
 */
package net.obrovia.pushnotificationsdk.config;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

public class ConfigStorage {
    protected static final String CONFIG_FILENAME = "wgm_sdk_config.properties";
    private static final String TAG = "ConfigStorage";

    /**
     * Volatile so a Config set by one thread is seen by others; concurrent first calls to
     * getConfig may each read the file, and each assigns a complete object.
     */
    private volatile Config config = null;
    private Context context;


    public ConfigStorage(Context context) {
        this.context = context;
    }

    public void saveConfig(String aloomaEndpoint, String registerEndpoint) {
        try {
            Properties properties = new Properties();
            // Properties rejects a null value with an exception, which the catch below logs; the
            // in-memory config is still replaced, so the nulls then reach the clients.
            properties.setProperty("aloomaEndpoint", aloomaEndpoint);
            properties.setProperty("registerEndpoint", registerEndpoint);

            // MODE_PRIVATE overwrites any earlier file.
            OutputStream out = context.openFileOutput(CONFIG_FILENAME, Context.MODE_PRIVATE);
            properties.store(out, null);
            out.close();
        } catch (Exception e) {
            // Unable to store the config, log the exception and move on
            Log.e(TAG, "An error occurred while persisting the events json.", e);
        }
        //Update the current config
        config = new Config(aloomaEndpoint, registerEndpoint);
    }

    public void loadConfig() {
        Log.d(TAG, "Starting to load config into memory.");
        File file = new File(context.getFilesDir(), CONFIG_FILENAME);
        if (file.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                final BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                Properties properties = new Properties();
                properties.load(reader);
                // A key absent from the file gives null for that endpoint; the cache is replaced
                // only when parsing succeeds.
                config = new Config(properties.getProperty("aloomaEndpoint"), properties.getProperty("registerEndpoint"));
                reader.close();
            } catch (Exception e) {
                // Unable to read the config, log the exception and move on.
                Log.e(TAG, "An error occurred while reading the failed events file.", e);
            }
        }
        Log.d(TAG, "Finished loading load config into memory: " + (config != null ? config.toString() : ""));
    }

    public Config getConfig() {
        if (config == null) {
            loadConfig();
        }
        return config;
    }
}
