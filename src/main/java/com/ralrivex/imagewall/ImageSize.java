/*
 * Preset output sizes in pixels, chosen with --format, that replace the -w and -h values.
 */
package com.ralrivex.imagewall;

public enum ImageSize {
  FACEBOOK_HEADER(928, 315),
  TWITTER_HEADER(1500, 500);

  private ImageSize(final Integer width, final Integer height) {
    this.width = width;
    this.height = height;
  }

  public Integer width;

  public Integer height;
}
