package comz.cbr.print2;

import java.util.EventObject;

/**
 * This event is posted when an event happens during the course of printing.
 */
public class PrintEvent extends EventObject {
    public static int EVENT_TYPE_START = 0;
    public static int EVENT_TYPE_PROGRESS = 1;
    public static int EVENT_TYPE_ERROR = 2;
    
    /** The current page number. */
    public int pageNumber;
    
    /** The event type. */
    protected int type;

    /**
     * Creates a new PrintEvent instance.
     * 
     * @param source The object creating the event.
     * @param eventType The type of event.  
     */
    public PrintEvent(Object source, int eventType) {
        super(source);
        type = eventType;        
    }
    
    /**
     * Gets the event type.
     * 
     * @return The event type.
     */
    public int getType() {
        return type;
    }
    
}
