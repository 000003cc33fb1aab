package com.ralrivex.imagewall;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.awt.Image;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class ImageReader {
  public Image read(Path path) throws IOException {
    try {
      Metadata metadata = ImageMetadataReader.readMetadata(new FileInputStream(path.toFile()));    
      ExifIFD0Directory exifIFD0 = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
      if (null != exifIFD0) {
        if (exifIFD0.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
          ImageRotation rotation = ImageRotation.NO_ROTATION;
          switch((exifIFD0.getInt(ExifIFD0Directory.TAG_ORIENTATION))) {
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
    Image image = ImageIO.read(path.toFile());
    return image;
  }
  private static final int TOP_LEFT = 1;
  private static final int RIGHT_TOP = 6;
  private static final int BOTTOM_RIGHT = 3;
  private static final int LEFT_BOTTOM = 8;
}
