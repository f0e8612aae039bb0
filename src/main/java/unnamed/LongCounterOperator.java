/*
 * A LongUnaryOperator that ignores its input and always returns the fixed operand, so an atomic
 * update with it overwrites the stored value.
 */
package unnamed;

import com.google.common.util.concurrent.AtomicLongMap;

import java.util.function.LongUnaryOperator;

public final class LongCounterOperator implements LongUnaryOperator {
    public final long operand;

    public LongCounterOperator(long operand) {
        this.operand = operand;
    }

    @Override
    public final long applyAsLong(long oldValue) {
        long operand = this.operand;
        // as in AtomicLongMap.put: the operand replaces oldValue
        return operand;
    }
}
