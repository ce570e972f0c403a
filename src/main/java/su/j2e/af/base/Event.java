package su.j2e.af.base;

/**
 * An event that carries the tag its sender was given, so one listener can tell its sources apart.
 */
public class Event {

    public final String tag;

    public Event(String tag) {
        this.tag = tag;
    }

}
