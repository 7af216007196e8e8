// Part of the backend stand-in (see BackendServer): the files it hands out: uploads, images, payment QR
// codes and app downloads (with byte ranges, for downloads in several threads).
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import javax.imageio.ImageIO;

final class Files {
    /** The size of each app download. */
    static final int APK_SIZE = 256 * 1024;

    private Files() {
    }

    static void serve(BackendServer server, HttpExchange ex, String path) throws IOException {
        byte[] data = server.store().file(path);
        String name = path.toLowerCase();
        if (data == null && name.startsWith("/qr/") && name.endsWith(".png")) {
            data = qr(server.baseUrl() + "/pay/" + path.substring(4, path.length() - 4));
        } else if (data == null && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
            data = placeholder(path);
        } else if (data == null && name.endsWith(".apk")) {
            data = apk(path);
        }
        if (data == null) {
            BackendServer.answer(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "image/png";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", 2);
            int start = Integer.parseInt(se[0].trim());
            int end = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(Integer.parseInt(se[1].trim()), data.length - 1) : data.length - 1;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            BackendServer.answer(ex, 206, type, Arrays.copyOfRange(data, start, end + 1));
        } else {
            BackendServer.answer(ex, 200, type, data);
        }
    }

    /** A payment QR code of the given text. */
    static byte[] qr(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(img);
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** A plain image for a picture that the data names: one solid colour taken from its path. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7F7F7F) | 0x404040;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return png(img);
    }

    /** The bytes of an app download: the same for the same path. */
    static byte[] apk(String path) {
        byte[] data = new byte[APK_SIZE];
        new java.util.Random(path.hashCode()).nextBytes(data);
        return data;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
