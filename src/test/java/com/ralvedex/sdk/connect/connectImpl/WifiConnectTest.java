/*
 * Uses a loopback ServerSocket thread as the printer. The first test sends a BPLC label size, a
 * version query and a 5000-byte block through WifiConnect, then checks everything arrived in
 * order. The second test checks that read hands out a reply larger than the caller's buffer across
 * successive calls. Each test joins the peer thread and closes the server so the port is released.
 */
package com.ralvedex.sdk.connect.connectImpl;

import static org.junit.Assert.assertEquals;

import com.ralvedex.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectTest {
    @Test
    public void writesToThePrinterAndReadsItsAnswer() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // the printer: keeps what arrives and answers the version query
        Thread peer = new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                byte[] buf = new byte[8192];
                // The loop runs until the client closes the socket at disconnect and read stops
                // returning data.
                for (int n; (n = in.read(buf)) > 0; ) {
                    received.write(buf, 0, n);
                    // The peer answers only once the accumulated bytes end with the query, so a
                    // query split across reads still gets its reply.
                    if (received.toString("GBK").endsWith("~WN01@version~\r\n")) {
                        socket.getOutputStream().write("V1.2\r\n".getBytes());
                    }
                }
            } catch (Exception ignored) {
            }
        });
        peer.start();
        WifiConnect wifi = new WifiConnect("127.0.0.1", server.getLocalPort());
        wifi.DecodeType("GBK");
        wifi.connect();
        BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
        builder.buildDeviceConnenct(wifi);
        builder.buildInstruction(InstructionType.BPLC);
        BarPrinter printer = builder.getBarPrinter();

        printer.labelEdit().setLabelSize(400, 240);
        assertEquals("V1.2", printer.labelQuery().getFirmwareVersion());
        byte[] block = new byte[5000];
        block[4999] = 'Z';
        wifi.write(block);
        wifi.disconnect();
        // The bounded join keeps a stuck peer from hanging the test.
        peer.join(5000);
        server.close();
        byte[] all = received.toByteArray();
        // The label size command comes first, then the query; the block follows as the last 5000
        // bytes.
        assertEquals("! 0 200 200 240 1\r\nIN-DOTS\r\nPW 400\r\nPH 240\r\n~WN01@version~\r\n",
                new String(all, 0, all.length - 5000, "GBK"));
        assertEquals('Z', all[all.length - 1]);
    }

    @Test
    public void readKeepsWhatDoesNotFitTheBuffer() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread peer = new Thread(() -> {
            try (Socket socket = server.accept()) {
                // Six bytes go out in one write. The peer then blocks on a read, which keeps the
                // socket open while the client reads.
                socket.getOutputStream().write("ABCDEF".getBytes());
                socket.getInputStream().read();
            } catch (Exception ignored) {
            }
        });
        peer.start();
        WifiConnect wifi = new WifiConnect("127.0.0.1", server.getLocalPort());
        wifi.connect();
        byte[] data = new byte[4];
        // A 4-byte buffer takes ABCD. The leftover EF is kept and returned by the next read.
        assertEquals(4, wifi.read(data));
        assertEquals("ABCD", new String(data));
        assertEquals(2, wifi.read(data));
        assertEquals("EF", new String(data, 0, 2));
        wifi.disconnect();
        peer.join(5000);
        server.close();
    }
}
