/*
 * Holds four version fields and stores them as a fixed 24-byte record in a file of its own. write
 * deletes the old file, then writes formatVersion, revision, timestampMs and sizeBytes in that
 * order through DataOutputStream, which is big-endian; read decodes the fields in the same order.
 * Equality and hashing use all four fields.
 */
package app.media;

import java.util.Objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A 24-byte version stamp stored in its own file.
 *
 * <p>Layout (24 bytes): formatVersion(4) revision(4) timestampMs(8) sizeBytes(8).
 */
public final class IndexStamp {

  public final int formatVersion;
  public final int revision;
  public final long timestampMs;
  public final long sizeBytes;

  /**
   * Parameter order (timestamp first) differs from the file layout, so callers must pass values by
   * position with care.
   */
  public IndexStamp(long timestampMs, int formatVersion, int revision, long sizeBytes) {
    this.formatVersion = formatVersion;
    this.revision = revision;
    this.timestampMs = timestampMs;
    this.sizeBytes = sizeBytes;
  }

  /** Reads the 24-byte stamp (blocking I/O). */
  public static IndexStamp read(File file) throws IOException {
    // A file shorter than 24 bytes makes DataInputStream throw EOFException; bytes past the 24th
    // are ignored.
    try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
      int formatVersion = in.readInt();
      int revision = in.readInt();
      // Java evaluates arguments left to right, so timestampMs is read before sizeBytes, matching
      // the layout.
      return new IndexStamp(in.readLong(), formatVersion, revision, in.readLong());
    }
  }

  /** Deletes any previous stamp file and writes this one (blocking I/O). */
  public final void write(File stampFile) throws IOException {
    // The delete result is ignored; FileOutputStream truncates any existing file anyway.
    stampFile.delete();
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(stampFile))) {
      out.writeInt(formatVersion);
      out.writeInt(revision);
      out.writeLong(timestampMs);
      out.writeLong(sizeBytes);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || !(o instanceof IndexStamp)) return false;
    IndexStamp s = (IndexStamp) o;
    return revision == s.revision
      && timestampMs == s.timestampMs
      && formatVersion == s.formatVersion
      && sizeBytes == s.sizeBytes;
  }

  @Override
  public final int hashCode() {
    // Hashes the same four fields that equals compares, so equal stamps hash alike.
    return Objects.hash(revision, timestampMs, formatVersion, sizeBytes);
  }
}
