/*
 * Keeps the events whose sends failed in one JSON file in the app's private files directory, so
 * they can be retried later. A save first filters and trims the list with cleanEventList and then
 * overwrites the whole file. A read parses the file's "events" array back into Event objects. The
 * class has no locking of its own, and PushNotificationService calls it only from its
 * single-thread executor.
 */
package net.obrovia.pushnotificationsdk;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obrovia.sdk.TimestampUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStorage {

    private static final String TAG = "EventStorage";

    /**
     * An event is kept only while its retry count is below this, so a payload gets one first send
     * plus at most three retries: counts 0, 1 and 2 are saved, and the failure that raises the
     * count to 3 drops it on the next save.
     */
    protected static final int MAXIMUM_NUMBER_OF_RETRIES = 3;

    private static final int MAXIMUM_EVENTS_SIZE = 10;

    protected static final String EVENTS_FILENAME = "failed_events.json";

    private Context context;

    public EventStorage(Context context) {
        this.context = context;
    }

    /**
     * Replaces the file's contents with the cleaned list, so any event not passed in here is
     * removed from storage. An empty list writes an empty "events" array.
     */
    public void saveFailedEvents(List<Event> events) {
        List<Event> cleanedUpEvents = cleanEventList(events);

        EventStorage.saveEventsToFile(this.context, cleanedUpEvents);
    }

    /**
     * Returns an immutable empty list when no file exists, and otherwise a new mutable list, so
     * callers should copy the result before adding to it.
     */
    public List<Event> retrieveFailedEvents() {
        List<Event> events = EventStorage.readEventsFromFile(this.context);

        return events;
    }

    /**
     * Drops events at or past the retry limit, sorts the rest newest first by eventAt and keeps
     * the first ten. Example: 12 events at count 0 plus one at count 3 leave 12 survivors, and the
     * 10 most recent are returned. The comparator needs a non-null eventAt on every event.
     */
    protected List<Event> cleanEventList(List<Event> events) {
        List<Event> cleanedEvents = new ArrayList<>();

        for (Event event : events) {
            if (event.getRetryCount() < MAXIMUM_NUMBER_OF_RETRIES) {
                cleanedEvents.add(event);
            }
        }

        // reverseOrder flips the ascending date comparison, so the newest event comes first and
        // the trim below cuts off the oldest.
        Collections.sort(cleanedEvents, Collections.reverseOrder(new Comparator<Event>() {
            @Override
            public int compare(Event o1, Event o2) {
                return o1.getEventAt().compareTo(o2.getEventAt());
            }
        }));

        // The smaller of the size and ten, so subList never runs past the end; an empty list gives
        // subList(0, 0).
        int maximumEvents = cleanedEvents.size() < MAXIMUM_EVENTS_SIZE ? cleanedEvents.size() : MAXIMUM_EVENTS_SIZE;
        cleanedEvents = cleanedEvents.subList(0, maximumEvents);

        return cleanedEvents;
    }

    private static List<Event> readEventsFromFile(Context context) {
        List<Event> events = new ArrayList<>();

        File storageFile = new File(context.getFilesDir(),EVENTS_FILENAME);
        if (!storageFile.exists()) {
            return Collections.emptyList();
        }

        String fileContent = null;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(storageFile)));
            // One readLine is enough because saveEventsToFile writes JSONObject.toString(), which
            // puts no line breaks in its output.
            fileContent = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Exception e) {
            // On a read failure, or an empty file where readLine gives null, fileContent stays
            // null and an empty mutable list is returned.
            Log.e(TAG, "An error occurred while reading the failed events file.", e);
        }

        if (fileContent != null) {
            try {
                JSONObject fileJson = new JSONObject(fileContent);
                JSONArray eventsJson = fileJson.getJSONArray("events");
                if (eventsJson != null && eventsJson.length() > 0) {
                    // A JSONException on one entry ends the loop, but the events already parsed
                    // are still returned.
                    for (int i = 0; i < eventsJson.length(); i++) {
                        events.add(EventStorage.mapJsonObjectToEvent(eventsJson.getJSONObject(i)));
                    }
                }
            } catch (JSONException exception) {
                Log.e(TAG, "An error occurred while parsing the file contents", exception);
            }
        }

        return events;
    }

    /**
     * Writes one compact JSON line. MODE_PRIVATE overwrites rather than appends, so each save
     * replaces the previous file.
     */
    private static void saveEventsToFile(Context context, List<Event> events) {
        JSONObject fileJson = new JSONObject();
        try {
            JSONArray eventsJson = new JSONArray();
            for (Event event : events) {
                eventsJson.put(EventStorage.mapEventToJsonObject(event));
            }

            fileJson.put("events", eventsJson);
        } catch (JSONException exception) {
            Log.e(TAG, "An error occurred while constructing the json to persist.", exception);
        }

        try {
            OutputStream outputStream = context.openFileOutput(EVENTS_FILENAME, Context.MODE_PRIVATE);
            outputStream.write(fileJson.toString().getBytes());
            outputStream.close();

        } catch (Exception e) {
            Log.e(TAG, "An error occurred while persisting the events json.", e);
        }
    }

    /**
     * Inverse of mapEventToJsonObject. A missing key throws JSONException, which the caller
     * catches and logs.
     */
    private static Event mapJsonObjectToEvent(JSONObject jsonObject) throws JSONException {
        Event event = new Event();
        event.setEventType(EventType.valueOf(jsonObject.getString("eventType")));
        event.setEventAt(TimestampUtils.parseISO8601String(jsonObject.getString("eventAt")));
        event.setRetryCount(jsonObject.getInt("retryCount"));
        event.setPayload(jsonObject.getJSONObject("payload"));

        return event;
    }

    private static JSONObject mapEventToJsonObject(Event event) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Stores the enum name, which EventType.valueOf turns back into the same constant when the
        // event is read.
        jsonObject.put("eventType", event.getEventType().toString());
        jsonObject.put("eventAt", TimestampUtils.getISO8601StringForDate(event.getEventAt()));
        jsonObject.put("retryCount", event.getRetryCount());
        jsonObject.put("payload", event.getPayload());

        return jsonObject;
    }
}
