/*
 * Pins StringUtil's behaviour by example: placeholder extraction, left and right padding, MD5
 * hashing, and the Chinese and numeric checks, including null, empty and blank input.
 */
package kd.taxc.common.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StringUtilTest {

    @Test
    void stringHelpers() {
        // The content of each ${...} is joined with commas, so "a${x}b${y}" gives "x,y".
        assertEquals("x,y", StringUtil.getMatchContent("a${x}b${y}"));
        assertEquals("007", StringUtil.fillCharAtLeft(7, 3, '0'));
        assertEquals("ab**", StringUtil.fillCharAtRight("ab", 4, '*'));
        assertEquals("187ef4436122d1cc2f40dc2b92f0eba0", StringUtil.getMd5("ab"));
        assertTrue(StringUtil.isContainChinese("abc中"));
        assertTrue(StringUtil.isNumeric("-12.50"));
    }

    @Test
    void matchContentRules() {
        // Without a placeholder the input comes back unchanged, and null gives null.
        assertEquals("plain", StringUtil.getMatchContent("plain"));
        assertEquals("", StringUtil.getMatchContent("${}"));
        // Content runs to the first closing brace only, so "${a{b}c}" yields "a{b".
        assertEquals("a{b", StringUtil.getMatchContent("${a{b}c}"));
        assertNull(StringUtil.getMatchContent(null));
        assertEquals(" ", StringUtil.getMatchContent(" "));
    }

    @Test
    void fillRules() {
        // Whitespace counts toward the length: "ab " is 3 long, so two stars reach 5. Input
        // already longer than the target is never cut.
        assertEquals("**ab ", StringUtil.fillCharAtLeft("ab ", 5, '*'));
        assertEquals("ab   ", StringUtil.fillCharAtRight("ab   ", 4, '*'));
        assertEquals("abcd", StringUtil.fillCharAtLeft("abcd", 3, '0'));
        // Any position other than "LEFT" pads on the right.
        assertEquals("x00", StringUtil.fillCharByPosition("x", 3, '0', "other"));
        assertEquals("00x", StringUtil.fillCharByPosition("x", 3, '0', "LEFT"));
        // An empty string is returned unpadded.
        assertEquals("", StringUtil.fillCharAtLeft("", 3, '0'));
    }

    @Test
    void md5IgnoresCaseAndWhitespace() {
        // Input is lower-cased and stripped of all whitespace before hashing, so " A\tb\n" hashes
        // like "ab".
        assertEquals(StringUtil.getMd5("ab"), StringUtil.getMd5(" A\tb\n"));
        // Null gives a fixed digest rather than an exception.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtil.getMd5(null));
        assertEquals(StringUtil.getMd5(""), StringUtil.getMd5("  "));
    }

    @Test
    void chineseAndNumericRules() {
        // A full-width comma is not counted as Chinese, and null throws NullPointerException.
        assertFalse(StringUtil.isContainChinese("abc，"));
        assertThrows(NullPointerException.class, () -> StringUtil.isContainChinese(null));
        for (String s : new String[]{"+3", "0", "12"}) {
            assertTrue(StringUtil.isNumeric(s), s);
        }
        // Numeric means an optional sign, then digits, then optionally a point with digits on both
        // sides. Exponents, spaces, grouping, doubled signs and the empty string are all rejected.
        for (String s : new String[]{"1.", ".5", "1e3", "", " 1", "--1", "1,0", null}) {
            assertFalse(StringUtil.isNumeric(s), s);
        }
    }
}
