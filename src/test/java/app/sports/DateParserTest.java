package app.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateParserTest {
    @Test
    public void kickOffTimesReadTheirOffsetOrSaoPauloTime() {
        ParsedTimestamp utc = DateParser.parse(" 2024-03-05T15:00:00Z ");
        assertEquals(1709650800000L, utc.epochMs);
        assertFalse(utc.offsetAssumed);
        // +05:30 is taken off the time read as UTC; an offset without a colon reads the same.
        assertEquals(1709650800000L - 19800000L, DateParser.parse("2024-03-05T15:00:00+05:30").epochMs);
        assertEquals(1709650800000L - 19800000L, DateParser.parse("2024-03-05T15:00+0530").epochMs);
        // Without an offset the time is São Paulo's (UTC-3 in March 2024).
        ParsedTimestamp local = DateParser.parse("2024-03-05T12:00:00");
        assertEquals(1709650800000L, local.epochMs);
        assertTrue(local.offsetAssumed);
        // Trailing text after seconds and offset is dropped; text that is no date gives null.
        assertEquals(1709650800000L, DateParser.parse("2024-03-05T15:00:00Z[UTC]").epochMs);
        assertNull(DateParser.parse("amanhã"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aSportSourceKeyRejectsASeparatorInItsParts() {
        new SportSource("football", "api:football", "1");
    }
}
