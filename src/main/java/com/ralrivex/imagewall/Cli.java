/*
 * Reads the command line into parameters and builds the image wall from them. Standard error goes
 * to a log file named after the command while the wall is built, and is restored afterwards.
 * Option errors print the parser's message and the usage text to the console. If the log file
 * cannot be opened, a stack trace is printed instead.
 */
package com.ralrivex.imagewall;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.kohsuke.args4j.CmdLineException;

public final class Cli {
  public static void main(String... args) {
    Cli cli = new Cli();
    cli.run(args);
  }

  private Cli() {
  }

  private void run(String... args) {
    final ImageWall wall = new ImageWall();
    final CliArgumentParser parser = new CliArgumentParser();
    try {
      // The log file is created, or emptied, in the working directory before parsing, so it exists
      // even when the arguments turn out to be invalid.
      PrintStream errors = new PrintStream(new FileOutputStream(COMMAND_NAME + ".log"));
      PrintStream console = System.err;
      try {
        CliParameters parameters = parser.parse(args);
        // The redirect happens only after parsing succeeds, so stack traces printed while building
        // the wall land in the log file.
        System.setErr(errors);
        wall.create(parameters);
      } finally {
        // The console is restored before the catch blocks run, so option errors and the usage text
        // reach the user.
        System.setErr(console);
        if (errors != null) {
          errors.close();
        }
      }
    } catch (CmdLineException e) {
      System.err.println(String.format("Error processing input: %s", e.getLocalizedMessage()));
      System.err.println(String.format(SYNTAX_MESSAGE, COMMAND_NAME));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }

  private static final String COMMAND_NAME = "imagewall";
  private static final String SYNTAX_MESSAGE = "\nSyntax: java -jar " + COMMAND_NAME
      + "-full [options...] <path to image folder>\n\n" + "-w number:       width of the generated image in pixels.\n"
      + "-h number:       height of the generated image in pixels.\n" + "--format text:   use a predefined image size (overrides -w and -h options)\n"
      + "                 possible values: \"facebook_header\" and \"twitter_header\".\n" + "-c number:       maximum number of "
      + "images to put in the generated image. Default is all.\n" + "-min number:     minimum width in pixels the source images are scaled to.\n"
      + "-max number:     additional width in pixels the source images are scaled to.\n" + "-output text:    name of the generated file.";
}
