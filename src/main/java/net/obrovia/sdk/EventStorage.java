/*
 * Keeps a bounded queue of events that failed to send, stored as JSON in the app's private files
 * directory. saveFailedEvents drops events whose retry count reached the limit, sorts the rest
 * newest first, keeps at most the queue size, and overwrites the file with an object holding an
 * "events" array. retrieveFailedEvents reads that array back into Event objects. Both limits come
 * from string resources looked up by name, falling back to 3 retries and 10 events. Read and parse
 * errors are only logged and yield an empty or partial list.
 */
package net.obrovia.sdk;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStorage{

    /**
     * This names a string resource the host app may define; its text must parse as an integer to
     * override the default.
     */
    protected static final String MAX_RETRY_AMOUNT_RESOURCE_NAME = "wgm_max_tracking_retry_amount";

    protected static final String MAX_QUEUE_SIZE_RESOURCE_NAME = "wgm_max_tracking_event_queue_size";

    protected static final String EVENTS_FILENAME = "wgm_sdk_failed_events.json";

    protected static final int DEFAULT_MAXIMUM_NUMBER_OF_RETRIES = 3;

    protected static final int DEFAULT_MAXIMUM_EVENTS_SIZE = 10;

    private Context context;

    public EventStorage(Context context) {
        this.context = context;
    }

    public void saveFailedEvents(List<Event> events){
        saveEventsToFile(context, cleanEventList(events));
    }

    public List<Event> retrieveFailedEvents(){
        return readEventsFromFile(context);
    }

    protected List<Event> cleanEventList(List<Event> events) {
        // Removing all events that reached the maximum number of retries
        List<Event> filteredEvents = new ArrayList<>();
        for (Event event : events) {
            // The limit is looked up again for each event. With the default of 3, events with
            // retry counts 0, 1 and 2 are kept and one with 3 is dropped.
            int maxRetries = getConfigValue(MAX_RETRY_AMOUNT_RESOURCE_NAME, DEFAULT_MAXIMUM_NUMBER_OF_RETRIES);
            if (event.getRetryCount() < maxRetries) {
                filteredEvents.add(event);
            }
        }

        // Sorting the list DESC by eventAt timestamp (newest first)
        Collections.sort(filteredEvents, Collections.reverseOrder(new Comparator<Event>() {
            @Override
            public int compare(Event event, Event event1) {
                // This compares ascending by eventAt, and the reverseOrder wrapper turns that into
                // newest first. An event with a null eventAt throws NullPointerException here.
                return event.getEventAt().compareTo(event1.getEventAt());
            }
        }));

        // Keeping the newest N events based on queue size
        int maxQueueSize = getConfigValue(MAX_QUEUE_SIZE_RESOURCE_NAME, DEFAULT_MAXIMUM_EVENTS_SIZE);
        // With 14 events and a limit of 10, this keeps indexes 0 to 9, the ten newest. With 4
        // events, all 4 stay. The result is a view of the sorted list.
        filteredEvents = filteredEvents.subList(0, filteredEvents.size() < maxQueueSize ? filteredEvents.size() : maxQueueSize);

        return filteredEvents;
    }

    private int getConfigValue(String resourceName, int defaultValue) {
        // getIdentifier returns 0 when the app has no string resource with this name, which
        // selects the default below.
        int resourceId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());

        int value;

        if (resourceId != 0){
            String resultStr = context.getString(resourceId);
            try {
                // Text that is not an integer, such as an empty string, also falls back to the
                // default.
                value = Integer.parseInt(resultStr);
            } catch (NumberFormatException e) {
                value = defaultValue;
            }
        } else {
            value = defaultValue;
        }
        return value;
    }

    private List<Event> readEventsFromFile(Context context) {
        List<Event> eventList = new ArrayList<>();

        File eventsFile = new File(context.getFilesDir(), EVENTS_FILENAME);

        if(!eventsFile.exists()){
            // When no file exists, an empty immutable list is returned rather than a new
            // ArrayList.
            return Collections.emptyList();
        }

        String fileContents = null;

        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(eventsFile)));

            // Only the first line is read. saveEventsToFile writes the JSON with no line breaks,
            // so one line holds the whole document.
            fileContents = bufferedReader.readLine();

            bufferedReader.close();
        } catch (Exception e) {
            Log.e(Constants.TAG, "An error occurred while reading the failed events file.", e);
        }

        if (fileContents != null) {
            try {
                JSONObject fileJson = new JSONObject(fileContents);
                // A missing "events" key or a malformed entry throws JSONException. The events
                // added before that point are still returned.
                JSONArray eventsJson = fileJson.getJSONArray("events");
                if(eventsJson != null && eventsJson.length() > 0) {
                    for(int i = 0; i < eventsJson.length(); i++){
                        eventList.add(mapJsonObjectToEvent(eventsJson.getJSONObject(i)));
                    }
                }

            } catch (JSONException e) {
                Log.e(Constants.TAG, "An error occurred while parsing the file contents", e);
            }
        }

        return eventList;
    }

    private void saveEventsToFile(Context context, List<Event> eventList) {
        JSONObject fileJson = new JSONObject();

        try {
            JSONArray eventsJson = new JSONArray();
            for(Event event : eventList){
                eventsJson.put(mapEventToJsonObject(event));
            }

            // If building the JSON fails, the object written below may lack the "events" key, and
            // a later read then returns an empty list.
            fileJson.put("events",eventsJson);
        } catch (JSONException e) {
            Log.e(Constants.TAG, "An error occurred while constructing the json to persist.", e);
        }

        try {
            OutputStream os = context.openFileOutput(EVENTS_FILENAME, Context.MODE_PRIVATE);
            // The write replaces the whole file, so events not in this list are lost. The default
            // charset is used here, the same one the reader uses.
            os.write(fileJson.toString().getBytes());
            os.close();
        } catch (Exception e) {
            Log.e(Constants.TAG, "An error occurred while persisting the events json.", e);
        }
    }

    private Event mapJsonObjectToEvent(JSONObject jsonObject) throws JSONException {
        Event event = new Event();
        // An unparsable timestamp gives null here, which the sorting in cleanEventList cannot
        // compare.
        event.setEventAt(TimestampUtils.parseISO8601String(jsonObject.getString("eventAt")));
        event.setRetryCount(jsonObject.getInt("retryCount"));
        event.setPayload(jsonObject.getJSONObject("payload"));
        return event;
    }

    private JSONObject mapEventToJsonObject(Event event) throws JSONException {
        JSONObject eventJson = new JSONObject();

        eventJson.put("eventAt", TimestampUtils.getISO8601StringForDate(event.getEventAt()));
        eventJson.put("retryCount", event.getRetryCount());
        eventJson.put("payload", event.getPayload());

        return eventJson;
    }
}
