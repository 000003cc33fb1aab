/*
 * Declares args4j options as annotated fields that start at their defaults, then resolves them
 * into one CliParameters value. Parsing writes into this instance's own fields, and the extra
 * checks run in order: count, then the positional path, then the preset size.
 */
package com.ralrivex.imagewall;

import java.util.ArrayList;
import java.util.List;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

public class CliArgumentParser {
  @Option(name = "-w")
  protected Integer width = CliDefaultValues.WIDTH;

  @Option(name = "-h")
  protected Integer height = CliDefaultValues.HEIGHT;

  @Option(name = "-c")
  protected Integer count;

  @Option(name = "-min")
  protected Integer minWidth = CliDefaultValues.MIN_WIDTH;

  @Option(name = "-max")
  protected Integer maxWidth = CliDefaultValues.MAX_WIDTH;

  @Option(name = "--format")
  protected ImageSize format;

  @Option(name = "-output")
  protected String output = CliDefaultValues.OUTPUT_FILENAME;

  @Argument
  protected List<String> arguments = new ArrayList<>();
  
  private String imagePath;

  CliArgumentParser() {
  }

  public CliParameters parse(String... args) throws CmdLineException {
    CmdLineParser parser = new CmdLineParser(this);
    parser.parseArgument(args);
    // A missing -c means no limit, because FileSelector trims its list only when it is longer than
    // this count.
    if (null == count) {
      count = Integer.MAX_VALUE;
    }
    // With no positional argument the current directory is searched; two or more throw
    // IllegalArgumentException, which is not a CmdLineException.
    switch(arguments.size()) {
    case 0:
      imagePath = ".";
      break;
    case 1:
      imagePath = arguments.get(0);
      break;
    default:
      throw new IllegalArgumentException("Illegal number of arguments passed.");
    }
    // A preset replaces any -w or -h value; for example, --format with TWITTER_HEADER yields
    // 1500x500 even if -w 800 was given.
    if (format != null) {
      width = format.width;
      height = format.height;
    }
    return new CliParameters(width, height, count, minWidth, maxWidth, output, imagePath);
  }
}
