package kd.taxc.velocity;

import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;

public class VelocityUtils {

    private static VelocityEngine engine;

    static {
        // One engine is shared by velocityEngine and initialised once at class load.
        engine = new VelocityEngine();
        engine.init();
    }

    public static StringWriter velocity(Map<String, Object> data, Reader reader){
        // A null data map is replaced by an empty one, so templates still render with unresolved
        // references.
        VelocityContext context = new VelocityContext(data == null ? new HashMap<>() : data);
        StringWriter stringWriter = new StringWriter();

        try {
            Velocity velocityInstance = new Velocity();

            // evaluate is called through reflection on a Velocity instance. Any exception is
            // swallowed, and the writer comes back with whatever was written before the failure,
            // possibly nothing.
            Method evaluate = velocityInstance.getClass().
                    getDeclaredMethod("evaluate",Context.class,Writer.class,String.class,Reader.class);

            evaluate.invoke(velocityInstance,context,stringWriter,"mystring",reader);
        } catch (Exception e) {
            String message = e.getMessage();

        }

        return stringWriter;

    }

    public static StringWriter velocity(Map<String, Object> data, String json){
        VelocityContext context = new VelocityContext(data == null ? new HashMap<>() : data);
        StringWriter stringWriter = new StringWriter();

        try {
            Velocity velocityInstance = new Velocity();

            Method evaluate = velocityInstance.getClass().
                    getDeclaredMethod("evaluate",Context.class,Writer.class,String.class,String.class);

            evaluate.invoke(velocityInstance,context,stringWriter,"mystring",json);
        } catch (Exception e) {
            String message = e.getMessage();

        }

        return stringWriter;

    }

    public static StringWriter velocityEngine(Map<String, Object> data, String json){
        VelocityContext context = new VelocityContext(data == null ? new HashMap<>() : data);
        StringWriter writer = new StringWriter();
        // Unlike the reflective variants, this one lets template errors propagate to the caller.
        engine.evaluate(context, writer, "mystring", json);
        return writer;
    }
}
