package app.catalog;

/** Kind of content: channels or video on demand. */
public enum ContentKind {
  /**
   * Declaration order fixes the ordinals: CHANNELS is 0 and VOD is 1.
   */
  CHANNELS,
  VOD
}
