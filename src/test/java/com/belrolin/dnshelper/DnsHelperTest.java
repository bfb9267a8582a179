package com.belrolin.dnshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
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

/** DNS TXT lookups against a responder on 127.0.0.1:53; the test JVM has no other network. */
@RunWith(RobolectricTestRunner.class)
public class DnsHelperTest {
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
    private volatile String txt = "hello";
    private volatile CountDownLatch hold = new CountDownLatch(0);

    /** Answers each query with one TXT record holding the text txt, once hold is released. */
    @Before
    public void startResponder() throws IOException {
        DnsClient.addDnsServerLookupMechanism(thisMachine);
        serve();
    }

    private void serve() throws IOException {
        socket = new DatagramSocket(53, InetAddress.getByName("127.0.0.1"));
        Thread responder = new Thread(() -> {
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(new byte[512], 512);
                    socket.receive(packet);
                    hold.await();
                    DnsMessage query = new DnsMessage(Arrays.copyOf(packet.getData(), packet.getLength()));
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
        responder.setDaemon(true);
        responder.start();
    }

    @After
    public void stopResponder() {
        socket.close();
        DnsClient.removeDNSServerLookupMechanism(thisMachine);
    }

    private static List<String> awaitUnityMessages(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (ShadowLog.getLogsForTag("Unity").size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void asyncLookupSendsTheText() throws InterruptedException {
        DnsHelper.LookupDnsTxtAsync("config.game.test");
        assertEquals(List.of("_GlobalThings.OnGetDnsTxtSuccess(DnsTxtStr{hello})"), awaitUnityMessages(1));
    }

    @Test
    public void asyncLookupRunsOneAtATimeAndAnotherAfterAFailure() throws Exception {
        hold = new CountDownLatch(1);
        DnsHelper.LookupDnsTxtAsync("first.game.test");
        DnsHelper.LookupDnsTxtAsync("second.game.test");
        txt = "first";
        hold.countDown();
        assertEquals(List.of("_GlobalThings.OnGetDnsTxtSuccess(DnsTxtStr{first})"), awaitUnityMessages(1));

        socket.close();
        DnsHelper.LookupDnsTxtAsync("third.game.test");
        assertEquals("_GlobalThings.OnGetDnsTxtFailed()", awaitUnityMessages(2).get(1));

        serve();
        DnsHelper.LookupDnsTxtAsync("fourth.game.test");
        assertEquals("_GlobalThings.OnGetDnsTxtSuccess(DnsTxtStr{first})", awaitUnityMessages(3).get(2));
    }

    @Test
    public void blockingLookupReturnsTheTextOrEmpty() throws IOException {
        assertEquals("hello", DnsHelper.LookupDnsTxt("blocking.game.test"));
        txt = "";
        assertEquals("", DnsHelper.LookupDnsTxt("empty.game.test"));
        socket.close();
        assertEquals("", DnsHelper.LookupDnsTxt("nothing.game.test"));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
