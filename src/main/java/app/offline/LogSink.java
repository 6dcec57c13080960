package app.offline;

/**
 * Receiver of events and benchmark results; flush pushes out buffered output.
 */
public interface LogSink
{
    void onResult(DeviceBenchmark benchmark);

    void log(LogEvent event);

    void flush();
}
