// Stand-in for androidx.room.RoomDatabase under a shortened name; one link of the chain
// androidx.room.RoomDatabase <- room.RoomDatabaseHandle <- persistence.RoomDatabaseHandle <-
// y0.h_2.
package y0;

public abstract class h_2 extends persistence.RoomDatabaseHandle {
}
