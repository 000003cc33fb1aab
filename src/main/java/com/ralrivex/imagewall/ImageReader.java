package com.ralrivex.imagewall;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * Reads an image and turns it upright according to its EXIF orientation tag.
 */
public class ImageReader {
  public Image read(Path path) throws IOException {
    ImageRotation rotation = ImageRotation.NO_ROTATION;
    try {
      Metadata metadata = ImageMetadataReader.readMetadata(new FileInputStream(path.toFile()));    
      ExifIFD0Directory exifIFD0 = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
      if (null != exifIFD0) {
        if (exifIFD0.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
          // Only orientations 1, 3, 6 and 8 are mapped. Any other value leaves NO_ROTATION.
          switch(exifIFD0.getInt(ExifIFD0Directory.TAG_ORIENTATION)) {
          case TOP_LEFT:
            rotation = ImageRotation.NO_ROTATION;
            break;
          case RIGHT_TOP:
            rotation = ImageRotation.ROTATE_90_DEGREES;
            break;
          case BOTTOM_RIGHT:
            rotation = ImageRotation.ROTATE_180_DEGREES;
            break;
          case LEFT_BOTTOM:
            rotation = ImageRotation.ROTATE_270_DEGREES;
            break;
          }
          if (ImageRotation.NO_ROTATION != rotation) {
            System.out.println(String.format("Rotation: %s", rotation.degrees));
          }
        }
      }
    } catch (ImageProcessingException | MetadataException | IOException e) {
     //NOP
    }
    BufferedImage image = ImageIO.read(path.toFile());
    // ImageIO.read returns null when no registered reader accepts the file.
    if (null == image) {
      throw new IOException(String.format("No image could be read from %s", path));
    }
    if (ImageRotation.NO_ROTATION == rotation) {
      return image;
    }
    // 90 and 270 swap the axes and 180 keeps them. A 400x300 source turned 90 needs a 300x400
    // target.
    boolean sideways = ImageRotation.ROTATE_180_DEGREES != rotation;
    // TYPE_3BYTE_BGR has no alpha channel, so any transparency is lost.
    BufferedImage turned = new BufferedImage(sideways ? image.getHeight() : image.getWidth(),
        sideways ? image.getWidth() : image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
    Graphics2D graphics = turned.createGraphics();
    // This turns the image about its centre. For 400x300 at 90, the origin moves to (150, 200),
    // then the source is offset by (-200, -150), so the centres line up.
    graphics.translate(turned.getWidth() / 2.0, turned.getHeight() / 2.0);
    graphics.rotate(Math.toRadians(rotation.degrees));
    graphics.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
    graphics.drawImage(image, 0, 0, null);
    return turned;
  }
  /**
   * EXIF orientation values that are pure rotations without mirroring.
   */
  private static final int TOP_LEFT = 1;
  private static final int RIGHT_TOP = 6;
  private static final int BOTTOM_RIGHT = 3;
  private static final int LEFT_BOTTOM = 8;
}
