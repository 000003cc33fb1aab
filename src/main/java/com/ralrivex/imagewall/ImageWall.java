/*
 * Composes a collage of randomly chosen JPEG files. create first sets the shared parameters and
 * the canvas, and addImage relies on both. The canvas is larger than the requested size by twice
 * maxWidth in each direction. Each image is scaled to a random width and drawn at a random spot
 * that is, where possible, still unpainted. A centred crop of the requested size is then written
 * out.
 */
package com.ralrivex.imagewall;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

public class ImageWall {
  ImageWall() {
  }

  public void create(final CliParameters cliParameters) {
    parameters = cliParameters;

    System.out.println(String.format("Generating %s (%dx%d)", parameters.output, parameters.width, parameters.height));
    // With the defaults (1000x250, maxWidth 100), the canvas is 1200x450.
    wall = new BufferedImage(getImageWidth(), getImageHeight(), BufferedImage.TYPE_3BYTE_BGR);

    new FileSelector().find(Paths.get(parameters.path), JPG_REGEX, parameters.count).forEach(imagepath -> addImage(imagepath));

    ImageWriter writer = new ImageWriter();
    try {
      // The crop starts at maxWidth in both directions, leaving an equal margin on every side;
      // with the defaults that is a 1000x250 region starting at (100,100).
      writer.write(wall.getSubimage(parameters.maxWidth, parameters.maxWidth, parameters.width, parameters.height), parameters.output);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  private void addImage(Path path) {
    try{
      System.out.println(path.toFile().getName());
      Random random = new Random();
      // The width falls between minWidth and minWidth plus maxWidth inclusive, for example 50 to
      // 150 with the defaults.
      Integer size = parameters.minWidth + random.nextInt(parameters.maxWidth + 1);
      Integer pixelX, pixelY;
      Integer tries = 0;
      // The loop takes up to 25 random points and stops at the first one whose pixel is still the
      // opaque black of a new canvas. Otherwise it keeps the last point tried.
      do {
        pixelX = random.nextInt(getImageWidth());
        pixelY = random.nextInt(getImageHeight());
      } while (++tries < SEARCH_EMPTY_SPOT_TRIES && wall.getRGB(pixelX, pixelY) > EMPTY_PIXEL);
      // A height of -1 keeps the source aspect ratio at the chosen width.
      Image image = imageReader.read(path).getScaledInstance(size, -1, Image.SCALE_SMOOTH);
      wall.getGraphics().drawImage(image, pixelX, pixelY, image.getWidth(null), image.getHeight(null), null);
    } catch(IllegalArgumentException | IOException e) {
      e.printStackTrace();
    }
  }
  
  private Integer getBorderWidth() {
    return BORDER_WIDTH_MULTIPLIER * parameters.maxWidth; // for borderwidth on image with and height
  }

  private Integer getImageHeight() {
    return parameters.height + getBorderWidth();
  }

  private Integer getImageWidth() {
    return parameters.width + getBorderWidth();
  }

  private static final String JPG_REGEX = ".*\\.(jpg|JPG)";

  private static final Integer EMPTY_PIXEL = -16777216; // totally empty pixel apparently
  private static final Short SEARCH_EMPTY_SPOT_TRIES = 25; // amount of tries to find an empty spot
  private static final Short BORDER_WIDTH_MULTIPLIER = 2;

  private CliParameters parameters;

  private BufferedImage wall;

  private final ImageReader imageReader = new ImageReader();
}
