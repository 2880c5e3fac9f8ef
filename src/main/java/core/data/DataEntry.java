package core.data;

/**
 * An entry that app.reflect.EmptyInstanceCreator makes empty through its no-argument constructor.
 */
public class DataEntry {
}
