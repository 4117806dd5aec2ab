// Stand-in for androidx.room.RoomDatabase under another name; one link of the chain
// androidx.room.RoomDatabase <- room.RoomDatabaseHandle <- persistence.RoomDatabaseHandle <-
// y0.h_2.
package persistence;

public abstract class RoomDatabaseHandle extends room.RoomDatabaseHandle {
}
