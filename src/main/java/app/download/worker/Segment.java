/*
 * Holds a start offset, a size, a count and a name as public fields with getters, and which fields
 * get set depends on the constructor overload used.
 */
package app.download.worker;

public class Segment {
    public long start;
    public int size, count;
    /**
     * Fields a constructor leaves unassigned keep Java defaults: 0 for numbers and null for name.
     */
    public String name;

    public Segment(long start, int size, int count, String name) {
        this.start = start;
        this.size = size;
    }

    public Segment(long start, int size, int count, long length) {
        this.start = start;
        this.size = size;
        this.count = count;
    }

    public Segment(long start, int size, int count, int length) {
        this.start = start;
        this.size = size;
        this.count = count;
    }

    /**
     * The given length becomes size, and count keeps its default of 0.
     */
    public Segment(long start, int length, String name) {
        this.start = start;
        this.size = length;
        this.name = name;
    }

    public long getStart() {
        return start;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
