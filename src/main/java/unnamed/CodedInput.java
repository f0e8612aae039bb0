package unnamed;

/** The input a message builder merges from. */
public interface CodedInput {
}
