// Stand-in for androidx.room.SharedSQLiteStatement under a shortened name.
package y0;

import androidx.room.SharedSQLiteStatement;

import b1.d;

public abstract class k_2 extends SharedSQLiteStatement {
    public k_2(h_2 database) {
        super(database);
    }

    @Override
    public d acquire() {
        return (d) super.acquire();
    }
}
