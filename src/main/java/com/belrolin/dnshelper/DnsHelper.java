/*
 * Looks up a domain's DNS TXT records through minidns and hands the first non-empty text to Unity.
 * LookupDnsTxtAsync starts one asynchronous query at a time, guarded by a shared busy flag on a
 * lazily created singleton. Its callbacks report the result to the Unity object through
 * sendU3DMessage, as either OnGetDnsTxtSuccess or OnGetDnsTxtFailed. LookupDnsTxt is a blocking
 * variant that returns the text directly, or an empty string.
 */
package com.belrolin.dnshelper;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.minidns.DnsClient;
import org.minidns.MiniDnsException;
import org.minidns.MiniDnsFuture;
import org.minidns.dnsmessage.Question;
import org.minidns.dnsqueryresult.DnsQueryResult;
import org.minidns.hla.ResolverApi;
import org.minidns.hla.ResolverResult;
import org.minidns.record.Record;
import org.minidns.record.TXT;
import org.minidns.source.async.AsyncNetworkDataSource;
import org.minidns.util.ExceptionCallback;
import org.minidns.util.SuccessCallback;

public class DnsHelper {

    private static final String TAG = "DNS_HELPER";
    private static final String UNITY_OBJECT_NAME = "_GlobalThings";
    /**
     * Created by Initialize on first use; its fields carry the busy flag and client across calls
     * and callbacks.
     */
    private static DnsHelper sInstance = null;
    /**
     * Set when a query starts and cleared by either callback, so overlapping calls are ignored
     * until the current one finishes.
     */
    private boolean IsQuerying = false;
    private DnsClient CurrentDnsClient = null;

    public static void Initialize() {
        if (sInstance == null) {
            sInstance = new DnsHelper();
        }
    }

    /**
     * Returns at once; the outcome arrives later as a Unity message, and a call made while another
     * query is in flight is dropped without any message.
     */
    public static void LookupDnsTxtAsync(final String domain) {
        Initialize();
        if (sInstance.IsQuerying) {
            return;
        }
        sInstance.IsQuerying = true;
        Log.d("DNS", "DNS lookup start.");
        // A new client is built for every lookup, replacing the previous one.
        sInstance.CurrentDnsClient = new DnsClient();
        sInstance.CurrentDnsClient.setDataSource(new AsyncNetworkDataSource());
        // Timeout in milliseconds, so a silent server fails the query after 30 seconds.
        sInstance.CurrentDnsClient.getDataSource().setTimeout(30000);
        final Question question = new Question(domain, Record.TYPE.TXT, Record.CLASS.IN);
        MiniDnsFuture<DnsQueryResult, IOException> future = sInstance.CurrentDnsClient.queryAsync(question);
        future.onSuccess(new SuccessCallback<DnsQueryResult>() {
            @Override
            public void onSuccess(DnsQueryResult result) {
                // A callback that arrives after the flag was cleared is ignored.
                if (!sInstance.IsQuerying) {
                    return;
                }
                try {
                    // minidns keeps ResolverResult's constructor to itself, so the answers are read
                    // from the response; an error response (e.g. NXDOMAIN) fails the lookup.
                    Set<TXT> answers = result.response.getAnswersFor(question);
                    if (answers == null) {
                        // This exception is an IOException, so the catch below turns an error
                        // response into OnGetDnsTxtFailed.
                        throw new MiniDnsException.ErrorResponseException(result.query, result);
                    }
                    for (TXT txtRecord : answers) {
                        String value = txtRecord.getText();
                        // The first record with non-empty text wins; the remaining records are not
                        // read.
                        if (value != null && !value.isEmpty()) {
                            Log.e("DNS", "DNS lookup parse success!");
                            Map<String, String> mapData = new HashMap<>();
                            mapData.put("DnsTxtStr", value);
                            sendU3DMessage("OnGetDnsTxtSuccess", mapData);
                            return;
                        }
                    }
                } catch (IOException e) {
                    Log.e("DNS", "Parse DNS TXT failed!");
                    sendU3DMessage("OnGetDnsTxtFailed", null);
                } finally {
                    // Runs on every path, including success, failure and the case where no record
                    // had text, so the next lookup can start.
                    sInstance.IsQuerying = false;
                }
            }
        });
        future.onError(new ExceptionCallback<IOException>() {
            @Override
            public void processException(IOException exception) {
                Log.e("DNS", "Query DNS TXT failed!");
                sendU3DMessage("OnGetDnsTxtFailed", null);
                sInstance.IsQuerying = false;
            }
        });
    }

    /**
     * Blocks the caller until the resolver answers. It returns the first non-empty TXT text, or ""
     * on an I/O error or when nothing usable is found.
     */
    public static String LookupDnsTxt(String domain) {
        try {
            Log.e("DNS", "DNS lookup start111!");
            ResolverResult<TXT> result = ResolverApi.INSTANCE.resolve(domain, TXT.class);
            Log.e("DNS", "DNS lookup start222!");
            // A failed response is only logged; the empty answer set below then makes the method
            // return "".
            if (!result.wasSuccessful()) {
                Log.e("DNS", "DNS lookup failed! errorcode = " + result.getResponseCode().toString());
            }
            Log.e("DNS", "DNS lookup start333!");
            Set<TXT> txtRecords = result.getAnswersOrEmptySet();
            Log.e("DNS", "DNS lookup start444!");
            for (TXT txtRecord : txtRecords) {
                String value = txtRecord.getText();
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encodes the map as key{value} pairs joined by '&'; for example {DnsTxtStr: "abc"} becomes
     * "DnsTxtStr{abc}", and a null map sends "". With several entries, the order follows HashMap
     * iteration.
     */
    private static void sendU3DMessage(String methodName, Map<String, String> mapData) {
        String param = "";
        if (mapData != null) {
            for (Map.Entry<String, String> entry : mapData.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (param.length() == 0) {
                    param = param + String.format("%s{%s}", key, val);
                } else {
                    param = param + String.format("&%s{%s}", key, val);
                }
            }
        }
        UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, methodName, param);
    }
}
