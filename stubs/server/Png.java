// Part of the stand-in for the app's server (stubs/server, see StubServer.java), which can't be had here.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/** Draws the seed's pictures: a small PNG of one colour picked from the name. */
final class Png {
    private Png() {
    }

    static byte[] solid(int seed) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
