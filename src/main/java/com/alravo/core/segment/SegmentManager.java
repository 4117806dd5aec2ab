/*
 * Caches segments by id in two tiers under the object's lock. The first tier is an access-ordered
 * memory map capped by entry count. When a disk limit and cache dir exist, the second is an
 * insertion-ordered map of body-less metadata whose bodies are files named by Md5Utils.md5Hex of
 * the id. addSegment pushes the least recently used memory entries to disk, and toDisk deletes the
 * oldest files once their total bytes exceed the limit. getSegment returns memory hits directly
 * and rebuilds disk hits from the file, while the observer hears of additions and of removals from
 * either tier.
 */
package com.alravo.core.segment;

import android.content.Context;

import com.alravo.core.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Segment cache: the newest segments in memory (by count); with a disk limit, segments leaving
 * memory move to files in the cache dir until the limit evicts the oldest.
 */
public final class SegmentManager {

    public interface Observer {
        void onDiskSegmentRemoved(long sn, String segId, int level);

        void onMemorySegmentRemoved(long sn, String segId, int level);

        void onSegmentAdded(String segId, SegmentBase segment);
    }

    public volatile Observer observer;
    public volatile boolean isFull;
    public final int memCount;
    public final long diskLimit;
    public final File dir;
    /**
     * With access order on (third argument true), get moves an entry to the end, so the first
     * entry is the least recently used and is evicted first; containsKey does not change the
     * order.
     */
    final LinkedHashMap<String, SegmentBase> memory = new LinkedHashMap<>(16, 0.75f, true);
    // segment (without buffer) and its file, oldest first
    final LinkedHashMap<String, SegmentBase> disk = new LinkedHashMap<>();
    /**
     * Sum of the body lengths of the files listed in disk, changed only by toDisk and clear.
     */
    long diskBytes;

    public SegmentManager(int memCount, long diskLimit, Context context) {
        this.memCount = memCount;
        File cacheDir = null;
        // Without a positive limit or a context no dir is made, and diskLimit becomes 0, so memory
        // eviction only drops segments.
        if (diskLimit > 0 && context != null) {
            try {
                cacheDir = CommonUtils.getDiskCacheDir(context, "segments");
            } catch (Exception e) {
                // If the helper throws, a segments folder under the app cache dir is used instead.
                cacheDir = new File(context.getCacheDir(), "segments");
                cacheDir.mkdirs();
            }
        }
        this.dir = cacheDir;
        // Example: a 50 MB limit with a null context gives diskLimit 0.
        this.diskLimit = cacheDir == null ? 0 : diskLimit;
    }

    public synchronized boolean contains(String segId) {
        return memory.containsKey(segId) || disk.containsKey(segId);
    }

    public synchronized SegmentBase getSegment(String segId) {
        // Reading from memory also marks the entry as most recently used.
        SegmentBase seg = memory.get(segId);
        if (seg != null) {
            return seg;
        }
        SegmentBase meta = disk.get(segId);
        if (meta == null) {
            return null;
        }
        File f = file(segId);
        byte[] data = new byte[(int) f.length()];
        // If the file is gone, opening it throws and the method returns null even though disk
        // still lists the id.
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
        } catch (Exception e) {
            return null;
        }
        // A new object is built on every call and the disk entry keeps no body; only content type
        // is carried over, not status or headers.
        SegmentBase copy = new SegmentBase(meta.getSN(), segId, meta.getLevel(), meta.getUrlString());
        copy.setContentType(meta.getContentType());
        copy.setBuffer(data);
        return copy;
    }

    public void addSegment(String segId, SegmentBase segment) {
        Observer obs;
        // Eviction and the full flag are worked out under the lock, while onSegmentAdded is called
        // after the lock is released.
        synchronized (this) {
            memory.put(segId, segment);
            // Removes least recently used entries until the count fits; with memCount 3, a fourth
            // new id evicts the oldest-accessed entry, and with memCount 0 the segment just added
            // is evicted as well.
            while (memory.size() > memCount) {
                Iterator<Map.Entry<String, SegmentBase>> it = memory.entrySet().iterator();
                SegmentBase old = it.next().getValue();
                it.remove();
                // With disk caching on, the memory-removal callback is not fired; the segment is
                // reported only when it later leaves disk, and toDisk drops a segment that has no
                // buffer without any callback.
                if (diskLimit > 0) {
                    toDisk(old);
                } else if (observer != null) {
                    observer.onMemorySegmentRemoved(old.getSN(), old.getSegId(), old.getLevel());
                }
            }
            // Full means disk bytes reached the limit when disk is in use, or memory holding
            // memCount entries otherwise; for example, memCount 10 with 10 entries sets isFull.
            isFull = diskLimit > 0 ? diskBytes >= diskLimit : memory.size() >= memCount;
            // The observer is read inside the lock, so the callback below uses the same reference
            // that eviction saw.
            obs = observer;
        }
        if (obs != null) {
            obs.onSegmentAdded(segId, segment);
        }
    }

    /**
     * Called only from addSegment while the manager's lock is held; if the write fails, the
     * segment is left out of both tiers.
     */
    void toDisk(SegmentBase seg) {
        byte[] data = seg.getBuffer();
        if (data == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(seg.getSegId()))) {
            out.write(data);
        } catch (Exception e) {
            return;
        }
        SegmentBase meta = new SegmentBase(seg.getSN(), seg.getSegId(), seg.getLevel(), seg.getUrlString());
        meta.setContentType(seg.getContentType());
        // Storing the byte count lets eviction subtract it without touching the file.
        meta.setContentLength(data.length);
        // With insertion order, the first entry is the earliest written, and it is evicted first.
        disk.put(seg.getSegId(), meta);
        diskBytes += data.length;
        // Example: with a 10 MB limit and 9 MB stored, a 3 MB write brings the total to 12 MB, and
        // files are deleted oldest first until at most 10 MB remain; a single file larger than the
        // limit ends up deleting itself too.
        while (diskBytes > diskLimit && !disk.isEmpty()) {
            Iterator<Map.Entry<String, SegmentBase>> it = disk.entrySet().iterator();
            SegmentBase old = it.next().getValue();
            it.remove();
            file(old.getSegId()).delete();
            diskBytes -= old.getContentLength();
            if (observer != null) {
                observer.onDiskSegmentRemoved(old.getSN(), old.getSegId(), old.getLevel());
            }
        }
    }

    File file(String segId) {
        // The name depends only on the id, so the same id always maps to the same file in dir, and
        // a second write overwrites it.
        return new File(dir, Md5Utils.md5Hex(segId));
    }

    /**
     * Deletes every tracked file before clearing the maps and does not notify the observer.
     */
    public synchronized void clear() {
        memory.clear();
        for (String segId : disk.keySet()) {
            file(segId).delete();
        }
        disk.clear();
        diskBytes = 0;
        isFull = false;
    }
}
