/*
 * Holds one kind of data chosen by type: type 4 a dotted address with a prefix length, type 3 a
 * growable list of longs counted by size, type 2 an eight-byte scratch buffer for reading
 * variable-length integers with size totalling bytes read, type 1 an Item array, and other types a
 * Bucket array whose size is one less than its length. Each method casts values to its own kind,
 * so it only works for the matching type.
 */
package app.net;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import data.Item;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import media.Bucket;

public final class IpAddressPrefix {
    public int type;
    public int size;
    public Object values;

    public IpAddressPrefix(int type) {
        this.type = type;
        // Types 2 and 3 keep their number; any other becomes 0 with 8192 buckets.
        switch (this.type) {
            case 2:
                this.values = new ParsableByteArray(8);
                break;
            case 3:
                this.type = 3;
                this.values = new long[32];
                break;
            default:
                this.type = 0;
                this.size = 8191;
                this.values = new Bucket[8192];
                break;
        }
    }

    public IpAddressPrefix(int capacity, int type) {
        this.type = type;
        if (type != 3) {
            this.size = capacity - 1;
            this.values = new Bucket[capacity];
        } else {
            this.values = new long[capacity];
        }
    }

    public IpAddressPrefix(int size, Item[] values) {
        this.type = 1;
        this.size = size;
        this.values = values;
    }

    public IpAddressPrefix(String address, int length) {
        this.type = 4;
        this.values = address;
        this.size = length;
    }

    public IpAddressPrefix(String address, String netmask) {
        this.type = 4;
        this.values = address;
        this.size = prefixLength(netmask);
    }

    // Number of leading one bits of a dotted netmask, or 32 if the mask is not contiguous.
    public static int prefixLength(String netmask) {
        // Adding 2^32 sets a bit above the mask, so the zero count stops by bit 32 even for an
        // all-zero mask.
        long value = parseAddress(netmask) + 4294967296L;
        int zeros = 0;

        for (; (1L & value) == 0L; value >>= 1) {
            ++zeros;
        }

        // Shifting 2^33 - 1 right by the zero count matches only if every bit from the lowest one
        // through bit 32 is set; 24 ones then 8 zeros gives 24.
        return 8589934591L >> zeros == value ? 32 - zeros : 32;
    }

    public static long parseAddress(String address) {
        String[] parts = address.split("\\.");
        // The first part is parsed as a long so the 24-bit shift cannot go negative; fewer than
        // four parts or a non-number throws.
        return ((Long.parseLong(parts[0]) << 24) + 0L + (Integer.parseInt(parts[1]) << 16) + (Integer.parseInt(parts[2]) << 8) + Integer.parseInt(parts[3]));
    }

    public final long get(int index) {
        int count = this.size;
        if (index >= 0 && index < count) {
            return ((long[]) this.values)[index];
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Invalid index ");
            message.append(index);
            message.append(", size is ");
            message.append(count);
            throw new IndexOutOfBoundsException(message.toString());
        }
    }

    public final void append(long value) {
        int count = this.size;
        if (count == ((long[]) this.values).length) {
            this.values = Arrays.copyOf((long[]) this.values, count * 2);
        }

        ((long[]) this.values)[this.size++] = value;
    }

    /**
     * The zero bits before the first set bit of the first byte count the bytes that follow; that
     * bit is cleared and the rest append big-endian, so 0x40 then 0x05 gives 5. A zero first byte
     * returns Long.MIN_VALUE.
     */
    public final long readVarInt(ExtractorInput input) throws IOException {
        byte[] scratch = ((ParsableByteArray) values).data;
        input.readFully(scratch, 0, 1, false);
        int firstByte = ((ParsableByteArray) values).data[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        } else {
            int mask = 128;

            int extraBytes;
            for (extraBytes = 0; (firstByte & mask) == 0; ++extraBytes) {
                mask >>= 1;
            }

            long value = firstByte & ~mask;
            input.readFully(((ParsableByteArray) values).data, 1, extraBytes, false);

            int i = 0;
            while (i < extraBytes) {
                byte[] data = ((ParsableByteArray) values).data;
                i++;
                value = (data[i] & 255) + (value << 8);
            }

            size = 1 + extraBytes + size;
            return value;
        }
    }

    // Clears the host bits of the address; returns true if any were set.
    public final boolean applyMask() {
        long address = parseAddress((String) values);
        // With size 24 the mask keeps the top 24 address bits; size 0 shifts by 32 and clears all
        // of them.
        long masked = (4294967295L << (32 - size)) & address;
        if (masked != address) {
            String maskedAddress = String.format(Locale.US, "%d.%d.%d.%d", (masked & -16777216L) >> 24, (masked & 16711680L) >> 16, (masked & 65280L) >> 8, (masked & 255L) >> 0);
            values = maskedAddress;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        String text;
        switch (type) {
            case 4:
                text = String.format(Locale.ENGLISH, "%s/%d", values, size);
                break;
            default:
                text = super.toString();
        }

        return text;
    }
}
