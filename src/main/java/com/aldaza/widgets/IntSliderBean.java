/*
 * Keeps value in step with a 0 to 100 model: setValue() and slider drags change the model, and its
 * change event reaches stateChanged(), which copies the value and fires "value". initialize() must
 * run to add the slider.
 */
package com.aldaza.widgets;

import java.awt.BorderLayout;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An integer slider bean; a change of its value fires "value".
 */
@SuppressWarnings("serial")
public class IntSliderBean extends JComponent implements ChangeListener {
	private BoundedRangeModel model = new DefaultBoundedRangeModel(0, 0, 0, 100);
	private JSlider slider;
	private int value = 0;

	public IntSliderBean() {
		setName("IntSliderBean");
		setLayout(new BorderLayout());
		model.addChangeListener(this);
	}

	public void initialize() {
		slider = new JSlider(model);
		add(slider, BorderLayout.CENTER);
	}

	public BoundedRangeModel getModel() {
		return model;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		// The model clamps the value, so setValue(150) stores 100 and fires "value" with 100.
		model.setValue(value);
	}

	public void stateChanged(ChangeEvent e) {
		int old = value;
		value = model.getValue();
		firePropertyChange("value", old, value);
	}
}
