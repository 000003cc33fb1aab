/*
 * Four quarter-turn rotation steps, each paired with its angle in degrees.
 */
package com.ralrivex.imagewall;

public enum ImageRotation {
  NO_ROTATION(0),
  ROTATE_90_DEGREES(90),
  ROTATE_180_DEGREES(180),
  ROTATE_270_DEGREES(270);

  ImageRotation(final Integer degrees) {
    this.degrees = degrees;
  }

  public final Integer degrees;
}
