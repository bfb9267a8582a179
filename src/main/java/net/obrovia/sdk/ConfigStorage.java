/*
 * Stores string key-value settings in a properties file in the app's private files directory.
 * Reads come from an in-memory Properties object that is filled lazily on the first save or get.
 * save merges the given entries into that object and rewrites the whole file. A failed write is
 * only logged, so the in-memory values still hold the new entries until the process ends.
 */
package net.obrovia.sdk;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class ConfigStorage {

    protected static final String CONFIG_FILENAME = "wgm_sdk_config.properties";

    private static final String TAG = "ConfigStorage";

    private Context context;

    /**
     * This is null until the first save or get; after loadProperties it is never null.
     */
    private Properties properties = null;

    public ConfigStorage(Context context) {
        this.context = context;
    }

    public void save(Map<String, String> config) {
        if(properties == null){
            loadProperties();
        }

        try {
            for (Map.Entry<String, String> entry : config.entrySet()) {
                // A null key or value makes setProperty throw. The catch below logs it, the
                // entries before it stay applied, and the file is not written.
                properties.setProperty(entry.getKey(), entry.getValue());
            }
            // MODE_PRIVATE truncates the file, so after a successful store it holds the full
            // merged set and not only this call's entries.
            OutputStream os = context.openFileOutput(CONFIG_FILENAME, Context.MODE_PRIVATE);
            properties.store(os, null);
            os.close();
        } catch (Exception e) {
            Log.e(TAG, "An error occurred while persisting the properties file.", e);
        }
    }

    public String get(String key) {
        if(properties == null){
            loadProperties();
        }
        return properties.getProperty(key);
    }

    private void loadProperties() {
        Log.d(TAG, "Starting to load config into memory.");

        File propertiesFile = new File(context.getFilesDir(), CONFIG_FILENAME);

        if (propertiesFile.exists()) {

            try {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(propertiesFile)));

                // The object is created before load. If parsing fails partway, the entries read so
                // far are kept; if opening the file fails, the field stays null and the check
                // below supplies an empty set.
                properties = new Properties();
                properties.load(bufferedReader);

                bufferedReader.close();
            } catch (Exception e) {
                Log.e(TAG, "An error occurred while reading the failed properties file.", e);
            }
        }

        // A missing or unreadable file leaves an empty set, so get then returns null for every
        // key.
        if (properties == null) {
            properties = new Properties();
        }

        Log.d(TAG, "Finished loading load config into memory.");
    }
}
