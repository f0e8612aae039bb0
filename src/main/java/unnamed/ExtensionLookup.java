package unnamed;

/** The extensions a message builder may meet while merging. */
public interface ExtensionLookup {
}
