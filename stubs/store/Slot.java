// Stand-in for an unidentified library pool element: androidx.activity.result.g_2 only allocates arrays of it.
package store;

public final class Slot {
}
