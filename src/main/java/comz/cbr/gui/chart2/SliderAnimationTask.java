/*
 * Moves a slider step by step while its owning PressHoldListener reports pressed, sleeping for the
 * target's delay between steps. The owner's delay field picks the direction: 1 steps down by the
 * target's step size, 2 steps up, and any other value only sleeps. When a step would pass the
 * slider's minimum or maximum, the value is clamped there and pressed is cleared, which ends the
 * loop.
 */
package comz.cbr.gui.chart2;

import javax.swing.JSlider;

class SliderAnimationTask implements Runnable {

    private final PressHoldListener owner;

    SliderAnimationTask(PressHoldListener owner) {
        this.owner = owner;
    }

    public void run() {
        while ( owner.pressed ) {
            // An interrupt only cuts the current sleep short; stepping goes on while pressed stays
            // true.
            try {
                Thread.sleep(
                        PressHoldListener.getTarget(owner).getDelay() );
            } catch (InterruptedException e) {
            }
            int val = PressHoldListener.getTarget(owner).getSlider().getValue();
            JSlider slider = PressHoldListener.getTarget(owner).getSlider();
            if (owner.delay == 1) {
                int newVal = val - PressHoldListener.getTarget(owner).getStepSize();
                // Example: value 3, step 5, minimum 0 gives newVal -2, below 0, so the slider is
                // set to 0 and the loop stops.
                if (newVal >= slider.getMinimum()) {
                    slider.setValue(newVal);
                } else {
                    slider.setValue(slider.getMinimum());
                    owner.pressed = false;
                }
            } else if (owner.delay == 2) {
                int newVal = val + PressHoldListener.getTarget(owner).getStepSize();
                // Example: value 98, step 5, maximum 100 gives 103, so the slider is set to 100
                // and pressed is cleared.
                if (newVal <= slider.getMaximum()) {
                    slider.setValue(newVal);
                } else {
                    slider.setValue(slider.getMaximum());
                    owner.pressed = false;
                }
            }
        }

    }
}
