/*
 * Renders Velocity templates against a data map and returns the output in a new StringWriter. Two
 * variants take the template as a Reader or a String and run the evaluate method of Velocity
 * through reflection. A third runs a String template on one shared VelocityEngine. All three treat
 * a null map as an empty context, and all pass mystring as the log tag.
 */
package kd.taxc.velocity;

import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.VelocityException;

public class VelocityUtils {

    /**
     * Created and initialized once, with default settings, when the class loads; every
     * velocityEngine call shares it.
     */
    private static VelocityEngine engine;

    static {
        engine = new VelocityEngine();
        engine.init();
    }

    public static StringWriter velocity(Map<String, Object> data, Reader reader){
        // A null map becomes an empty HashMap, so the template sees no variables and its
        // references render as written.
        VelocityContext context = new VelocityContext(data == null ? new HashMap<>() : data);
        StringWriter stringWriter = new StringWriter();

        try {
            Velocity velocityInstance = new Velocity();

            // evaluate is called through reflection on a Velocity instance. A template error
            // reaches the caller, as in velocityEngine.
            Method evaluate = velocityInstance.getClass().
                    getDeclaredMethod("evaluate",Context.class,Writer.class,String.class,Reader.class);

            // mystring is only the log tag that Velocity puts in its error messages; the template
            // comes from the reader.
            evaluate.invoke(velocityInstance,context,stringWriter,"mystring",reader);
        } catch (InvocationTargetException e) {
            // Runtime causes are rethrown unchanged, and checked causes are wrapped in
            // VelocityException, so the caller sees the template error itself and not the
            // reflection wrapper.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new VelocityException(e.getCause());
        } catch (Exception e) {
        }

        return stringWriter;

    }

    public static StringWriter velocity(Map<String, Object> data, String json){
        VelocityContext context = new VelocityContext(data == null ? new HashMap<>() : data);
        StringWriter stringWriter = new StringWriter();

        try {
            Velocity velocityInstance = new Velocity();

            // Same lookup as the Reader variant, but picks the overload whose last parameter is
            // the template String.
            Method evaluate = velocityInstance.getClass().
                    getDeclaredMethod("evaluate",Context.class,Writer.class,String.class,String.class);

            evaluate.invoke(velocityInstance,context,stringWriter,"mystring",json);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new VelocityException(e.getCause());
        } catch (Exception e) {
        }

        return stringWriter;

    }

    public static StringWriter velocityEngine(Map<String, Object> data, String json){
        VelocityContext context = new VelocityContext(data == null ? new HashMap<>() : data);
        StringWriter writer = new StringWriter();
        // Like the reflective variants, this one lets template errors propagate to the caller.
        engine.evaluate(context, writer, "mystring", json);
        return writer;
    }
}
