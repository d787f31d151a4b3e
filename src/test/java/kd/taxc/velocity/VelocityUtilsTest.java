/*
 * Checks that the three VelocityUtils entry points, taking a Reader or a String, render the same
 * template alike. They must leave references unrendered when data is null and let
 * ParseErrorException through on bad syntax.
 */
package kd.taxc.velocity;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.exception.ParseErrorException;
import org.junit.jupiter.api.Test;

class VelocityUtilsTest {

    /**
     * With DATA the output is "Hi Tom 1 2". With null data $name stays as written and the loop
     * prints nothing.
     */
    private static final String T = "Hi $name#foreach($i in $list) $i#end";
    private static final Map<String, Object> DATA = new HashMap<>(Map.of("name", "Tom", "list", List.of(1, 2)));

    @Test
    void rendersTemplates() {
        assertEquals("Hi Tom 1 2", VelocityUtils.velocity(DATA, new StringReader(T)).toString());
        assertEquals("Hi Tom 1 2", VelocityUtils.velocity(DATA, T).toString());
        assertEquals("Hi Tom 1 2", VelocityUtils.velocityEngine(DATA, T).toString());
    }

    @Test
    void nullDataAndErrors() {
        assertEquals("Hi $name", VelocityUtils.velocity(null, new StringReader(T)).toString());
        assertEquals("Hi $name", VelocityUtils.velocity(null, T).toString());
        assertEquals("Hi $name", VelocityUtils.velocityEngine(null, T).toString());
        // An unclosed #if( fails when parsed, before anything is rendered.
        String bad = "x #if(";
        assertThrows(ParseErrorException.class, () -> VelocityUtils.velocity(DATA, new StringReader(bad)));
        assertThrows(ParseErrorException.class, () -> VelocityUtils.velocity(DATA, bad));
        assertThrows(ParseErrorException.class, () -> VelocityUtils.velocityEngine(DATA, bad));
    }
}
