package com.belrolin.dnshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.minidns.DnsClient;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsserverlookup.AbstractDnsServerLookupMechanism;
import org.minidns.dnsserverlookup.DnsServerLookupMechanism;
import org.minidns.record.Record;
import org.minidns.record.TXT;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * DNS TXT lookups against a responder on 127.0.0.1:53. The test JVM has no other network, so
 * without that server (minidns told of it) no server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsHelperTest {
    /**
     * Always available, naming only the loopback address, with the lowest possible int priority
     * value; removing it leaves minidns no server at all, which is how the tests force a failed
     * lookup.
     */
    private final DnsServerLookupMechanism thisMachine = new AbstractDnsServerLookupMechanism("loopback", Integer.MIN_VALUE) {
        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public List<String> getDnsServerAddresses() {
            return List.of("127.0.0.1");
        }
    };
    private DatagramSocket socket;
    /**
     * Volatile because the test thread writes it while the responder thread reads it once per
     * query, so a change applies to queries read after it.
     */
    private volatile String txt = "hello";
    /**
     * A count of zero lets each query through at once; a test swaps in a latch of one before its
     * lookups, so queries wait until it calls countDown.
     */
    private volatile CountDownLatch hold = new CountDownLatch(0);

    /** Answers each query with one TXT record holding the text txt (no such name for null), once hold is released. */
    @Before
    public void startResponder() throws IOException {
        DnsClient.addDnsServerLookupMechanism(thisMachine);
        // The next test's setup binds this port again, so it only succeeds if stopResponder has
        // closed this socket.
        socket = new DatagramSocket(53, InetAddress.getByName("127.0.0.1"));
        Thread responder = new Thread(() -> {
            try {
                while (true) {
                    // 512 bytes is the classic size limit for a DNS message over UDP; only the
                    // received length is handed to DnsMessage below.
                    DatagramPacket packet = new DatagramPacket(new byte[512], 512);
                    socket.receive(packet);
                    hold.await();
                    DnsMessage query = new DnsMessage(Arrays.copyOf(packet.getData(), packet.getLength()));
                    if (txt == null) {
                        byte[] noSuchName = query.asBuilder().setQrFlag(true).setRecursionAvailable(true)
                                .setResponseCode(DnsMessage.RESPONSE_CODE.NX_DOMAIN).build().toArray();
                        socket.send(new DatagramPacket(noSuchName, noSuchName.length, packet.getSocketAddress()));
                        continue;
                    }
                    // TXT data is a length byte followed by the bytes, so hello becomes the six
                    // bytes 5,h,e,l,l,o; the single length byte limits a text to 255 bytes.
                    byte[] text = txt.getBytes(StandardCharsets.UTF_8);
                    byte[] rdata = new byte[text.length + 1];
                    rdata[0] = (byte) text.length;
                    System.arraycopy(text, 0, rdata, 1, text.length);
                    byte[] answer = query.asBuilder().setQrFlag(true).setRecursionAvailable(true)
                            .addAnswer(new Record<>(query.getQuestion().name, Record.TYPE.TXT, Record.CLASS.IN, 0, new TXT(rdata), false))
                            .build().toArray();
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException | InterruptedException closed) {
                // the test is over
            }
        });
        // Daemon so a responder still blocked in receive cannot keep the JVM running.
        responder.setDaemon(true);
        responder.start();
    }

    @After
    public void stopResponder() {
        // Closing makes the blocked receive throw, which ends the responder loop through the
        // catch.
        socket.close();
        DnsClient.removeDNSServerLookupMechanism(thisMachine);
    }

    /** Waits for the count of messages, and for DnsHelper to take a new lookup (it is told after the message). */
    private static List<String> awaitUnityMessages(int count) throws Exception {
        // Both field names must match DnsHelper's private members, or getDeclaredField throws
        // NoSuchFieldException and the test fails.
        Field instance = DnsHelper.class.getDeclaredField("sInstance");
        Field querying = DnsHelper.class.getDeclaredField("IsQuerying");
        instance.setAccessible(true);
        querying.setAccessible(true);
        // Polls every 20 ms for at most 20 seconds; on timeout it returns whatever was logged, and
        // the caller's assertion then fails.
        long deadline = System.currentTimeMillis() + 20000;
        while ((ShadowLog.getLogsForTag("Unity").size() < count || querying.getBoolean(instance.get(null)))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void asyncLookupSendsTheText() throws Exception {
        DnsHelper.LookupDnsTxtAsync("config.game.test");
        assertEquals(List.of("_GlobalThings.OnGetDnsTxtSuccess(DnsTxtStr{hello})"), awaitUnityMessages(1));
    }

    @Test
    public void asyncLookupRunsOneAtATimeAndAnotherAfterAFailure() throws Exception {
        // The held answer keeps the first lookup in flight while the second is requested; the
        // second produces no message of its own, since the next message checked is the failure
        // below.
        hold = new CountDownLatch(1);
        DnsHelper.LookupDnsTxtAsync("first.game.test");
        DnsHelper.LookupDnsTxtAsync("second.game.test");
        // Set before the release, so the held query is answered with first.
        txt = "first";
        hold.countDown();
        assertEquals(List.of("_GlobalThings.OnGetDnsTxtSuccess(DnsTxtStr{first})"), awaitUnityMessages(1));

        // With no server mechanism left the lookup fails; once the mechanism is back, a new lookup
        // still runs and txt is still first.
        DnsClient.removeDNSServerLookupMechanism(thisMachine);
        DnsHelper.LookupDnsTxtAsync("third.game.test");
        assertEquals("_GlobalThings.OnGetDnsTxtFailed()", awaitUnityMessages(2).get(1));

        DnsClient.addDnsServerLookupMechanism(thisMachine);
        DnsHelper.LookupDnsTxtAsync("fourth.game.test");
        assertEquals("_GlobalThings.OnGetDnsTxtSuccess(DnsTxtStr{first})", awaitUnityMessages(3).get(2));

        // A no-such-name answer is also reported as a failure.
        txt = null;
        DnsHelper.LookupDnsTxtAsync("missing.game.test");
        assertEquals("_GlobalThings.OnGetDnsTxtFailed()", awaitUnityMessages(4).get(3));
    }

    @Test
    public void blockingLookupReturnsTheTextOrEmpty() throws IOException {
        // The blocking form returns the empty string for an empty record, for no such name and for
        // no server, and it never logs to Unity.
        assertEquals("hello", DnsHelper.LookupDnsTxt("blocking.game.test"));
        txt = "";
        assertEquals("", DnsHelper.LookupDnsTxt("empty.game.test"));
        txt = null;
        assertEquals("", DnsHelper.LookupDnsTxt("missing.game.test"));
        DnsClient.removeDNSServerLookupMechanism(thisMachine);
        assertEquals("", DnsHelper.LookupDnsTxt("nothing.game.test"));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
