/*
 * Bundles unrelated helpers behind four shared fields: a constraint-state reader built from XML, a
 * transport-stream timestamp seeker, a window-insets listener for a header view, vertex data that
 * can be turned into GL buffers, and a time-ordered ring queue. Each method casts c and d to the
 * types its matching constructor stored, so it only works on an object built that way. The queue
 * keeps its head index in a, its count in b, times in the long array c and items in the Object
 * array d, and add, poll, popFirst, clear and doubleCapacityIfFull all share those four fields.
 */
package androidx.activity.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.widget.TintTypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ts.TsUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.GlUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.EndCompoundLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import store.Slot;

/**
 * Holds state for several unrelated uses; the constructor decides what a, b, c and d mean.
 */
public final class g_2 implements BinarySearchSeeker.TimestampSeeker, OnApplyWindowInsetsListener {
    /**
     * Queue head index, seeker PID, base header height for insets (negative skips the height),
     * vertex count after the buffer copy, or the state id read from XML.
     */
    public int a;
    /**
     * Queue count, seeker byte window, base top padding for insets, GL mode, or the XML layout id,
     * where -1 means none was given.
     */
    public int b;
    public Object c;
    public Object d;


    /**
     * Attribute index 0 gives the id in a and index 1 a resource id in b; when that resource is a
     * layout it is inflated and cloned into a ConstraintSet in d, so its root must be a
     * ConstraintLayout or the cast throws.
     */
    public g_2(Context context, XmlResourceParser xmlResourceParser) {
        this.c = new ArrayList();
        this.b = -1;
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), androidx.constraintlayout.widget.R.styleable.State);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; ++i) {
            int index = array.getIndex(i);
            if (index == 0) {
                this.a = array.getResourceId(index, this.a);
            } else if (index == 1) {
                this.b = array.getResourceId(index, this.b);
                String typeName = context.getResources().getResourceTypeName(this.b);
                context.getResources().getResourceName(this.b);
                if ("layout".equals(typeName)) {
                    ConstraintSet snapshot = new ConstraintSet();
                    this.d = snapshot;
                    int layoutId = this.b;
                    snapshot.clone((ConstraintLayout) LayoutInflater.from(context).inflate(layoutId, null));
                }
            }
        }
        array.recycle();
    }

    /**
     * The PID selects packets, the adjuster maps raw PCR values to stream time, searchBytes caps
     * each peek, and d is the reused scratch buffer.
     */
    public g_2(int pid, TimestampAdjuster mapper, int searchBytes) {
        this.a = pid;
        this.c = mapper;
        this.b = searchBytes;
        this.d = new ParsableByteArray();
    }

    public g_2(String name, int first, int second) {
        this.c = name;
        this.a = first;
        this.b = second;
        this.d = new float[16];
    }

    public g_2(EndCompoundLayout owner, TintTypedArray attributes) {
        SparseArray sparseArray = new SparseArray();
        this.c = sparseArray;
        this.d = owner;
        this.a = attributes.getResourceId(26, 0);
        this.b = attributes.getResourceId(47, 0);
    }

    public g_2(int id, float[] positions, float[] texCoords, int mode) {
        this.a = id;
        // Requires three position values for every two texture values, the same vertex count: 4
        // vertices give 12 and 8, and 12*2 equals 8*3; the long product cannot overflow.
        Assertions.checkArgument(positions.length * 2L == texCoords.length * 3L);
        this.c = positions;
        this.d = texCoords;
        this.b = mode;
    }

    /**
     * The height and padding are base values that the insets listener grows by the top inset.
     */
    public g_2(MaterialDatePicker owner, int height, View view, int paddingTop) {
        this.d = owner;
        this.a = height;
        this.c = view;
        this.b = paddingTop;
    }

    public g_2() {
        this(10, 6);
    }

    /**
     * Expects a g_2 from the vertex constructor; a becomes positions.length / 3, and mode 1 maps
     * to 5, mode 2 to 6 and any other to 4.
     */
    public g_2(g_2 other) {
        float[] positions = (float[]) other.c;
        this.a = positions.length / 3;
        this.c = GlUtil.createBuffer((float[]) other.c);
        this.d = GlUtil.createBuffer((float[]) other.d);
        int otherMode = other.b;
        int mode = 6;
        if (otherMode == 1) {
            mode = 5;
        } else if (otherMode != 2) {
            mode = 4;
        }

        this.b = mode;
    }

    /**
     * Kind 6 makes the queue arrays with a and b at 0; any other kind puts a Slot array in c and
     * leaves d unset.
     */
    public g_2(int len, int kind) {
        if (kind != 6) {
            this.c = new Slot[len];
            this.b = 0;
            return;
        }
        this.c = new long[len];
        this.d = new Object[len];
    }

    /**
     * Only items are nulled; stale times lie outside the count, so nothing reads them.
     */
    public final synchronized void clear() {
        this.b = 0;
        this.a = 0;
        Arrays.fill((Object[]) this.d, null);
    }

    // Doubles the capacity when full, moving the queue to start at index 0.
    public final void doubleCapacityIfFull() {
        Object[] items = (Object[]) this.d;
        if (this.b >= items.length) {
            int length = items.length * 2;
            long[] newTimes = new long[length];
            Object[] newItems = new Object[length];
            // With length 4, head 2 and count 4, indexes 2 and 3 move to 0 and 1 and indexes 0 and
            // 1 move to 2 and 3, keeping order in a length 8 array.
            int offset = items.length - this.a;
            System.arraycopy((long[]) this.c, this.a, newTimes, 0, offset);
            System.arraycopy(items, this.a, newItems, 0, offset);
            if (this.a > 0) {
                System.arraycopy((long[]) this.c, 0, newTimes, offset, this.a);
                System.arraycopy(items, 0, newItems, offset, this.a);
            }

            this.c = newTimes;
            this.d = newItems;
            this.a = 0;
        }
    }

    public final Object popFirst() {
        // Fails on an empty queue; nulling the slot drops the queue's reference to the returned
        // item.
        Assertions.checkState(this.b > 0);
        Object[] items = (Object[]) this.d;
        int head = this.a;
        Object item = items[head];
        ((Object[]) this.d)[head] = null;
        this.a = (head + 1) % ((Object[]) this.d).length;
        --this.b;
        return item;
    }

    // Adds an item; a time not after the newest one clears the queue first.
    public final synchronized void add(Object item, long time) {
        int count = this.b;
        if (count > 0) {
            int last = (count - 1 + this.a) % ((Object[]) this.d).length;
            // Clearing keeps times strictly increasing from head to tail, which poll relies on.
            if (time <= ((long[]) this.c)[last]) {
                this.clear();
            }
        }

        // Growing first guarantees the slot at head plus count is free.
        this.doubleCapacityIfFull();
        int head = this.a;
        Object items = this.d;
        count = this.b;
        int index = (count + head) % ((Object[]) items).length;
        ((long[]) this.c)[index] = time;
        ((Object[]) items)[index] = item;
        this.b = count + 1;
    }

    /**
     * Removes items up to the given time and returns the last removed one. Unless onlyOlder is
     * set, later items are removed too while each is closer to the time than the one before.
     */
    public final Object poll(long time, boolean onlyOlder) {
        // With times 10, 20, 30, time 28 and onlyOlder false, 10 and 20 pop with gaps 18 and 8,
        // then 30 is 2 ahead, closer than 8, so it pops and its item returns; with time 22, 30 is
        // 8 ahead, not closer than 2, so the item at 20 returns. An empty queue gives null.
        Object item = null;
        long lastDiff = Long.MAX_VALUE;
        while (this.b > 0) {
            long diff = time - ((long[]) this.c)[this.a];
            if (diff < 0L && (onlyOlder || -diff >= lastDiff)) {
                break;
            }
            item = this.popFirst();
            lastDiff = diff;
        }
        return item;
    }

    /**
     * Peeks at most b bytes from the current position without consuming them and compares the
     * adjusted PCR of each packet on PID a with the target.
     */
    @Override
    public final BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException {
        long position = input.getPosition();
        int bytesToSearch = (int) Math.min(this.b, input.getLength() - position);
        ((ParsableByteArray) this.d).reset(bytesToSearch);
        input.peekFully(((ParsableByteArray) this.d).data, 0, bytesToSearch);
        ParsableByteArray bytes = (ParsableByteArray) this.d;
        int limit = bytes.limit;
        long lastPacketEnd = -1L;
        long lastPacketStart = -1L;
        // Marks that no timestamp has been found yet; readPcrFromPacket returns the same value for
        // a packet without one.
        long lastTimestamp = -9223372036854775807L;

        while (true) {
            int currentLimit = bytes.limit;
            int start = bytes.position;
            if (currentLimit - start >= 188) {
                byte[] data = bytes.data;
                // a 188-byte packet starts at the next byte 71
                for (; start < limit && data[start] != 71; start++) {
                }
                int end = start + 188;
                if (end <= limit) {
                    long rawTimestamp = TsUtil.readPcrFromPacket(bytes, start, this.a);
                    if (rawTimestamp != -9223372036854775807L) {
                        long timestamp = ((TimestampAdjuster) this.c).adjustTsTimestamp(rawTimestamp);
                        // With no earlier timestamp the target lies before this window, giving a
                        // -1 result with this timestamp and the window start; otherwise the
                        // previous timestamped packet is the answer.
                        if (timestamp > targetTimestamp) {
                            if (lastTimestamp == -9223372036854775807L) {
                                return new BinarySearchSeeker.TimestampSearchResult(-1, timestamp, position);
                            }
                            return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(position + lastPacketStart);
                        }
                        // A timestamp not past the target but within 100000 of it stops the search
                        // here.
                        if (100000L + timestamp > targetTimestamp) {
                            return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(position + start);
                        }
                        lastTimestamp = timestamp;
                        lastPacketStart = start;
                    }
                    bytes.setPosition(end);
                    lastPacketEnd = end;
                    continue;
                }
            }
            // With only timestamps below the target the result is -2 with the last one and the end
            // of the last full packet; with none, the no-timestamp result.
            return lastTimestamp != -9223372036854775807L
                    ? new BinarySearchSeeker.TimestampSearchResult(-2, lastTimestamp, position + lastPacketEnd)
                    : BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }
    }

    /**
     * Adds the top inset to the stored base height and padding, so repeated calls do not pile up;
     * setLayoutParams applies the new height and the insets are returned unconsumed.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int insetTop = insets.impl.getInsets(7).top;
        if (this.a >= 0) {
            ((View) this.c).getLayoutParams().height = this.a + insetTop;
            ViewGroup.LayoutParams params = ((View) this.c).getLayoutParams();
            ((View) this.c).setLayoutParams(params);
        }
        ((View) this.c).setPadding(((View) this.c).getPaddingLeft(), this.b + insetTop, ((View) this.c).getPaddingRight(), ((View) this.c).getPaddingBottom());
        return insets;
    }

    /**
     * Points the scratch buffer at an empty array; the next search sizes it again through reset.
     */
    @Override
    public final void onSeekFinished() {
        ParsableByteArray bytes = (ParsableByteArray) this.d;
        byte[] empty = Util.EMPTY_BYTE_ARRAY;
        bytes.reset(empty, empty.length);
    }
}
