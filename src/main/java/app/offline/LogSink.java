/*
 * Receives the parsed configuration, individual log events, and flush requests.
 */
package app.offline;

public interface LogSink
{
    void onResult(FmaConfiguration config);

    void log(LogEvent event);

    void flush();
}
