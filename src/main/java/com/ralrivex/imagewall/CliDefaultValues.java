/*
 * Holds the fallback option values: a 1000x250 wall, 50 and 100 pixel width settings, and
 * imagewall.jpg as the output name.
 */
package com.ralrivex.imagewall;

public final class CliDefaultValues {
  public static final Integer WIDTH = 1_000;
  public static final Integer HEIGHT = 250;
  public static final Integer MIN_WIDTH = 50;
  public static final Integer MAX_WIDTH = 100;
  public static final String  OUTPUT_FILENAME = "imagewall.jpg";
  
  private CliDefaultValues() {
    //NOP
  }
}
