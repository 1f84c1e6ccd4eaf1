/*
 * Implements DeviceConnect by collecting every written byte and queuing replies for writes that
 * match a key in answers. printer() builds a BarPrinter bound to this connection, so tests can
 * compare the exact command bytes through text(). The connection lifecycle and timing calls do
 * nothing.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/** A printer at the end of a connection: keeps what is sent, answers the commands in answers. */
class FakePrinter implements DeviceConnect {
    /**
     * GBK is used both to match a write against the answer keys and to encode the queued reply.
     */
    static final Charset GBK = Charset.forName("GBK");
    final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    final Map<String, String> answers = new HashMap<>();
    /**
     * Replies queue in the order of the writes that triggered them, and each read takes one.
     */
    private final ArrayDeque<byte[]> replies = new ArrayDeque<>();

    /**
     * The connection is given to the builder before the instruction set.
     */
    BarPrinter printer(InstructionType type) {
        BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
        builder.buildDeviceConnenct(this);
        builder.buildInstruction(type);
        return builder.getBarPrinter();
    }

    String text() {
        // ISO-8859-1 maps each byte to one char, so binary data and GBK-encoded text come through
        // byte for byte.
        String s = new String(sent.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // The reset makes each call return only what was written since the previous call.
        sent.reset();
        return s;
    }

    @Override public void write(byte[] data) {
        sent.write(data, 0, data.length);
        // The key must equal one whole write; a command sent as several writes matches no answer.
        String reply = answers.get(new String(data, GBK));
        if (reply != null) replies.add(reply.getBytes(GBK));
    }

    @Override public void write(String data) {
        write(data.getBytes(GBK));
    }

    @Override public int read(byte[] data) throws IOException {
        // With no reply queued, a read returns 0 bytes at once instead of waiting.
        byte[] r = replies.isEmpty() ? new byte[0] : replies.poll();
        System.arraycopy(r, 0, data, 0, r.length);
        return r.length;
    }

    /**
     * stopStr is ignored; each call gives exactly one queued reply.
     */
    @Override public int readDataToString(byte[] data, String stopStr) throws IOException {
        return read(data);
    }

    /**
     * These lifecycle and timing calls do nothing, since all data stays in memory.
     */
    @Override public void connect() {}
    @Override public void disconnect() {}
    @Override public void setTimeout(int timeout) {}
    @Override public void setWaitTimeAfterRead(int timeout) {}
    @Override public void setWaitTimeAfterWrite(int timeout) {}
    @Override public void DecodeType(String decodeType) {}
}
