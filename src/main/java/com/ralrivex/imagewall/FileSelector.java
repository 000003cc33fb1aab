/*
 * Walks a directory tree and keeps each file whose absolute path matches a regex, then shuffles
 * the list and cuts it to a maximum size. find resets the regex and the list that visitFile fills
 * during the walk, so each call starts fresh.
 */
package com.ralrivex.imagewall;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileSelector extends SimpleFileVisitor<Path> {
  FileSelector() {
  }

  public List<Path> find(Path root, String regex, Integer max) {
    this.regex = regex;
    paths = new ArrayList<>();
    try {
      Files.walkFileTree(root, this);
    } catch (IOException e) {
      // Errors from the walk are rethrown unchecked, which ends the whole wall run.
      throw new RuntimeException(e);
    }
    Collections.shuffle(paths);
    if (paths.size() > max) {
      // The result is a view over the first max entries of the shuffled list.
      paths = paths.subList(0, max);
    }
    return paths;
  }
  
  @Override
  public FileVisitResult visitFile(Path file, BasicFileAttributes attr) {
    if (file.toAbsolutePath().toString().matches(regex)) {
      paths.add(file);
    }
    return FileVisitResult.CONTINUE;
  }

  private String regex;

  private List<Path> paths;
}
