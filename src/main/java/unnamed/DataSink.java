/*
 * Takes int and long values, each call returning a DataSink so calls can be chained.
 */
package unnamed;

public interface DataSink {
    DataSink putIntGeneric(int value);

    DataSink putLongGeneric(long value);
}
