/*
 * Converts queue entries to and from bytes as a JSON wrapper that holds the runtime class name and
 * the object's own JSON as a string. This lets a queue declared for a base type restore each
 * concrete subclass.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.tape.FileObjectQueue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Stores an object as JSON together with the name of its concrete class.
 */
public final class TaskSerializer<T> implements FileObjectQueue.Converter<T> {

    private final Gson gson;

    public TaskSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final T from(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Both the reader here and the writer in toStream use the platform default charset.
        InputStreamReader reader = new InputStreamReader(in);
        JsonObject tree = gson.fromJson(reader, JsonObject.class);
        Class<?> clazz;
        try {
            clazz = Class.forName(tree.get("concrete_class_name").getAsString());
        } catch (ClassNotFoundException e) {
            // An unknown class name returns null instead of throwing, so the queue hands back a
            // null entry.
            return null;
        }

        // The object was stored as a JSON string, so it is parsed a second time against the
        // recorded class.
        String jsonString = tree.get("concrete_class_object").getAsString();
        return (T) gson.fromJson(jsonString, clazz);
    }

    @Override
    public final void toStream(T t, OutputStream os) throws IOException {
        Writer writer = new OutputStreamWriter(os);
        JsonObject tree = new JsonObject();
        tree.addProperty("concrete_class_name", t.getClass().getName());
        tree.addProperty("concrete_class_object", gson.toJson(t));
        gson.toJson(tree, writer);
        // Closing the writer flushes the JSON and also closes os.
        writer.close();
    }
}
