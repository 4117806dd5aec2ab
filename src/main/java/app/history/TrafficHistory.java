/*
 * Keeps a three-tier, parcelable history of traffic samples. addSample timestamps a reading and
 * appends it to recentSamples. recordSample then copies it into hourlySamples when a new minute
 * starts and, recursively, into dailySamples when a new hour starts. lastMinuteSample and
 * lastHourSample hold the last promoted samples and are what those boundary checks compare
 * against. A lower tier is pruned only when a boundary is crossed.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public final class TrafficHistory implements Parcelable {
    public static final Parcelable.Creator<TrafficHistory> CREATOR = new TrafficHistoryCreator();
    public LinkedList dailySamples;
    public TrafficSample lastHourSample;
    public TrafficSample lastMinuteSample;
    public LinkedList recentSamples;
    public LinkedList hourlySamples;

    public TrafficHistory() {
        recentSamples = new LinkedList();
        hourlySamples = new LinkedList();
        dailySamples = new LinkedList();
    }

    public TrafficHistory(Parcel parcel) {
        recentSamples = new LinkedList();
        hourlySamples = new LinkedList();
        dailySamples = new LinkedList();
        // Lists and the two markers are read in exactly the order writeToParcel writes them; the
        // class loader lets readList find TrafficSample's creator.
        parcel.readList(recentSamples, TrafficHistory.class.getClassLoader());
        parcel.readList(hourlySamples, TrafficHistory.class.getClassLoader());
        parcel.readList(dailySamples, TrafficHistory.class.getClassLoader());
        lastMinuteSample = (TrafficSample) parcel.readParcelable(TrafficHistory.class.getClassLoader());
        lastHourSample = (TrafficSample) parcel.readParcelable(TrafficHistory.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final androidx.appcompat.widget.z_2 addSample(long rxBytes, long txBytes) {
        TrafficSample trafficSample = new TrafficSample(rxBytes, txBytes, System.currentTimeMillis());
        // findRange runs before the append, so its latest is the sample that was newest before
        // this call, or a zero-byte sample stamped now if there is none, and its earlier is the
        // new sample.
        androidx.appcompat.widget.z_2 range = findRange(trafficSample);
        this.recentSamples.add(trafficSample);
        // The first call seeds both markers at time zero because recordSample dereferences them; a
        // zero time also makes the first real sample cross both boundaries and enter both upper
        // lists.
        if (this.lastMinuteSample == null) {
            this.lastMinuteSample = new TrafficSample(0, 0, 0);
            this.lastHourSample = new TrafficSample(0, 0, 0);
        }
        recordSample(trafficSample, true);
        return range;
    }

    public final androidx.appcompat.widget.z_2 findRange(TrafficSample trafficSample) {
        TrafficSample latest;
        TrafficSample earlier;
        TrafficSample previous;
        if (this.recentSamples.size() == 0) {
            latest = new TrafficSample(0, 0, System.currentTimeMillis());
        } else {
            latest = (TrafficSample) this.recentSamples.getLast();
        }
        // Example: with recentSamples [A, B, C] and no argument, latest is C and earlier is B;
        // with only [A], both are A.
        if (trafficSample == null) {
            if (this.recentSamples.size() < 2) {
                previous = latest;
            } else {
                // Skip the newest sample and take the one before it.
                Iterator descending = this.recentSamples.descendingIterator();
                descending.next();
                previous = (TrafficSample) descending.next();
            }
            earlier = previous;
        } else {
            earlier = trafficSample;
        }
        return new androidx.appcompat.widget.z_2(latest, earlier, 0);
    }

    public final void recordSample(TrafficSample trafficSample, boolean minuteLevel) {
        long interval;
        LinkedList targetList;
        TrafficSample lastSample;
        LinkedList sourceList;
        HashSet hashSet = new HashSet();
        new Vector();
        if (minuteLevel) {
            interval = 60000;
            sourceList = this.recentSamples;
            targetList = this.hourlySamples;
            lastSample = this.lastMinuteSample;
        } else {
            interval = 3600000;
            sourceList = this.hourlySamples;
            targetList = this.dailySamples;
            lastSample = this.lastHourSample;
        }
        // Compares whole-interval indices counted from the epoch: a sample at 125000 ms is minute
        // 2 and a marker at 119999 ms is minute 1, so the sample is promoted.
        if (trafficSample.timeMillis / interval > lastSample.timeMillis / interval) {
            targetList.add(trafficSample);
            if (minuteLevel) {
                this.lastMinuteSample = trafficSample;
                recordSample(trafficSample, false);
            } else {
                this.lastHourSample = trafficSample;
            }
            // Drops source entries at least five whole intervals older than the new sample; at the
            // minute level a gap of 300000 ms is removed and 299999 ms is kept. Matches are
            // collected first and removed after the loop, since removing from the list while
            // iterating it would throw. TrafficSample does not override equals, so removeAll takes
            // out these exact instances.
            Iterator it = sourceList.iterator();
            while (it.hasNext()) {
                TrafficSample old = (TrafficSample) it.next();
                if ((trafficSample.timeMillis - old.timeMillis) / interval >= 5) {
                    hashSet.add(old);
                }
            }
            sourceList.removeAll(hashSet);
        }
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.recentSamples);
        parcel.writeList(this.hourlySamples);
        parcel.writeList(this.dailySamples);
        parcel.writeParcelable(this.lastMinuteSample, 0);
        parcel.writeParcelable(this.lastHourSample, 0);
    }
}
