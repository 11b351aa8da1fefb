/*
 * Samples this process's CPU share from procfs. Each sample() reads the first line of /proc/stat
 * and of /proc/<pid>/stat, parses their space-separated numbers, and stores a machine-wide total
 * and a process busy figure in a ring of CAPACITY slots. getUsage() walks that ring from its
 * oldest slot and turns each pair of neighbouring samples into a percentage clamped to 0..100. The
 * two files, line builders and value arrays are reused by every sample, so calls to sample() must
 * not overlap. The constructor sets available only when both files open.
 */
package app.cpu;

import app.log.Logger;
import app.log.LoggerProvider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * CPU profiler that reads the contents of /proc/stat and /proc/&lt;pid&gt;/stat.
 */
public class ProcCpuProfiler implements CpuProfiler {

    public static final Logger LOG = LoggerProvider.createLogger(ProcCpuProfiler.class);

    /**
     * Number of samples to keep in memory.
     */
    public static final int CAPACITY = 8;

    /**
     * Slots written by sample() and read through getUsage(). A slot holds 0 until it is first
     * written, and -1 where that sample's line could not be read.
     */
    public RingBuffer buffer = new RingBuffer(CAPACITY);
    /**
     * Stays false if either file fails to open, and getUsage() then returns null.
     */
    public boolean available;
    public RandomAccessFile statFile = null;
    public RandomAccessFile procStatFile = null;
    /**
     * Reused line holders. sample() empties them in its finally block because readLine only
     * appends.
     */
    public StringBuilder statLine = new StringBuilder(80);
    public StringBuilder procStatLine = new StringBuilder(80);
    /**
     * Hold the first 18 space-terminated fields of each line. Entries are overwritten in place,
     * not cleared, between samples.
     */
    public long[] statValues = new long[18];
    public long[] procValues = new long[18];


    public ProcCpuProfiler(String processId) {
        try {
            statFile = new RandomAccessFile("/proc/stat", "r");
            procStatFile = new RandomAccessFile("/proc/" + processId + "/stat", "r");
            available = true;
        } catch (FileNotFoundException e) {
            LOG.logWithThrowable('e', e.getMessage(), e);
        }
    }

    @Override
    public void sample() {
        try {

            long totalTime = -1;
            long busyTime = -1;

            if (readLine(statFile, statLine)) {
                parseStatLine(statLine, statValues);
                // Sums the seven numbers at indexes 2..8. See parseStatLine for why a line such as
                // "cpu  10 20 ..." puts 10 at index 2.
                totalTime = statValues[TOTAL_IDX_0] + statValues[TOTAL_IDX_1] + statValues[TOTAL_IDX_2] + statValues[TOTAL_IDX_3]
                        + statValues[TOTAL_IDX_4] + statValues[TOTAL_IDX_5] + statValues[TOTAL_IDX_6];
            }

            if (readLine(procStatFile, procStatLine)) {
                parseStatLine(procStatLine, procValues);
                // Indexes 13 and 14 are the 14th and 15th space-terminated fields of the process
                // line.
                busyTime = procValues[BUSY_IDX_0] + procValues[BUSY_IDX_1];
            }

            buffer.totalTimes.set(buffer.head, totalTime);
            buffer.busyTimes.set(buffer.head, busyTime);
            // The slot is written first and head then advances and wraps, so once eight samples
            // exist head points at the oldest slot, which is where the iterator starts.
            buffer.head += 1;

            if (buffer.head >= buffer.capacity) {
                buffer.head = 0;
            }

        } catch (Throwable e) {
            LOG.logWithThrowable('e', e.getMessage(), e);
        } finally {
            // Rewinding both files and emptying the builders makes the next sample read the first
            // line afresh. This runs even when reading or parsing threw.
            try {
                statFile.seek(0);
                procStatFile.seek(0);
                statLine.setLength(0);
                procStatLine.setLength(0);
            } catch (IOException e) {
                LOG.logWithThrowable('e', e.getMessage(), e);
            }
        }
    }

    /**
     * @return list of usages in chronological order
     */
    @Override
    public List<Integer> getUsage() {

        // null, rather than an empty list, signals that the procfs files could not be opened.
        if (!available) {
            return null;
        }

        List<Integer> usageList = new ArrayList<>();
        // The buffer yields CAPACITY / 2 = 4 values, one per pair of slots.
        for (int usage : buffer) {
            usageList.add(usage);
        }

        return usageList;
    }

    private static final int TOTAL_IDX_0 = 2;
    private static final int TOTAL_IDX_1 = 3;
    private static final int TOTAL_IDX_2 = 4;
    private static final int TOTAL_IDX_3 = 5;
    private static final int TOTAL_IDX_4 = 6;
    private static final int TOTAL_IDX_5 = 7;
    private static final int TOTAL_IDX_6 = 8;
    private static final int BUSY_IDX_0 = 13;
    private static final int BUSY_IDX_1 = 14;

