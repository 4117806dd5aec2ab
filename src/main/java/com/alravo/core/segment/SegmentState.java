/*
 * Which part of a segment is meant: any, complete, or partial in the forward or reverse direction.
 */
package com.alravo.core.segment;

public enum SegmentState {
    ANY, COMPLETE, PARTIAL_FORWARD, PARTIAL_REVERSE
}
