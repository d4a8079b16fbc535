package comz.cbr.print2;

import java.util.EventListener;

/**
 * Handles events which arise from the printing system.
 */
public interface PrintEventListener extends EventListener  {
    
    /** Called when a PrintEvent occurs. */
    void onPrintEvent(PrintEvent event);
}
