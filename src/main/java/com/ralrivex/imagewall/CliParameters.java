/*
 * Carries the resolved settings from the argument parser to ImageWall. Every field is public and
 * final, set once by the constructor to exactly what the parser passed, including
 * Integer.MAX_VALUE as an unlimited count.
 */
package com.ralrivex.imagewall;

public class CliParameters {
  
  public final Integer width;
  public final Integer height;
  public final Integer count;
  public final Integer minWidth;
  public final Integer maxWidth;
  public final String output;
  public final String path;

  public CliParameters(final Integer width, final Integer height, final Integer count, final Integer minWidth, final Integer maxWidth, final String output, final String path) {
    this.width = width;
    this.height = height;
    this.count = count;
    this.minWidth = minWidth;
    this.maxWidth = maxWidth;
    this.output =  output;
    this.path = path;
  }
}
