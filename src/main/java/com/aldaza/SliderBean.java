/*
 * Builds its slider in initialize() from the model given to setModel(), or from a default model if
 * none was given, so setModel() must come first. setPaintTicks() needs initialize() to have run,
 * while isPaintTicks() returns false before it.
 */
package com.aldaza;

import java.awt.BorderLayout;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JSlider;

/**
 * A bean that shows a slider over a range model it is given.
 */
@SuppressWarnings("serial")
public class SliderBean extends JComponent {
	private BoundedRangeModel model;
	private JSlider slider;

	public SliderBean() {
		setName("SliderBean");
		setLayout(new BorderLayout());
	}

	public void setModel(BoundedRangeModel model) {
		this.model = model;
	}

	public void initialize() {
		slider = model == null ? new JSlider() : new JSlider(model);
		add(slider, BorderLayout.CENTER);
	}

	public boolean isPaintTicks() {
		return slider != null && slider.getPaintTicks();
	}

	public void setPaintTicks(boolean paint) {
		slider.setPaintTicks(paint);
	}
}
