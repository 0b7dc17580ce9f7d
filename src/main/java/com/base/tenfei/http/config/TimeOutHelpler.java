/*
 * Keeps the process-wide connect, read and write timeouts, in milliseconds, that NetLayer reads
 * when it first creates its client. The setters can only raise a timeout above its default, never
 * lower it.
 */
package com.base.tenfei.http.config;

public class TimeOutHelpler {


    //接口默认的连接超时10s
    public static final long DEFAULT_CONNECTION_MILLISECONDS = 10000;
    //接口默认的读取超时30s
    public static final long DEFAULT_READ_MILLISECONDS = 30000;
    //接口默认的写入超时120s
    public static final long DEFAULT_WRITE_MILLISECONDS = 120000;

    private static TimeOutHelpler instance = new TimeOutHelpler();

    /**
     * Fields start at the defaults and change only when a setter's threshold check passes.
     */
    private long readTimeOut = DEFAULT_READ_MILLISECONDS;
    private long writeTimeOut = DEFAULT_WRITE_MILLISECONDS;
    private long connTimeOut = DEFAULT_CONNECTION_MILLISECONDS;

    private TimeOutHelpler() {

    }

    /**
     * The single instance is created eagerly with the class, so every caller shares the same
     * values.
     */
    public static TimeOutHelpler getInstance() {
        return instance;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    /**
     * A value must strictly exceed the default: setReadTimeOut(20000) or 30000 leaves 30000 in
     * place, while 45000 is kept.
     */
    public void setReadTimeOut(long readTimeOut) {
        if (readTimeOut > DEFAULT_READ_MILLISECONDS) {
            this.readTimeOut = readTimeOut;
        }
    }

    public void setWriteTimeOut(long writeTimeOut) {
        if (writeTimeOut > DEFAULT_WRITE_MILLISECONDS) {
            this.writeTimeOut = writeTimeOut;
        }
    }

    public void setConnTimeOut(long connTimeOut) {
        if (connTimeOut > DEFAULT_CONNECTION_MILLISECONDS) {
            this.connTimeOut = connTimeOut;
        }
    }
}
