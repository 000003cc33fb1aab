/*
 * Runs Cli.main end to end against a temporary folder holding two valid JPEGs, one broken .jpg and
 * one text file. The run helper captures what main prints on stdout and restores both console
 * streams afterwards. The tests check which files are listed, that the broken file is logged, the
 * wall's size, that a format preset wins over -w and -h, that a bad value leaves no image, and
 * that failures reach stderr.
 */
package com.ralrivex.imagewall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kohsuke.args4j.CmdLineException;

class CliTest {
  @BeforeEach
  void photos() throws IOException {
    // Orientation 0 gives plain JPEGs with no EXIF tag; the file in a subfolder and the upper-case
    // B.JPG must both be found.
    ImageReaderTest.jpeg(folder.resolve("sub/a.jpg"), 0);
    ImageReaderTest.jpeg(folder.resolve("B.JPG"), 0);
    // Has a JPEG name but content that cannot be decoded, while notes.txt must be skipped by its
    // extension.
    Files.writeString(folder.resolve("broken.jpg"), "not a photo");
    Files.writeString(folder.resolve("notes.txt"), "not a photo");
    output = folder.resolve("wall.jpg");
  }

  @Test
  void wallFromFolderKeepsGoingPastBrokenImage() throws IOException {
    String printed = run("-w", "300", "-h", "120", "-min", "100", "-max", "0", "-output", output.toString(), folder.toString());
    assertTrue(printed.contains("a.jpg") && printed.contains("B.JPG") && printed.contains("broken.jpg"), printed);
    assertFalse(printed.contains("notes.txt"));
    assertTrue(Files.readString(Paths.get("imagewall.log")).contains("broken.jpg"));
    BufferedImage wall = ImageIO.read(output.toFile());
    assertEquals(300, wall.getWidth());
    assertEquals(120, wall.getHeight());
    // Scans pixels in row-major order, e.g. pixel 301 is x 1, y 1; a red above 200 can only come
    // from the drawn test photos.
    assertTrue(IntStream.range(0, 300 * 120).anyMatch(pixel -> (wall.getRGB(pixel % 300, pixel / 300) >> 16 & 0xFF) > 200));

    printed = run("-c", "1", "-output", output.toString(), folder.toString());
    assertEquals(2, printed.lines().count(), printed);
  }

  @Test
  void formatOverridesWidthAndHeight() throws IOException {
    run("--format", "twitter_header", "-w", "10", "-h", "10", "-output", output.toString(), folder.toString());
    BufferedImage wall = ImageIO.read(output.toFile());
    assertEquals(1500, wall.getWidth());
    assertEquals(500, wall.getHeight());
  }

  @Test
  void badValueIsRefusedAndWritesNoImage() {
    assertThrows(CmdLineException.class, () -> new CliArgumentParser().parse("-w", "abc"));
    // run has no catch, so main must handle the parse error itself and stop before writing.
    run("-w", "abc", "-output", output.toString(), folder.toString());
    assertFalse(Files.exists(output));
  }

  @Test
  void failureIsStillReportedOnTheConsole() {
    PrintStream err = System.err;
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    // Restored in finally so later tests print to the real console.
    System.setErr(new PrintStream(console));
    try {
      // printStackTrace does what the JVM does with an exception that leaves main
      assertThrows(RuntimeException.class, () -> Cli.main(folder.resolve("missing").toString())).printStackTrace();
    } finally {
      System.setErr(err);
    }
    assertTrue(console.toString().contains("missing"), console.toString());
  }

  /**
   * Only stdout is captured; stderr is restored as well in case Cli replaces it.
   */
  private static String run(final String... args) {
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      Cli.main(args);
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return printed.toString();
  }

  /**
   * JUnit makes a fresh directory for each test, so each test starts from the files made in
   * photos.
   */
  @TempDir
  Path folder;

  private Path output;
}
