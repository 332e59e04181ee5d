/*
 * Tests the robot-vacuum map service. One test starts the bridge server under Robolectric against
 * a local XiaomiMapProxy and posts account JSON to its map route; the others call parseRrMap,
 * renderMap and rc4Crypt directly. RRMap input is built by hand as little-endian bytes, so each
 * test controls header lengths and claimed block lengths exactly. Rendered maps come back as
 * base64 JPEG and are checked by size and by colour within a tolerance.
 */
package app.bridge2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talretro.smartthingswebviewhost.service.BridgeServerService;

import standin.XiaomiMapProxy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The robot-vacuum map: the bridge route over the map proxy, then RRMap parsing, rendering and RC4. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiMapTest {
    /**
     * The single INSTANCE is shared by every test.
     */
    private static final XiaomiMapService MAPS = XiaomiMapService.INSTANCE;

    @Test
    public void mapRouteFetchesDownloadsParsesAndRendersTheMapOrNamesTheFailedStep() throws Exception {
        // Port 0 lets the proxy take any free port. Its base is published as a system property
        // before the service starts and cleared last in finally.
        XiaomiMapProxy proxy = new XiaomiMapProxy(0);
        System.setProperty("xiaomi.proxy.base", proxy.proxyBase());
        // startCommand brings the bridge server up so that post can reach it on
        // BridgeServerService.PORT.
        ServiceController<BridgeServerService> service = Robolectric.buildService(BridgeServerService.class).create().startCommand(0, 1);
        try {
            JSONObject account = new JSONObject().put("userId", proxy.userId).put("serviceToken", proxy.serviceToken)
                    .put("ssecurity", proxy.ssecurity).put("mapName", proxy.mapName);
            String answer = post(account);
            assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
            // The JSON body starts after the blank line that ends the headers; adding 4 skips the
            // CRLF CRLF itself.
            JSONObject json = new JSONObject(answer.substring(answer.indexOf("\r\n\r\n") + 4));
            assertTrue(json.getBoolean("ok"));
            BufferedImage map = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(json.getString("image"))));
            // 48x32 pixels enlarged to 800 wide, the rooms in their palette colours.
            assertEquals(800, map.getWidth());
            // 800 / 48 ≈ 16.67 per source pixel, so the 32 rows come to 533.33, kept as 533.
            assertEquals(533, map.getHeight());
            assertColor(133, 193, 233, map.getRGB(208, 158));
            assertColor(217, 136, 128, map.getRGB(675, 108));

            // put changes account in place, so only the token differs from the successful request.
            String failed = post(account.put("serviceToken", "expired"));
            // Each country's failure is joined with " | ". The check covers the whole sg entry and
            // only the start of the cn entry.
            assertTrue(failed, failed.startsWith("HTTP/1.1 502") && failed.contains("\"error\":\"모든 country에서 맵 URL 취득 실패: sg: MiCloud HTTP 401 | cn: "));
            // downloadMap is called directly with a path that the proxy answers with 404.
            assertEquals("맵 다운로드 실패: HTTP 404", assertThrows(IllegalStateException.class,
                    () -> MAPS.downloadMap(proxy.baseUrl() + "/files/gone.gz", proxy.userId, proxy.serviceToken)).getMessage());
        } finally {
            // Runs even when an assert fails, so later tests find no running service, no proxy and
            // no property.
            service.destroy();
            proxy.stop();
            System.clearProperty("xiaomi.proxy.base");
        }
    }

    @Test
    public void parseRrMapReadsEachKnownBlockSkipsOthersAndKeepsWhatCameBeforeATruncatedBlock() {
        // The blocks are: id 1 filling markerC, id 8 with an angle filling markerB, an unknown id
        // 5, a 3x2 image, a route list, an alt-route list, and last a route block that claims 100
        // bytes but holds only 4.
        RrMapData map = MAPS.parseRrMap(map(20, 20,
                block(1, 8, 8, ints(10250, 10800)),
                block(8, 8, 12, ints(11500, 11500, 90)),
                block(5, 8, 4, new byte[4]),
                block(2, 24, 6, new byte[] {0, 1, 7, 0x17, 0x27, -1}, 210, 200, 2, 3),
                block(3, 20, 8, shorts(10300, 10600, 10300, 11000), 2, 0, 0),
                block(4, 20, 4, shorts(11000, 11000), 1, 0, 0),
                block(3, 20, 100, shorts(1, 2))));
        assertEquals(10250, map.getMarkerC().getX());
        assertEquals(10800, map.getMarkerC().getY());
        assertEquals(11500, map.getMarkerB().getX());
        assertEquals(90, map.getMarkerB().getAngle());
        ImageHeader image = map.getImage();
        // The image header's ints 210, 200, 2, 3 come back as originY, originX, height 2 and width
        // 3, so height comes before width in the file. 3 × 2 matches the six pixel bytes.
        assertEquals(Arrays.asList(210L, 200L, 3L, 2L), Arrays.asList(image.getOriginY(), image.getOriginX(), image.getWidth(), image.getHeight()));
        assertArrayEquals(new byte[] {0, 1, 7, 0x17, 0x27, -1}, image.getPixels());
        // The 100-byte route block runs past the end, so only the first route block's two points
        // remain.
        assertEquals(2, map.getRoutes().size());
        // Route points are short pairs in x, y order. Index 1 is the second pair: 10300 and 11000.
        assertEquals(10300, map.getRoutes().get(1).getX());
        assertEquals(11000, map.getRoutes().get(1).getY());
        assertEquals(11000, map.getAltRoutes().get(0).getX());
    }

    @Test
    public void parseRrMapRejectsAForeignOrShortFileAndStopsAtBlocksOutOfBounds() {
        // Both inputs fail the magic check. The first is map(20, 20) cut to 19 bytes; the second
        // is 20 bytes long but does not start with "rr".
        for (byte[] bad : new byte[][] {Arrays.copyOf(map(20, 20), 19), "XXMAP-not-an-rrmap!!".getBytes(UTF_8)}) {
            assertEquals("RRMap 매직 불일치", assertThrows(IllegalStateException.class, () -> MAPS.parseRrMap(bad)).getMessage());
        }
        // 16 bytes: an 8-byte header and two ints. Appended last, it ends exactly at the file's
        // end.
        byte[] charger = block(1, 8, 8, ints(1, 2));
        // An implausible header length is read as 20; a block ending at the very end is read.
        assertEquals(2, MAPS.parseRrMap(map(300, 20, charger)).getMarkerC().getY());
        assertEquals(2, MAPS.parseRrMap(map(4, 20, charger)).getMarkerC().getY());
        // A header shorter than 8 bytes, or a length of 2^32 - 1, ends parsing without a fault.
        assertNull(MAPS.parseRrMap(map(20, 20, block(1, 4, 8, ints(1, 2)))).getMarkerC());
        // (int) 0xFFFFFFFFL is written as four 0xFF bytes. The charger block before it is kept,
        // and the id-8 block yields nothing.
        RrMapData huge = MAPS.parseRrMap(map(20, 20, charger, block(8, 8, 0xFFFFFFFFL, ints(5, 6))));
        assertEquals(1, huge.getMarkerC().getX());
        assertNull(huge.getMarkerB());
    }

    @Test
    public void renderMapScalesSmallMapsUpAndLargeOnesDownFlipsRowsAndNamesBadImages() throws Exception {
        // Each row is width, height, expected width, expected height. 50x40 grows by 16 to
        // 800x640, 200x100 is unchanged, and 1024x512 halves to 800x400.
        int[][] sizes = {{50, 40, 800, 640}, {200, 100, 200, 100}, {1024, 512, 800, 400}};
        for (int[] size : sizes) {
            byte[] pixels = new byte[size[0] * size[1]];
            Arrays.fill(pixels, (byte) 0x27);
            // The first quarter of the bytes, which is the first height/4 rows, is 1; the rest is
            // 0x27.
            Arrays.fill(pixels, 0, pixels.length / 4, (byte) 1);
            BufferedImage shown = render(new ImageHeader(0, 0, size[0], size[1], pixels));
            assertEquals(size[2], shown.getWidth());
            assertEquals(size[3], shown.getHeight());
            // The file's first rows are the wall at the bottom; the rest is room 2.
            assertColor(100, 196, 254, shown.getRGB(size[2] / 2, size[3] - 2));
            assertColor(217, 136, 128, shown.getRGB(size[2] / 2, 0));
        }
        RrMapData noImage = new RrMapData(null, null, null, new ArrayList<>(), new ArrayList<>());
        assertEquals("IMAGE 블록 없음", assertThrows(IllegalStateException.class, () -> MAPS.renderMap(noImage)).getMessage());
        // 4 × 3 needs 12 pixel bytes, but only 11 are given.
        assertEquals("IMAGE width/height가 픽셀 데이터 크기를 초과",
                assertThrows(IllegalStateException.class, () -> render(new ImageHeader(0, 0, 4, 3, new byte[11]))).getMessage());
        // 0 × 3 = 0 fits inside 11 bytes, so only the zero check can reject this image.
        assertEquals("IMAGE width/height == 0",
                assertThrows(IllegalStateException.class, () -> render(new ImageHeader(0, 0, 0, 3, new byte[11]))).getMessage());
    }

    @Test
    public void rc4DropsTheFirst1024KeystreamBytesAndDecryptsWhatItEncrypts() throws Exception {
        byte[] key = Base64.getDecoder().decode("3q2+7wABAgMEBQYHCAkKCw==");
        byte[] text = "{\"obj_name\":\"robomap/1/2\",\"with_routes\":false}".getBytes(UTF_8);
        byte[] sealed = MAPS.rc4Crypt(key, text);
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        // Encrypting 1024 zero bytes advances the JCE ARCFOUR keystream by 1024 bytes, so doFinal
        // matches a cipher that drops that prefix.
        rc4.update(new byte[1024]);
        assertArrayEquals(rc4.doFinal(text), sealed);
        // Each rc4Crypt call starts a fresh keystream, so a second pass with the same key restores
        // the text.
        assertArrayEquals(text, MAPS.rc4Crypt(key, sealed));
    }

    /**
     * Wraps the image in RrMapData with no markers and empty route lists, renders it, and decodes
     * the base64 JPEG back into pixels.
     */
    private static BufferedImage render(ImageHeader image) throws Exception {
        String jpeg = MAPS.renderMap(new RrMapData(image, null, null, new ArrayList<>(), new ArrayList<>()));
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(jpeg)));
    }

    /** Within what JPEG keeps of a flat colour. */
    private static void assertColor(int r, int g, int b, int rgb) {
        // The check is squared RGB distance below 300: channels each off by 9 give 243 and pass;
        // each off by 10 give 300 and fail.
        int dr = (rgb >> 16 & 0xFF) - r, dg = (rgb >> 8 & 0xFF) - g, db = (rgb & 0xFF) - b;
        assertTrue(String.format("#%06x instead of %d,%d,%d", rgb & 0xFFFFFF, r, g, b), dr * dr + dg * dg + db * db < 300);
    }

    /** An RRMap whose header says headerLength and takes size bytes, then the blocks. */
    private static byte[] map(int headerLength, int size, byte[]... blocks) {
        // The buffer holds the size-byte header plus every block. Bytes from 4 up to size stay
        // zero.
        ByteBuffer out = ByteBuffer.allocate(size + Arrays.stream(blocks).mapToInt(b -> b.length).sum()).order(ByteOrder.LITTLE_ENDIAN);
        // position(size) is independent of headerLength, so a test can declare a header longer or
        // shorter than the bytes actually written.
        out.put((byte) 'r').put((byte) 'r').putShort((short) headerLength).position(size);
        Arrays.stream(blocks).forEach(out::put);
        return out.array();
    }

    /** A block: id, header length, the length it claims, the rest of its header as ints, then its body. */
    private static byte[] block(int id, int headerLength, long length, byte[] body, int... rest) {
        // At least 8 header bytes are allocated even when headerLength says less. A declared
        // length below 8 still places the body at offset 8.
        ByteBuffer out = ByteBuffer.allocate(Math.max(headerLength, 8) + body.length).order(ByteOrder.LITTLE_ENDIAN);
        // length is cast to int, so 0xFFFFFFFFL becomes -1, which is written as four 0xFF bytes.
        out.putShort((short) id).putShort((short) headerLength).putInt((int) length);
        Arrays.stream(rest).forEach(out::putInt);
        // The body starts right after the allocated header area, and any header bytes left over
        // after rest stay zero.
        return out.position(Math.max(headerLength, 8)).put(body).array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer out = ByteBuffer.allocate(4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        Arrays.stream(values).forEach(out::putInt);
        return out.array();
    }

    /**
     * Each value is cut to 16 bits and stored in 2 little-endian bytes.
     */
    private static byte[] shorts(int... values) {
        ByteBuffer out = ByteBuffer.allocate(2 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        Arrays.stream(values).forEach(v -> out.putShort((short) v));
        return out.array();
    }

    /** POST /api/xiaomi/map to the running bridge server. */
    private static String post(JSONObject body) throws Exception {
        // Headers and body are written separately. readAllBytes returns only when the server
        // closes the connection, so the whole response is captured.
        byte[] bytes = body.toString().getBytes(UTF_8);
        try (Socket client = new Socket("127.0.0.1", BridgeServerService.PORT)) {
            client.getOutputStream().write(("POST /api/xiaomi/map HTTP/1.1\r\nContent-Type: application/json\r\nContent-Length: "
                    + bytes.length + "\r\n\r\n").getBytes(UTF_8));
            client.getOutputStream().write(bytes);
            return new String(client.getInputStream().readAllBytes(), UTF_8);
        }
    }
}
