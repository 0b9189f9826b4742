/*
 * Holds two NewInstanceSchema instances created once, at class load. The full schema is built
 * reflectively and is left null if that class is absent or fails to construct. The lite schema is
 * a new g0 instance. Callers of getFullSchema must handle null.
 */
package unnamed;

public final class SchemaRegistry {
    public static final NewInstanceSchema fullSchema;
    public static final NewInstanceSchema liteSchema;

    static {
        NewInstanceSchema schema;
        schema = loadFullSchema();
        fullSchema = schema;
        liteSchema = new com.google.protobuf.g0();
    }

    public static NewInstanceSchema getFullSchema() {
        return fullSchema;
    }

    public static NewInstanceSchema getLiteSchema() {
        return liteSchema;
    }

    public static NewInstanceSchema loadFullSchema() {
        try {
            return (NewInstanceSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception unused) {
            return null;
        }
    }
}
