/*
 * Empty abstract layer between RegexSupport and SequencesKt that adds no members.
 */
package app.sequence;

import app.support.RegexSupport;

public abstract class SequenceBase extends RegexSupport {
}
