package com.ralrivex.imagewall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageReaderTest {
  @Test
  void turnsPhotoUprightByExifOrientation() throws IOException {
    BufferedImage right = (BufferedImage) new ImageReader().read(jpeg(folder.resolve("six.jpg"), 6));
    assertEquals(HEIGHT, right.getWidth());
    assertEquals(WIDTH, right.getHeight());
    // Orientation 6 turns the image 90 degrees clockwise, so the top-left patch ends up top right.
    assertTrue(white(right.getRGB(HEIGHT - 5, 5)));
    assertFalse(white(right.getRGB(5, 5)));

    BufferedImage left = (BufferedImage) new ImageReader().read(jpeg(folder.resolve("eight.jpg"), 8));
    // Orientation 8 turns it counter-clockwise, so the patch ends up bottom left.
    assertTrue(white(left.getRGB(5, WIDTH - 5)));
    assertFalse(white(left.getRGB(5, 5)));
  }

  /** The patch is white, the rest red: only the patch has a green part. */
  private static boolean white(final int rgb) {
    return (rgb >> 8 & 0xFF) > 200;
  }

  /** Writes a red JPEG with a white patch top left, and an EXIF orientation tag unless orientation is 0. */
  static Path jpeg(final Path file, final int orientation) throws IOException {
    // No alpha channel, which the JPEG writer does not accept.
    BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_3BYTE_BGR);
    Graphics graphics = image.getGraphics();
    graphics.setColor(Color.RED);
    graphics.fillRect(0, 0, WIDTH, HEIGHT);
    graphics.setColor(Color.WHITE);
    graphics.fillRect(0, 0, WIDTH / 4, HEIGHT / 4);
    Files.createDirectories(file.getParent());
    new ImageWriter().write(image, file.toString());
    byte[] bytes = Files.readAllBytes(file);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Copies the SOI marker so the APP1 segment follows it directly.
    out.write(bytes, 0, 2);
    // The length 34 counts 2 length bytes, 6 for Exif, 8 for the TIFF header, 2 for the entry
    // count, 12 for the entry and 4 for the next-IFD offset.
    if (0 != orientation) {
      // APP1 segment: "Exif", a big-endian TIFF header and one IFD entry, tag 0x0112 (SHORT)
      out.write(new byte[] {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
          0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0});
    }
    out.write(bytes, 2, bytes.length - 2);
    return Files.write(file, out.toByteArray());
  }

  @TempDir
  Path folder;

  private static final int WIDTH = 160;
  private static final int HEIGHT = 80;
}
