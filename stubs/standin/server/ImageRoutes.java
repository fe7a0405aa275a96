/*
 * Stand-in route of the image servers that app.image.cache.ImageCache loads from (ad and game images): each
 * /image/<width>x<height>.png is a PNG of that size in one colour; a path without a size gets a 404.
 */
package standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ImageRoutes {

    private static final Pattern SIZE = Pattern.compile("/image/(\\d+)x(\\d+)\\.png");

    private ImageRoutes() {
    }

    public static void register(LocalServer server) {
        server.route("/image/", request -> {
            Matcher size = SIZE.matcher(request.path);
            if (!size.matches()) {
                return new LocalServer.Response(404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            }
            return new LocalServer.Response(200, "image/png",
                    png(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2))));
        });
    }

    private static byte[] png(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, 0x3366cc);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
