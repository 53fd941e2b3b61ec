package com.selvenia.media.crop.edge;

/**
 * Holds a primary and a secondary edge.
 */
public class EdgePair {
  public Edge primary;
  public Edge secondary;

  /**
   * Both edges are stored exactly as given, with no null checks.
   */
  public EdgePair(Edge pri, Edge sec) {
    primary = pri;
    secondary = sec;
  }
}