    /**
     * Appends one line to builder without clearing it. Returns true when a line ended, or at end
     * of file when anything was appended. A lone \r, \r\n and \n each end a line. After a \r
     * followed by any other byte, the file is moved back so that this byte begins the next line.
     */
    public final boolean readLine(RandomAccessFile raf, StringBuilder builder) throws IOException {

        final char NEWLINE = '\n';
        final char RETURN = '\r';
        long pointer = 0;
        boolean returnEncountered = false;

        while ( true ) {
            int c = raf.read();

            if ( c == -1 ) {
                break; // end of file
            }

            if ( c == NEWLINE ) {
                return true; // end of line found
            }

            if ( c == RETURN ) {

                if (returnEncountered) {
                    raf.seek(pointer); // move back to just after the first carriage return
                    return true; // end of line found
                }

                pointer = raf.getFilePointer();
                returnEncountered = true;

            } else {

                if (returnEncountered) {
                    raf.seek(pointer); // move back to just after the carriage return
                    return true; // end of line found
                }

                builder.append((char) c);
            }
        }

        // at the end of the file, a line was read only if something was appended
        return builder.length() != 0;
    }


    /**
     * Builds each number from its digits and stores it when a space follows. Any other non-digit
     * is skipped without ending the number, so "1a2 " stores 12, and a last number with no space
     * after it is dropped. Consecutive spaces store zeros: "cpu  10 " stores 0 at index 0, 0 at
     * index 1 and 10 at index 2. Parsing stops after 18 values.
     */
    public final void parseStatLine(StringBuilder line, long[] valueBuffer) {

        int index = 0;
        long value = 0;

        for ( int i = 0; i < line.length(); i++ ) {

            char c = line.charAt(i);

            if (Character.isDigit(c)) {
                value = (value * 10) + Character.getNumericValue(c);
            } else if (c == ' ') {

                valueBuffer[index++] = value;
                value = 0;

                if (index >= 18) {
                    return; // we have all we need here
                }
            } // else ignore
        }
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    /**
     * head is the next slot to write. totalTimes and busyTimes are parallel arrays holding one
     * pair of readings per slot.
     */
    public static class RingBuffer implements Iterable<Integer> {

        public int head;
        public int capacity;
        public AtomicLongArray totalTimes;
        public AtomicLongArray busyTimes;

        public RingBuffer(int capacity) {
            this.capacity = capacity;
            this.totalTimes = new AtomicLongArray(this.capacity);
            this.busyTimes = new AtomicLongArray(this.capacity);
            this.head = 0;
        }

        @Override
        public Iterator<Integer> iterator() {
            return new BufferIterator();
        }

        public class BufferIterator implements Iterator {

            public int visited;
            public int index;
            public int capacity;

            /**
             * Starts at head, the oldest sample, and reads disjoint pairs of neighbouring slots, wrapping at
             * capacity. This yields capacity / 2 values.
             */
            public BufferIterator() {
                visited = 0;
                index = head;
                capacity = RingBuffer.this.capacity;

                if ( index >= capacity ) {
                    index = 0;
                }
            }

            /**
             * Returns the usage percentage between the next two samples.
             */
            @Override
            public Object next() {

                final int NUM_SAMPLES = 2;

                // Example: slots holding total 1000 and busy 50, then total 1200 and busy 100,
                // give (100 - 50) / 200 = 0.25, so 25.
                long firstTotalTime = totalTimes.get(index);
                long firstBusyTime = busyTimes.get(index);
                index += 1;

                if ( index >= capacity ) {
                    index = 0;
                }

                long lastTotalTime = totalTimes.get(index);
                long lastBusyTime = busyTimes.get(index);
                index += 1;

                long totalTime = lastTotalTime - firstTotalTime;
                // A zero total delta, as between two unwritten slots, yields 0 instead of dividing
                // by zero.
                float usage = totalTime == 0 ? 0.0f : ((float)(lastBusyTime - firstBusyTime)) / totalTime;
                int usageInt = (int)(usage * 100);

                if ( index >= capacity ) {
                    index = 0;
                }

                // hasNext stops once every slot has been read as part of a pair.
                visited += NUM_SAMPLES;

                // clamp to the range 0..100
                if ( usageInt < 0 ) {
                    usageInt = 0;
                } else if ( usageInt > 100 ) {
                    usageInt = 100;
                }

                return usageInt;
            }

            @Override
            public boolean hasNext() {
                return visited < capacity;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("remove");
            }
        }
    }
}
