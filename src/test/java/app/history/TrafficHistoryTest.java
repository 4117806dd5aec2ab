package app.history;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import androidx.appcompat.widget.z_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficHistoryTest {
    @Test
    public void sampleRangeAndParcelRoundTrip() {
        TrafficHistory history = new TrafficHistory();
        history.addSample(100, 50);
        z_2 range = history.addSample(300, 80);
        assertEquals(100, ((TrafficSample) range.b).rxBytes);
        assertEquals(300, ((TrafficSample) range.c).rxBytes);

        Parcel parcel = Parcel.obtain();
        history.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TrafficHistory copy = TrafficHistory.CREATOR.createFromParcel(parcel);
        assertEquals(2, copy.recentSamples.size());
        assertEquals(80, ((TrafficSample) copy.recentSamples.getLast()).txBytes);
        assertEquals(history.lastMinuteSample.timeMillis, copy.lastMinuteSample.timeMillis);
    }
}
