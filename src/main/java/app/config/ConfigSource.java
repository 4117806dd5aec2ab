package app.config;

import binding.SupportStatementBinder;

public interface ConfigSource {
    void setListener(SupportStatementBinder binder);

    String getSource();
}
