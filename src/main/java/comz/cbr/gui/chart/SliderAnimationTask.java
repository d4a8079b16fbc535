/*
 * A background loop that steps a slider while a RepeatingMouseListener reports its button held.
 * Between steps it waits for a delay read from the listener's target. The listener's own interval
 * field picks the direction: 1 steps down and 2 steps up. Any other value makes no step but keeps
 * the loop running while pressed.
 */
package comz.cbr.gui.chart;

import javax.swing.JSlider;

class SliderAnimationTask implements Runnable {
    private final RepeatingMouseListener owner;
    

    SliderAnimationTask(RepeatingMouseListener ownerIn) {
        owner = ownerIn;
    }

    // Step the slider while pressed, stopping at its minimum or maximum
    public void run() {
        while (owner.pressed) {
            // __Delay interval__
            try {
                // An interrupt is ignored, so the wait is cut short and the step still happens.
                Thread.sleep(RepeatingMouseListener.getTarget(owner).interval); // milliseconds
            } catch (InterruptedException e) {
            }
            // __Step interval__
            int value = RepeatingMouseListener.getTarget(owner).getSlider().getValue();
            JSlider source = RepeatingMouseListener.getTarget(owner).getSlider();
            // Clamping example: value 5, increment 3, minimum 0 gives 2, then the next step would
            // give -1, so the slider is set to 0 and pressed is cleared.
            if (owner.interval == 1) {
                int newValue = value - RepeatingMouseListener.getTarget(owner).getIncrement();
                if (newValue >= source.getMinimum()) {
                    source.setValue(newValue);
                }else {
                    source.setValue(source.getMinimum());
                    // Clearing pressed ends the while loop at its next test.
                    owner.pressed = false;
                }
            } else if (owner.interval == 2) {
                int newValue = value + RepeatingMouseListener.getTarget(owner).getIncrement();
                if (newValue <= source.getMaximum()) {
                    source.setValue(newValue);
                }else {
                    source.setValue(source.getMaximum());
                    // Reaching the maximum clamps the value and stops the loop the same way as the
                    // minimum.
                    owner.pressed = false;
                }
            }
        }
    }
   
}
