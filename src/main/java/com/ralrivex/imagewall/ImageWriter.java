/*
 * Saves a BufferedImage as a JPEG file at the given path, letting any IOException from ImageIO
 * reach the caller.
 */
package com.ralrivex.imagewall;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageWriter {
  ImageWriter() {
  }

  public void write(final BufferedImage image, final String filename) throws IOException {
    ImageIO.write(image, JPG_FORMAT, new File(filename));
  }

  private static final String JPG_FORMAT = "jpg";
}
