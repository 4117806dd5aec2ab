package ref;

/**
 * Mutable holder filled once a streamed response starts.
 */
public final class StreamRef {
    /**
     * Volatile so a value set on one thread is seen by readers on another.
     */
    public volatile Object value;
}
