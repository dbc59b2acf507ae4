/*
 * Plain JUnit tests of the HTTP helpers: header parsing, case-insensitive lookup and
 * serialization, the byte layout of HTTP/2 frame headers and reserved-bit checks, and the copy
 * behavior of the Http2Settings builder. All input comes from in-memory streams, so no network is
 * used.
 */
package pelvedor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class HttpTest {

    private static DataInputStream stream(String text) {
        // ISO-8859-1 maps each character of the test text to exactly one byte.
        return new DataInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void headersParseAndLookUpCaseInsensitively() {
        Headers headers = Headers.parse(stream("content-LENGTH: 12\r\nHost: a:80\r\n\r\nbody"));
        // Lookup ignores case: a name written as "content-LENGTH" is found as "content-length",
        // and its text "12" is also read as the integer 12.
        assertEquals("12", headers.get("content-length"));
        assertEquals(Integer.valueOf(12), headers.contentLength());
        assertEquals("a:80", headers.get("HOST"));
    }

    @Test
    public void headersAddKeepsValuesAndSetReplacesThem() {
        Headers headers = new Headers().add("x-id", "1").add("X-ID", "2");
        // add keeps both values under one name, and serialization writes the canonical "X-Id"
        // capitalization with one CRLF-ended line per value.
        assertEquals("X-Id: 1\r\nX-Id: 2\r\n", headers.serialize().toString());
        headers.set("x-id", "3");
        assertEquals("X-Id: 3\r\n", headers.toString());
        // A non-numeric content-length gives 0 instead of an exception, and set returns the
        // headers so calls can chain.
        assertEquals(Integer.valueOf(0), headers.set("content-length", "many").contentLength());
    }

    @Test
    public void headerLineWithoutColonThrows() {
        // A line without a colon is rejected, and the message quotes the bad line so it can be
        // found.
        IOException thrown = assertThrows(IOException.class, () -> Headers.parse(stream("Host a\r\n\r\n")));
        assertTrue(thrown.getMessage().contains("Host a"));
    }

    @Test
    public void frameHeaderIsNineBytes() {
        FrameWriter writer = new FrameWriter(16384);
        // Arguments are stream id 3, length 10, type 1 and flags 4, giving the HTTP/2 layout of a
        // 3-byte length (0,0,10), a type byte (1), a flags byte (4) and a 4-byte stream id
        // (0,0,0,3), which is nine bytes.
        writer.writeFrameHeader(3, 10, (byte) 1, (byte) 4);
        // position is the count of bytes written, so only those are compared and not the rest of
        // the buffer.
        byte[] written = Arrays.copyOf(writer.buffer.array(), writer.buffer.position());
        assertArrayEquals(new byte[] {0, 0, 10, 1, 4, 0, 0, 0, 3}, written);
    }

    @Test
    public void frameHeaderRejectsReservedBit() {
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class,
                () -> new FrameWriter(16384).writeFrameHeader(Integer.MIN_VALUE | 3, 10, (byte) 1, (byte) 4));
        assertTrue(thrown.getMessage().contains("reserved bit set"));
    }

    @Test
    public void settingsBuilderAndCloneCopy() {
        Http2Settings settings = new Http2Settings();
        Http2Settings built = settings.toBuilder().build();
        // A builder with no changes must yield an equal object with the same hash, and only a
        // changed field, here pushEnabled, makes it differ.
        assertEquals(settings, built);
        assertEquals(settings.hashCode(), built.hashCode());
        assertEquals(settings, settings.clone());
        assertNotEquals(settings, settings.toBuilder().pushEnabled(false).build());
    }
}
