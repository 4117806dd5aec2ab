/*
 * Declares a setter taking a SQLite program and a getter for a source string.
 */
package app.config;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

public interface ConfigSource {
    void setListener(FrameworkSQLiteProgram binder);

    String getSource();
}
